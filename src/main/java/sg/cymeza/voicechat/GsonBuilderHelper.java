package sg.cymeza.voicechat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Mutable holder of Gson settings. Each create call builds a new Gson from the current values
 * through {@link GsonBuilder}.
 */
public final class GsonBuilderHelper {
    public boolean prettyPrinting = false;
    public final HashMap<Type, Object> instanceCreators = new HashMap<>();
    public final ArrayList<TypeAdapterFactory> factories = new ArrayList<>();

    /**
     * Factories are registered in the order they were added; GsonBuilder consults a later one
     * before an earlier one.
     */
    public final Gson create() {
        GsonBuilder builder = new GsonBuilder();
        for (Map.Entry<Type, Object> entry : this.instanceCreators.entrySet()) {
            builder.registerTypeAdapter(entry.getKey(), entry.getValue());
        }
        for (TypeAdapterFactory factory : this.factories) {
            builder.registerTypeAdapterFactory(factory);
        }
        if (this.prettyPrinting) {
            builder.setPrettyPrinting();
        }
        return builder.create();
    }
}
