package sg.cymeza.voicechat;

import java.util.HashMap;

/** Gives the media SDK the app's SDK config values. */
public interface SdkConfigProvider {
    HashMap<?, ?> getConfigMap();
}
