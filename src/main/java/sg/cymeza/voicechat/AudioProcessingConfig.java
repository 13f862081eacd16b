/*
 * An immutable config that copies the mode from a mutable Builder, so reassigning builder.mode
 * later does not change it.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.apm.Mode;

public final class AudioProcessingConfig {

    public static final class Builder {

        public Mode mode;
    }
    public final Mode mode;

    public AudioProcessingConfig(Builder builder) {
        this.mode = builder.mode;
    }
}
