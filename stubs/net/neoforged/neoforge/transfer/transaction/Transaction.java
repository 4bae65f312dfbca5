/** Stand-in for NeoForge's Transaction: real snapshot, revert on abort and commit. */
package net.neoforged.neoforge.transfer.transaction;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

public final class Transaction implements TransactionContext, AutoCloseable {
    private static @Nullable Transaction current;
    private final @Nullable Transaction parent;
    private final int depth;
    private final List<SnapshotJournal<?>> journals = new ArrayList<>();
    private boolean closed;

    private Transaction(@Nullable Transaction parent) {
        this.parent = parent;
        this.depth = parent == null ? 0 : parent.depth + 1;
        current = this;
    }

    /**
     * Only roots can be opened in this stub, so every transaction has depth 0; NeoForge can also
     * open nested ones.
     */
    public static Transaction openRoot() {
        if (current != null) throw new IllegalStateException("A root transaction is already open");
        return new Transaction(null);
    }

    @Override
    public int depth() {
        if (closed) throw new IllegalStateException("Transaction is closed");
        return depth;
    }

    void enlist(SnapshotJournal<?> journal) { journals.add(journal); }

    public void commit() {
        if (closed) throw new IllegalStateException("Transaction is already closed");
        end(true);
    }

    @Override public void close() { if (!closed) end(false); }

    private void end(boolean commit) {
        if (current != this) throw new IllegalStateException("Transaction is not the innermost open one");
        for (int i = journals.size() - 1; i >= 0; i--) journals.get(i).onClose(depth, parent, commit);
        closed = true;
        current = parent;
        if (commit && parent == null) for (SnapshotJournal<?> journal : journals) journal.afterRootCommit();
    }
}
