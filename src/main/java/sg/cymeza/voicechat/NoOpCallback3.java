package sg.cymeza.voicechat;

import java.util.ArrayList;

/** The type-2 statistics sender: it accepts every call and sends nothing. */
public final class NoOpCallback3 implements AudioStreamListener {
    public static final class Holder {
        public static final NoOpCallback3 INSTANCE = new NoOpCallback3();
    }

    @Override
    public void onFrame(int type, byte[] data, int length, boolean flag) {
    }

    @Override
    public void onFrameList(int type, byte[] data, int length, ArrayList extras, boolean flag) {
    }

    @Override
    public void onStateChanged(boolean state) {
    }

    @Override
    public void onStatus(ActivityFinisher3 status) {
    }
}
