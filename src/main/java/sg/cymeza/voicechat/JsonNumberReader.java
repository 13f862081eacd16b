/*
 * Declares a single method that reads a Number from a Gson JsonReader.
 */
package sg.cymeza.voicechat;

import com.google.gson.stream.JsonReader;

public interface JsonNumberReader
{
	Number readNumber(final JsonReader p0);
}
