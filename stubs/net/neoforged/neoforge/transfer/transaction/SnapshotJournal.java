/** Stand-in for NeoForge's SnapshotJournal: one snapshot per depth, revert on abort, hook on root commit. */
package net.neoforged.neoforge.transfer.transaction;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

public abstract class SnapshotJournal<T> {
    private static final Object NONE = new Object();
    private final List<Object> snapshots = new ArrayList<>();
    private @Nullable Object rootState = NONE;

    protected abstract T createSnapshot();

    protected abstract void revertToSnapshot(T snapshot);

    protected void onRootCommit(T originalState) {}

    public void updateSnapshots(TransactionContext transaction) {
        int depth = transaction.depth();
        while (snapshots.size() <= depth) snapshots.add(NONE);
        if (snapshots.get(depth) != NONE) return;
        snapshots.set(depth, createSnapshot());
        ((Transaction) transaction).enlist(this);
    }

    @SuppressWarnings("unchecked")
    void onClose(int depth, @Nullable Transaction parent, boolean commit) {
        Object snapshot = snapshots.set(depth, NONE);
        if (!commit) {
            revertToSnapshot((T) snapshot);
        } else if (parent == null) {
            rootState = snapshot;
        } else if (snapshots.get(depth - 1) == NONE) {
            snapshots.set(depth - 1, snapshot);
            parent.enlist(this);
        }
    }

    @SuppressWarnings("unchecked")
    void afterRootCommit() {
        Object state = rootState;
        rootState = NONE;
        if (state != NONE) onRootCommit((T) state);
    }
}
