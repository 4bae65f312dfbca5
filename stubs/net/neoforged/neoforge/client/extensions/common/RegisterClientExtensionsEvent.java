package net.neoforged.neoforge.client.extensions.common;

import java.util.LinkedHashMap;
import java.util.Map;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.fluids.FluidType;

/** Stand-in for NeoForge's RegisterClientExtensionsEvent: fluid type extensions, kept readable. */
public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    private final Map<FluidType, IClientFluidTypeExtensions> fluidTypes = new LinkedHashMap<>();

    public void registerFluidType(IClientFluidTypeExtensions extensions, FluidType... fluidTypes) {
        for (FluidType type : fluidTypes) this.fluidTypes.put(type, extensions);
    }

    // Stand-in: what was registered, by fluid type.
    public Map<FluidType, IClientFluidTypeExtensions> fluidTypeExtensions() { return fluidTypes; }
}
