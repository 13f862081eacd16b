package sg.cymeza.voicechat.overwall.config;

public abstract class IOverwallUpdateListener {

    /**
     * Each update delivers two plain ints, configurationMask and configSubId.
     */
    public abstract void onUpdate(int configurationMask, int configSubId);
}
