/** Stand-in for NeoForge's Resource: an immutable, count-free thing that handlers transfer. */
package net.neoforged.neoforge.transfer.resource;

public interface Resource { boolean isEmpty(); }
