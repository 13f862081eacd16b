/*
 * Fixed probe configuration: switch 0, confidence threshold 100 and empty tags. Its two URL lists
 * start empty and are returned as the same mutable instances, so additions made by callers
 * persist.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

import sg.cymeza.voicechat.overwall.config.IGFWProbeConfig;

public class GfwProbeConfigImpl extends IGFWProbeConfig {
    public final ArrayList<String> internalUrls = new ArrayList<>();
    public final ArrayList<String> externalUrls = new ArrayList<>();

    @Override
    public final int getSwitch() {
        return 0;
    }

    /**
     * The only override left non-final, so a subclass can change just this threshold.
     */
    @Override
    public int getConfidenceThreshold() {
        return 100;
    }

    @Override
    public final ArrayList<String> getExternelUrls() {
        return externalUrls;
    }

    @Override
    public final ArrayList<String> getInternelUrls() {
        return internalUrls;
    }

    @Override
    public final String getTags() {
        return "";
    }
}
