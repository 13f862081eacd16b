package sg.cymeza.voicechat;

import com.google.gson.JsonDeserializer;

/**
 * Maps a JSON value back to a Class (Gson's deserializer side).
 */
public interface ClassResolver<T> extends JsonDeserializer<T>
{
}
