package sg.cymeza.voicechat;

/** Listener that SettingsManager2 notifies after remote settings were updated. */
public interface SettingsTask {
    void onChanged();
}
