package sg.cymeza.voicechat;

/** The app's statistics reporter, one per process, handed to HamoStatisManager in the main and service processes. */
public final class StatisReporter {

    private StatisReporter() {
    }

    public static final class Holder {
        public static final StatisReporter instance = new StatisReporter();
    }
}
