/*
 * Registers the blocks, items, block entity, menu, creative tab and experience fluid for a mob
 * grinder through deferred registers, and attaches them to the mod event bus when the mod is
 * constructed. Each registered object is exposed as a lazy supplier, and suppliers that depend on
 * others call get() only inside their factories, so they resolve when the registry fills rather
 * than at class load. The constructor also adds capability providers that expose the controller
 * block entity's item and fluid handlers, both on the controller and through nearby frame blocks.
 * It then registers the event handlers and a common config.
 */
package com.milenix;

import com.milenix.block.GrinderControllerBlock;
import com.milenix.block.GrinderFrameBlock;
import com.milenix.block.entity.GrinderControllerBlockEntity;
import com.milenix.fluid.XpFluidHandler;
import com.milenix.gui.GrinderMenu;
import com.milenix.item.MobCapsuleItem;
import com.milenix.item.UpgradeCardItem;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.transfer.item.WorldlyContainerWrapper;

@Mod(MileNixMod.MOD_ID)
public class MileNixMod {
  public static final String MOD_ID = "easy_mob_grinder";

  /**
   * Each register only queues entries; nothing is created until the register is attached to the
   * mod bus in the constructor.
   */
  public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, MOD_ID);
  public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, MOD_ID);
  public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MOD_ID);
  public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, MOD_ID);
  public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MOD_ID);
  /**
   * Fluid types live in a NeoForge registry, not a vanilla one, so this register is created from
   * NeoForgeRegistries.
   */
  public static final DeferredRegister<FluidType> FLUID_TYPES = DeferredRegister.create(NeoForgeRegistries.FLUID_TYPES, MOD_ID);
  public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(Registries.FLUID, MOD_ID);

  public static final Supplier<GrinderFrameBlock> GRINDER_FRAME = BLOCKS.register("grinder_frame", () -> new GrinderFrameBlock(BlockBehaviour.Properties.of().strength(3.5f).requiresCorrectToolForDrops().setId(ResourceKey.create(Registries.BLOCK, id("grinder_frame")))));
  /**
   * Same hardness as the frame, but marked noOcclusion so neighbouring faces are not culled
   * against it.
   */
  public static final Supplier<GrinderControllerBlock> GRINDER_CONTROLLER = BLOCKS.register("grinder_controller", () -> new GrinderControllerBlock(BlockBehaviour.Properties.of().strength(3.5f).requiresCorrectToolForDrops().noOcclusion().setId(ResourceKey.create(Registries.BLOCK, id("grinder_controller")))));

  public static final Supplier<BlockItem> GRINDER_FRAME_ITEM = ITEMS.register("grinder_frame", () -> new BlockItem(GRINDER_FRAME.get(), new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id("grinder_frame")))));
  public static final Supplier<BlockItem> GRINDER_CONTROLLER_ITEM = ITEMS.register("grinder_controller", () -> new BlockItem(GRINDER_CONTROLLER.get(), new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id("grinder_controller")))));
  /**
   * Capsules stack to 1, while each upgrade card below stacks to 8 and is tagged with its
   * UpgradeCardItem.Type.
   */
  public static final Supplier<MobCapsuleItem> MOB_CAPSULE = ITEMS.register("mob_capsule", () -> new MobCapsuleItem(new Item.Properties().stacksTo(1).setId(ResourceKey.create(Registries.ITEM, id("mob_capsule")))));
  public static final Supplier<UpgradeCardItem> SPEED_UPGRADE = ITEMS.register("speed_upgrade", () -> new UpgradeCardItem(new Item.Properties().stacksTo(8).setId(ResourceKey.create(Registries.ITEM, id("speed_upgrade"))), UpgradeCardItem.Type.SPEED));
  public static final Supplier<UpgradeCardItem> MOB_COUNT_UPGRADE = ITEMS.register("mob_count_upgrade", () -> new UpgradeCardItem(new Item.Properties().stacksTo(8).setId(ResourceKey.create(Registries.ITEM, id("mob_count_upgrade"))), UpgradeCardItem.Type.MOB_COUNT));
  public static final Supplier<UpgradeCardItem> SLOT_UPGRADE = ITEMS.register("slot_upgrade", () -> new UpgradeCardItem(new Item.Properties().stacksTo(8).setId(ResourceKey.create(Registries.ITEM, id("slot_upgrade"))), UpgradeCardItem.Type.SLOT));

  /**
   * The block entity type is valid only on the controller block; GRINDER_CONTROLLER.get() sits
   * inside the factory so it runs after blocks exist.
   */
  public static final Supplier<BlockEntityType<GrinderControllerBlockEntity>> GRINDER_BE =
      BLOCK_ENTITIES.register("grinder_controller", () -> new BlockEntityType<>(
          GrinderControllerBlockEntity::new, Set.of(GRINDER_CONTROLLER.get())));

  /**
   * The client-side factory ignores the extra buffer and builds the menu from only the window id
   * and player inventory.
   */
  public static final Supplier<MenuType<GrinderMenu>> GRINDER_MENU =
      MENUS.register("grinder", () -> IMenuTypeExtension.create((windowId, inv, buf) -> new GrinderMenu(windowId, inv)));

  /* Liquid XP fluid */
  public static final Supplier<FluidType> XP_FLUID_TYPE = FLUID_TYPES.register("liquid_xp", () -> new FluidType(
      FluidType.Properties.create()
          .density(800)
          .viscosity(1500)
          .lightLevel(2)
          .canPushEntity(true)
          .canSwim(true)
          .canExtinguish(true)));

  /**
   * Source and flowing variants each get their own Properties object, but both point at the same
   * type, source, flowing, bucket and block suppliers.
   */
  public static final Supplier<BaseFlowingFluid.Source> XP_FLUID_SOURCE = FLUIDS.register("liquid_xp",
      () -> new BaseFlowingFluid.Source(makeXpFluidProperties()));
  public static final Supplier<BaseFlowingFluid.Flowing> XP_FLUID_FLOWING = FLUIDS.register("liquid_xp_flowing",
      () -> new BaseFlowingFluid.Flowing(makeXpFluidProperties()));

  public static final Supplier<BucketItem> XP_BUCKET = ITEMS.register("liquid_xp_bucket",
      () -> new BucketItem(XP_FLUID_SOURCE.get(), new Item.Properties().stacksTo(1).setId(ResourceKey.create(Registries.ITEM, id("liquid_xp_bucket")))));

  /**
   * The fluid block drops nothing and is destroyed when a piston pushes it.
   */
  public static final Supplier<LiquidBlock> XP_FLUID_BLOCK = BLOCKS.register("liquid_xp",
      () -> new LiquidBlock(XP_FLUID_SOURCE.get(), BlockBehaviour.Properties.of()
          .noCollision().replaceable().strength(100.0f).noLootTable().liquid().pushReaction(PushReaction.DESTROY).setId(ResourceKey.create(Registries.BLOCK, id("liquid_xp")))));

  /**
   * Suppliers are passed instead of values because the entries refer to each other: the source
   * needs the flowing fluid and bucket, and the bucket needs the source. They are resolved only
   * when the fluid engine asks.
   */
  private static BaseFlowingFluid.Properties makeXpFluidProperties() {
    return new BaseFlowingFluid.Properties(XP_FLUID_TYPE, XP_FLUID_SOURCE, XP_FLUID_FLOWING)
        .bucket(XP_BUCKET)
        .block(XP_FLUID_BLOCK);
  }

  /**
   * The tab lists seven items in this order; the fluid block itself has no item and is reachable
   * only through the bucket.
   */
  public static final Supplier<CreativeModeTab> TAB = CREATIVE_TABS.register("tab", () -> CreativeModeTab.builder()
      .title(Component.translatable("itemGroup.easy_mob_grinder"))
      .icon(() -> GRINDER_CONTROLLER_ITEM.get().getDefaultInstance())
      .displayItems((params, output) -> {
        output.accept(GRINDER_FRAME_ITEM.get());
        output.accept(GRINDER_CONTROLLER_ITEM.get());
        output.accept(MOB_CAPSULE.get());
        output.accept(SPEED_UPGRADE.get());
        output.accept(MOB_COUNT_UPGRADE.get());
        output.accept(SLOT_UPGRADE.get());
        output.accept(XP_BUCKET.get());
      })
      .build());

  /**
   * All seven registers must be attached here before registry events fire; leaving one out means
   * its suppliers fail when get() is called.
   */
  public MileNixMod(IEventBus modBus) {
    BLOCKS.register(modBus);
    ITEMS.register(modBus);
    BLOCK_ENTITIES.register(modBus);
    MENUS.register(modBus);
    CREATIVE_TABS.register(modBus);
    FLUID_TYPES.register(modBus);
    FLUIDS.register(modBus);
    modBus.addListener(this::registerCapabilities);
    // CaptureHandler is registered as a class on the game bus, so only its static listeners are
    // subscribed; ClientRegistration goes on the mod bus.
    NeoForge.EVENT_BUS.register(CaptureHandler.class);
    modBus.register(ClientRegistration.class);

    // orElseThrow aborts construction if no container with this id exists, so the config is always
    // bound to this mod.
    var mod = ModList.get().getModContainerById(MOD_ID).orElseThrow();
    mod.registerConfig(ModConfig.Type.COMMON, MileNixConfig.SPEC);
  }

  private void registerCapabilities(RegisterCapabilitiesEvent event) {
    // The queried side is passed to the wrapper so side-dependent slot access on the block entity
    // applies to pipes and hoppers.
    event.registerBlockEntity(
        Capabilities.Item.BLOCK,
        GRINDER_BE.get(),
        (be, side) -> new WorldlyContainerWrapper(be, side));
    // Fluid access ignores the side; every face sees the same handler.
    event.registerBlockEntity(
        Capabilities.Fluid.BLOCK,
        GRINDER_BE.get(),
        (be, side) -> new XpFluidHandler(be));

    // Register capabilities for grinder frame blocks - they redirect to the controller
    event.registerBlock(
        Capabilities.Item.BLOCK,
        (level, pos, state, be, side) -> {
          // Only process if this is a grinder frame block
          if (!(state.getBlock() instanceof GrinderFrameBlock)) {
            return null;
          }
          
          // Frames whose POSITION is 0 expose nothing, so only frames in other positions forward
          // to a controller.
          if (state.getValue(GrinderFrameBlock.POSITION) == 0) {
            return null;
          }
          
          // Find the controller by searching nearby positions
          for (int x = -2; x <= 2; x++) {
            for (int y = -2; y <= 2; y++) {
              for (int z = -2; z <= 2; z++) {
                // Scans a 5×5×5 cube (125 positions) around the frame, x outermost, then y, then
                // z, and returns the first controller found. For example, a frame at (10,64,10)
                // finds a controller at (12,63,10) through offset (2,-1,0), but not one at
                // (13,64,10).
                if (level.getBlockEntity(pos.offset(x, y, z)) instanceof GrinderControllerBlockEntity controller) {
                  return new WorldlyContainerWrapper(controller, side);
                }
              }
            }
          }
          // With no controller in range the frame offers no item handler, so connected pipes see
          // nothing.
          return null;
        },
        GRINDER_FRAME.get());
    // Mirrors the item lookup above with the same POSITION check and search order, but returns the
    // controller's fluid handler.
    event.registerBlock(
        Capabilities.Fluid.BLOCK,
        (level, pos, state, be, side) -> {
          // Only process if this is a grinder frame block
          if (!(state.getBlock() instanceof GrinderFrameBlock)) {
            return null;
          }
          
          if (state.getValue(GrinderFrameBlock.POSITION) == 0) {
            return null;
          }
          
          // Find the controller by searching nearby positions
          for (int x = -2; x <= 2; x++) {
            for (int y = -2; y <= 2; y++) {
              for (int z = -2; z <= 2; z++) {
                if (level.getBlockEntity(pos.offset(x, y, z)) instanceof GrinderControllerBlockEntity controller) {
                  return new XpFluidHandler(controller);
                }
              }
            }
          }
          return null;
        },
        GRINDER_FRAME.get());
  }

  /**
   * Reports whether a mod with id easy_creatures is present, for optional behaviour elsewhere.
   */
  public static boolean isEasyCreaturesLoaded() {
    return ModList.get().isLoaded("easy_creatures");
  }

  /**
   * Builds an identifier in this mod's namespace; every setId key above is built through it so
   * keys match registry names.
   */
  public static Identifier id(String path) {
    return Identifier.fromNamespaceAndPath(MOD_ID, path);
  }
}
