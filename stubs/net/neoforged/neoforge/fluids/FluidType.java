/*
 * Every Properties setter throws its value away, whereas NeoForge's FluidType keeps what its
 * Properties set.
 */
package net.neoforged.neoforge.fluids;

/** Stand-in for NeoForge's FluidType (its physical properties have no effect here). */
public class FluidType {
    public FluidType(Properties properties) {}

    public static final class Properties {
        public static Properties create() { return new Properties(); }
        public Properties density(int density) { return this; }
        public Properties viscosity(int viscosity) { return this; }
        public Properties lightLevel(int lightLevel) { return this; }
        public Properties canPushEntity(boolean v) { return this; }
        public Properties canSwim(boolean v) { return this; }
        public Properties canExtinguish(boolean v) { return this; }
    }
}
