package sg.cymeza.voicechat;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson serializer written as a single mapping from the value to its JSON tree.
 */
public interface ResultMapper5<T> extends JsonSerializer<T> {
    JsonElement map(T item);

    @Override
    default JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        return map(src);
    }
}
