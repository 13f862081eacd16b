/*
 * Contract for building a Gson TypeAdapter for the type a TypeCapture carries.
 */
package sg.cymeza.voicechat;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

public interface TypeAdapterFactoryCompat {
	<T> TypeAdapter<T> create(Gson gson, TypeCapture<T> typeCapture);
}
