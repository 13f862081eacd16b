/*
 * Gives each thread one StringBuilder, created with capacity 128 on first use and emptied on every
 * call. A caller must be done with it before the same thread asks again.
 */
package sg.cymeza.voicechat;

public final class ThreadStringBuilder {
    public static final ThreadLocal<StringBuilder> LOCAL_BUILDER = new ThreadLocal<>();

    public static StringBuilder getLocalBuilder() {
        StringBuilder builder = LOCAL_BUILDER.get();
        if (builder == null) {
            builder = new StringBuilder(128);
            LOCAL_BUILDER.set(builder);
        }

        builder.setLength(0);
        return builder;
    }
}
