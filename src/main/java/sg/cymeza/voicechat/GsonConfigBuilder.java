package sg.cymeza.voicechat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** Gson's builder: a default one, or one that starts from an existing Gson's settings. */
public final class GsonConfigBuilder {
    private final GsonBuilder builder;

    public GsonConfigBuilder() {
        this.builder = new GsonBuilder();
    }

    public GsonConfigBuilder(Gson gson) {
        this.builder = gson.newBuilder();
    }

    public Gson create() {
        return builder.create();
    }
}
