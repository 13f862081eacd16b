/*
 * Runnable that enables the active statistics sender for the app context, then passes a new
 * ActivityFinisher3 to the onStatus of the sender obtained with 1.
 */
package sg.cymeza.voicechat;

public final class SettingsRefreshTask implements Runnable {
    public final PathEditor config;
    public final HamoStatisManager owner;

    public SettingsRefreshTask(HamoStatisManager hamoStatisManager, PathEditor pathEditor) {
        this.owner = hamoStatisManager;
        this.config = pathEditor;
    }

    @Override
    public final void run() {
        ConnectionRequest activeSender = StatisSenderRegistry.getActiveSender(AppContext2.getContext());
        activeSender.setEnabled(true);
        StatisSenderRegistry.getSender(AppContext2.getContext(), 1).onStatus(new ActivityFinisher3());
    }
}
