package sg.cymeza.voicechat;

/** When the app went to the background (elapsed realtime), or 0 while an activity is started; kept by ElapsedTimeTracker. */
public final class AppStateClock {
    public static volatile long backgroundSince;

    private AppStateClock() {
    }
}
