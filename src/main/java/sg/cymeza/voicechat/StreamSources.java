package sg.cymeza.voicechat;

import java.io.InputStream;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/** Wraps input streams as okio sources, through {@link Okio}. */
public final class StreamSources {
    private StreamSources() {
    }

    public static Source source(InputStream in) {
        return Okio.source(in);
    }

    public static BufferedSource buffer(Source source) {
        return Okio.buffer(source);
    }
}
