package sg.cymeza.voicechat;

/**
 * The stat SDK's "onUserLogout": the logged-out (empty) session becomes the remembered account, so
 * the next login is not counted as an account switch.
 */
public final class UserLogoutTask implements Runnable {
    public final HamoStatisManager stats;

    public UserLogoutTask(HamoStatisManager stats) {
        this.stats = stats;
    }

    @Override
    public final void run() {
        LogFacade.info("HamoStatisSDK", "onUserLogout");
        stats.checkAccountChanged();
    }
}
