/*
 * Base for monitoring events: the constructor stamps the time since boot and stores the subclass's
 * getTitle() result as title.
 */
package sg.cymeza.voicechat.apm.base;

import android.os.SystemClock;

import java.io.Serializable;

/**
 * 监控事件的基类，记录创建时间与事件标题
 */
public abstract class MonitorEvent implements Serializable {
    public String title;
    public long timestamp;

    public boolean isJavaCrashed;
    public boolean isNativeCrashed;

    /**
     * getTitle() runs here before subclass field initializers, so overrides must not depend on
     * instance fields; BootStat, LeakStat, ANRStat and BlockStat each return a constant.
     */
    public MonitorEvent() {
        timestamp = SystemClock.elapsedRealtime();
        title = getTitle();
    }

    public abstract String getTitle();
}
