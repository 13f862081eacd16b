/*
 * Abstract transport descriptor made of a backend name, extras and a priority. It offers a builder
 * preset to default priority and a readable toString.
 */
package sg.cymeza.voicechat;

import android.util.Base64;

import com.google.android.datatransport.Priority;

public abstract class TransportContext {

    public static abstract class Builder {
    }

    public static AutoValue_TransportContext.Builder builder() {
        AutoValue_TransportContext.Builder builder = new AutoValue_TransportContext.Builder();
        builder.setPriority(Priority.DEFAULT);
        return builder;
    }

    public abstract String getBackendName();

    public abstract byte[] getExtras();

    public abstract Priority getPriority();

    @Override
    public final String toString() {
        String backendName = getBackendName();
        Priority priority = getPriority();
        // Extras are Base64-encoded with flag 2, NO_WRAP, so the text has no line breaks; null
        // extras become an empty string.
        String string = getExtras() == null ? "" : Base64.encodeToString(getExtras(), 2);
        StringBuilder sb = new StringBuilder("TransportContext(");
        sb.append(backendName);
        sb.append(", ");
        sb.append(priority);
        sb.append(", ");
        // For backend b with default priority, sb now holds TransportContext(b, DEFAULT, followed
        // by a space. The extras text and a closing parenthesis are passed to appendBoth.
        return BuilderUtils.appendBoth(sb, string, ")");
    }
}
