package net.neoforged.fml.event;

/** Stand-in for FML's IModBusEvent: marks events fired on the mod bus. */
public interface IModBusEvent {}
