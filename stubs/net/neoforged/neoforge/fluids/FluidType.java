package net.neoforged.neoforge.fluids;

/** Stand-in for NeoForge's FluidType: its physical properties. */
public class FluidType {
    private final Properties properties;

    public FluidType(Properties properties) { this.properties = properties; }

    public int getDensity() { return properties.density; }
    public int getViscosity() { return properties.viscosity; }
    public int getLightLevel() { return properties.lightLevel; }

    public static final class Properties {
        private int density = 1000, viscosity = 1000, lightLevel;
        private boolean canPushEntity, canSwim, canExtinguish;

        public static Properties create() { return new Properties(); }
        public Properties density(int density) { this.density = density; return this; }
        public Properties viscosity(int viscosity) { this.viscosity = viscosity; return this; }
        public Properties lightLevel(int lightLevel) { this.lightLevel = lightLevel; return this; }
        public Properties canPushEntity(boolean v) { canPushEntity = v; return this; }
        public Properties canSwim(boolean v) { canSwim = v; return this; }
        public Properties canExtinguish(boolean v) { canExtinguish = v; return this; }
    }
}
