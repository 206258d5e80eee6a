// Stand-in for the game's text component: translation keys looked up in en_us.json on the class path.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

public final class Component {
    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();
    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    /** The translation with each %s filled in turn; the key itself where no language file has it. */
    public String getString() {
        // Looks up the key only in the en_us.json of its first dot segment, then of minecraft,
        // both read from the class path and cached per namespace.
        String text = language(key.split("\\.", 2)[0]).get(key);
        if (text == null) {
            text = language("minecraft").getOrDefault(key, key);
        }
        StringBuilder out = new StringBuilder();
        int from = 0;
        // Fills only plain %s, in order, unlike the game, which also fills positional %1$s and
        // turns %% into %.
        for (Object arg : args) {
            int at = text.indexOf("%s", from);
            if (at < 0) {
                break;
            }
            out.append(text, from, at).append(arg instanceof Component component ? component.getString() : arg);
            from = at + 2;
        }
        return out.append(text.substring(from)).toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> language(String namespace) {
        return LANGUAGES.computeIfAbsent(namespace, ns -> {
            try (InputStream in = Component.class.getResourceAsStream("/assets/" + ns + "/lang/en_us.json")) {
                return in == null ? Map.of()
                        : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
