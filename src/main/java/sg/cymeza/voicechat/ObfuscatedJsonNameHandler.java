/*
 * Abstract hook over a Gson JsonReader, with a mutable static INSTANCE slot for its
 * implementation.
 */
package sg.cymeza.voicechat;

import com.google.gson.stream.JsonReader;

public abstract class ObfuscatedJsonNameHandler {
    public static ObfuscatedJsonNameHandler INSTANCE;

    public abstract void promoteNameToValue(JsonReader jsonReader);
}
