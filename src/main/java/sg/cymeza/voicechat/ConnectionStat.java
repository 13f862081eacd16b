package sg.cymeza.voicechat;

import android.os.SystemClock;

/** Last connection state a stat saw and when (elapsed realtime) it reached it. */
public final class ConnectionStat {
    public boolean enabled;
    public int state;
    public long stateTime;

    public final void onState(int state) {
        this.state = state;
        this.stateTime = SystemClock.elapsedRealtime();
    }
}
