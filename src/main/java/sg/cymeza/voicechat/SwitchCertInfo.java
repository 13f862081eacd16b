/*
 * Maps certHolder's label to getCert and its isMuted flag to getSwitch as 1 or 0.
 */
package sg.cymeza.voicechat;

public final class SwitchCertInfo extends TlsConfigDefaults {
    public ChatConfig certHolder;

    @Override
    public final String getCert() {
        return certHolder.label;
    }

    @Override
    public final int getSwitch() {
        return certHolder.isMuted ? 1 : 0;
    }
}
