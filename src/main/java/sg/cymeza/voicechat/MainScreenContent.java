/*
 * Base for screen content entries; each instance gets maxShowTime 300 and an order taken from
 * SystemClock.uptimeMillis at creation, so later instances carry larger or equal order values.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

public abstract class MainScreenContent {
    public final int maxShowTime;
    public long order;

    public MainScreenContent() {
        this.maxShowTime = 300;
        this.order = SystemClock.uptimeMillis();
    }

    @Override
    public String toString() {
        return "MainScreenContent(joinQueue=false, maxShowTime=" + this.maxShowTime + ", order=" + this.order + ")";
    }
}
