/*
 * Client-side event handlers that hook the grinder and the XP fluid into rendering. The grinder
 * menu type is paired with its screen, grinder block entities get a renderer, and both forms of
 * the XP fluid share one tinted model built from the vanilla water textures. The fluid type also
 * gets a client extension object with default behavior.
 */
package com.milenix;

import com.milenix.client.GrinderControllerRenderer;
import com.milenix.gui.GrinderMenu;
import com.milenix.gui.GrinderScreen;

import net.minecraft.client.renderer.block.FluidModel;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterFluidModelsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.fluid.FluidTintSources;

public class ClientRegistration {

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // Each time a grinder menu opens on the client, this factory builds its GrinderScreen from
        // the menu, the player inventory and the title.
        event.register(MileNixMod.GRINDER_MENU.get(),
            (GrinderMenu menu, Inventory inventory, Component title) ->
                new GrinderScreen(menu, inventory, title));
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The renderer's constructor serves as the factory for each grinder block entity.
        event.registerBlockEntityRenderer(MileNixMod.GRINDER_BE.get(),
            GrinderControllerRenderer::new);
    }

    @SubscribeEvent
    public static void registerFluidModels(RegisterFluidModelsEvent event) {
        // Uses the vanilla water still and flowing textures, passes null for no overlay texture,
        // and applies one constant tint to the whole fluid.
        FluidModel.Unbaked unbaked = new FluidModel.Unbaked(
            new Material(Identifier.withDefaultNamespace("block/water_still")),
            new Material(Identifier.withDefaultNamespace("block/water_flow")),
            null,  // overlay
            FluidTintSources.constant(0xFF2AA909)
        );
        // The one model covers both the source and the flowing fluid.
        event.register(unbaked, MileNixMod.XP_FLUID_SOURCE, MileNixMod.XP_FLUID_FLOWING);
    }

    @SubscribeEvent
    public static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        // The empty anonymous class keeps every default of IClientFluidTypeExtensions.
        event.registerFluidType(new IClientFluidTypeExtensions() {}, MileNixMod.XP_FLUID_TYPE.get());
    }
}
