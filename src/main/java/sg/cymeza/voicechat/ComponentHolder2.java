/*
 * Abstract holder exposing a media type and a buffered source; neither constructor does anything.
 */
package sg.cymeza.voicechat;

import okhttp3.MediaType;

public abstract class ComponentHolder2 {
    public ComponentHolder2() {
    }

    public abstract MediaType getConfig();

    public abstract okio.BufferedSource getDispatcher();

    public ComponentHolder2(int i) {
    }
}
