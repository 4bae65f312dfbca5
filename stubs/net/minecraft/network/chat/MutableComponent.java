package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's MutableComponent: translation keys resolve through assets/<namespace>/lang/en_us.json. */
public class MutableComponent implements Component {
    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();
    // The game's own language, for the vanilla keys that the stand-in's screens name.
    private static final Map<String, String> VANILLA = Map.of("container.inventory", "Inventory");
    private final String text;
    private final String key;

    MutableComponent(String text, String key) { this.text = text; this.key = key; }

    @Override
    public String getString() {
        if (key == null) return text;
        // Here the language file is chosen by the key's second dot-separated part, so
        // block.example.name reads assets/example/lang/en_us.json, whereas Minecraft looks keys up
        // in its merged loaded language.
        String namespace = key.split("\\.").length > 1 ? key.split("\\.")[1] : "minecraft";
        return LANGUAGES.computeIfAbsent(namespace, MutableComponent::load).getOrDefault(key, VANILLA.getOrDefault(key, key));
    }

    private static Map<String, String> load(String namespace) {
        var in = MutableComponent.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (in == null) return Map.of();
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Override public String toString() { return getString(); }
}
