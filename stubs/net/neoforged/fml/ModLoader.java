package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterFluidModelsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Stand-in for FML's ModLoader, doing the host's part once per JVM: fills ModList from
 * META-INF/neoforge.mods.toml (plus other mod ids), calls the mod's constructor with the mod bus,
 * then fires the registration, capability and client registration events in the game's order.
 */
public final class ModLoader {
    private static final List<Event> FIRED = new ArrayList<>();
    private static IEventBus modBus;

    public static synchronized IEventBus load(Class<?> modClass, String... otherModIds) {
        // Later calls return the first bus without loading again, so the mod class and mod ids
        // they pass are ignored.
        if (modBus != null) return modBus;
        List<ModContainer> mods = new ArrayList<>();
        mods.add(new ModContainer(readModId()));
        for (String id : otherModIds) mods.add(new ModContainer(id));
        ModList.get().setMods(mods);
        IEventBus bus = BusBuilder.builder().build();
        try {
            // Only a public constructor that takes the bus alone is tried; FML also accepts
            // constructors that take the mod container or the side.
            modClass.getConstructor(IEventBus.class).newInstance(bus);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct " + modClass.getName(), e);
        }
        for (var key : List.of(NeoForgeRegistries.Keys.FLUID_TYPES, Registries.FLUID, Registries.BLOCK, Registries.ITEM,
                Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.CREATIVE_MODE_TAB)) {
            bus.post(new RegisterEvent(key));
        }
        // The client events fire here on every run, with no check of the physical side.
        for (Event event : List.of(new RegisterCapabilitiesEvent(), new RegisterMenuScreensEvent(), new EntityRenderersEvent.RegisterRenderers(),
                new RegisterFluidModelsEvent(), new RegisterClientExtensionsEvent())) {
            FIRED.add(bus.post(event));
        }
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        return modBus = bus;
    }

    /** The instance of an event the host fired, with what the mod registered through it. */
    public static <E extends Event> E fired(Class<E> type) {
        return FIRED.stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    private static String readModId() {
        try (InputStream in = ModLoader.class.getResourceAsStream("/META-INF/neoforge.mods.toml")) {
            // A regex takes only the first modId in the file, with no TOML parsing.
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find()) throw new IllegalStateException("No modId in neoforge.mods.toml");
            return m.group(1);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
