package net.minecraft.network.chat;

/** Stand-in for Minecraft's Component: literal or translated text. */
public interface Component {
    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(text, null); }
    static MutableComponent translatable(String key) { return new MutableComponent(null, key); }
    static MutableComponent empty() { return literal(""); }
}
