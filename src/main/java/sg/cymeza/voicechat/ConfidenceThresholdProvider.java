/*
 * Returns settings.priority as the confidence threshold; settings must be assigned first.
 */
package sg.cymeza.voicechat;

public final class ConfidenceThresholdProvider extends GfwProbeConfigImpl {
    public ChatConfig settings;

    @Override
    public final int getConfidenceThreshold() {
        return this.settings.priority;
    }
}
