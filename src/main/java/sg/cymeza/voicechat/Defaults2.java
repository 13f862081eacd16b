package sg.cymeza.voicechat;

import com.yy.iheima.MyApplication;

public final class Defaults2 {
    public static final int ZERO;

    static {
        ZERO = 0;
        // reading the field makes sure MyApplication is initialized
        int lastTrimLevel = MyApplication.lastTrimLevel;
    }
}
