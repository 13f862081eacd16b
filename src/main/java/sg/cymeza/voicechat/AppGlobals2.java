/*
 * Process-wide static holders for the Application and the activity tracking services.
 */
package sg.cymeza.voicechat;

import android.app.Application;

import java.util.ArrayList;

public final class AppGlobals2 {
    public static Application application;
    public static final ActivityStatsTracker primaryService = new ActivityStatsTracker();
    public static final ActivityStatTracker secondaryService = new ActivityStatTracker();
    /**
     * Lists primary and then secondary as ListenerRegistry. tertiaryService is not in this list.
     */
    public static final ArrayList<ListenerRegistry> services = ArrayListFactory.listOf(new ListenerRegistry[]{primaryService, secondaryService});
    public static final ListenerDispatcher tertiaryService = new ListenerDispatcher();
}
