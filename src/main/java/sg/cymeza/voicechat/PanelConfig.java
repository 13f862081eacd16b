/*
 * Each PanelConfig builds its own new Defaults; Defaults and Options have no members.
 */
package sg.cymeza.voicechat;

public final class PanelConfig {
    public final Defaults defaults;

    public static final class Defaults {
    }

    public PanelConfig(Options options) {
        this.defaults = new Defaults();
    }

    public static final class Options {
    }
}
