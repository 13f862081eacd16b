package sg.cymeza.voicechat;

/** Current network signal strength for the media SDK. */
public interface SignalStrengthProvider {
    int getSignalStrength();
}
