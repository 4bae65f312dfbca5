/** Stand-in for NeoForge's TransactionContext: the journal-facing view of an open Transaction. */
package net.neoforged.neoforge.transfer.transaction;

public sealed interface TransactionContext permits Transaction { int depth(); }
