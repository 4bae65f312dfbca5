/*
 * Presents a grinder controller's stored experience as one tank of XP fluid that other code may
 * drain but never fill. Amounts convert at MB_PER_XP millibuckets per point, and the block entity
 * holds the real value, so the handler keeps no count of its own. As a SnapshotJournal it records
 * the stored XP before the first change in a transaction, puts it back if the transaction is
 * rolled back, and marks the block entity changed when the outermost transaction commits.
 */
package com.milenix.fluid;

import com.milenix.MileNixMod;
import com.milenix.block.entity.GrinderControllerBlockEntity;

import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.transaction.SnapshotJournal;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public class XpFluidHandler extends SnapshotJournal<Integer> implements ResourceHandler<FluidResource> {

    public static final int MB_PER_XP = 20; // 1 XP point = 20 mB (1000 mB = 1 bucket = 50 XP)

    private final GrinderControllerBlockEntity be;

    public XpFluidHandler(GrinderControllerBlockEntity be) {
        this.be = be;
    }

    @Override
    protected Integer createSnapshot() {
        return be.getStoredXp();
    }

    @Override
    protected void revertToSnapshot(Integer snapshot) {
        be.setStoredXp(snapshot);
    }

    @Override
    protected void onRootCommit(Integer originalState) {
        be.setChanged();
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public FluidResource getResource(int index) {
        // With no XP the slot reports an empty resource, and getAmountAsLong gives 0 to match.
        if (be.getStoredXp() <= 0) return FluidResource.EMPTY;
        return FluidResource.of(MileNixMod.XP_FLUID_SOURCE.get());
    }

    @Override
    public long getAmountAsLong(int index) {
        // The long cast comes before the multiply, so large stored totals do not overflow int.
        return (long) be.getStoredXp() * MB_PER_XP;
    }

    @Override
    public long getCapacityAsLong(int index, FluidResource resource) {
        return (long) be.getXpCapacity() * MB_PER_XP;
    }

    /**
     * Refusing every resource here, together with insert returning 0, makes the tank drain-only.
     */
    @Override
    public boolean isValid(int index, FluidResource resource) {
        // Don't allow inserting fluid directly
        return false;
    }

    @Override
    public int insert(int index, FluidResource resource, int amount, TransactionContext transaction) {
        return 0; // No fluid insertion
    }

    @Override
    public int extract(int index, FluidResource resource, int amount, TransactionContext transaction) {
        if (resource.isEmpty() || amount <= 0) return 0;
        if (!resource.getFluid().equals(MileNixMod.XP_FLUID_SOURCE.get())) return 0;

        int xp = be.getStoredXp();
        if (xp <= 0) return 0;

        // Integer division rounds the request down to whole points: asking for 50 mB drains 2 XP
        // and returns 40 mB, and any request under 20 mB returns 0.
        int maxXpDrain = amount / MB_PER_XP;
        int actualXpDrain = Math.min(maxXpDrain, xp);
        if (actualXpDrain <= 0) return 0;

        // The snapshot must be taken before draining so that a rollback restores the pre-drain
        // value.
        updateSnapshots(transaction);
        be.drainXp(actualXpDrain);
        return actualXpDrain * MB_PER_XP;
    }
}
