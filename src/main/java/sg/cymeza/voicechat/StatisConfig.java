package sg.cymeza.voicechat;

import android.content.Context;

/** Process-wide switches of the stat SDK: whether the 15-minute DAU check runs, and the context it reports with. */
public final class StatisConfig {
    public static volatile boolean dauEnabled = true;

    private StatisConfig() {
    }

    public static final class Holder {
        public static volatile Context context;

        private Holder() {
        }
    }
}
