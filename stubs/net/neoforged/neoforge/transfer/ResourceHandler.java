/** Stand-in for NeoForge's ResourceHandler: indexed storage with transactional insert and extract. */
package net.neoforged.neoforge.transfer;

import net.neoforged.neoforge.transfer.resource.Resource;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public interface ResourceHandler<T extends Resource> {
    int size();

    T getResource(int index);

    long getAmountAsLong(int index);

    long getCapacityAsLong(int index, T resource);

    boolean isValid(int index, T resource);

    int insert(int index, T resource, int amount, TransactionContext transaction);

    int extract(int index, T resource, int amount, TransactionContext transaction);

    default int insert(T resource, int amount, TransactionContext transaction) {
        if (resource.isEmpty() || amount < 0) throw new IllegalArgumentException("Empty resource or negative amount");
        int inserted = 0;
        for (int i = 0; i < size() && inserted < amount; i++) inserted += insert(i, resource, amount - inserted, transaction);
        return inserted;
    }

    default int extract(T resource, int amount, TransactionContext transaction) {
        if (resource.isEmpty() || amount < 0) throw new IllegalArgumentException("Empty resource or negative amount");
        int extracted = 0;
        for (int i = 0; i < size() && extracted < amount; i++) extracted += extract(i, resource, amount - extracted, transaction);
        return extracted;
    }
}
