/*
 * Contract for a foreground notification controller. It offers lifecycle calls such as start,
 * pause, stop, release and cancel, along with state queries. Setters cover the icon, priority,
 * visibility, timeout, range, pattern and silence. It also takes a pattern listener and a marker
 * source.
 */
package sg.cymeza.voicechat;

import android.app.Notification;

public interface ForegroundNotification {
    void cancel();

    void clearNotification();

    int getId();

    boolean isActive();

    boolean isRunning();

    boolean isVisible();

    void notify(int id, String text, boolean flag);

    void pause();

    void release();

    void resetState();

    void setEnabled(boolean enabled);

    void setIconRes(int resId);

    void setListener(PatternCallback patternCallback);

    void setMarker(Marker marker);

    void setOngoing(boolean ongoing);

    void setPattern(int[] pattern);

    void setPriority(int priority);

    void setRange(int start, int end);

    void setSilent(boolean silent);

    void setTimeout(int timeout);

    void setVisibility(int visibility);

    void start();

    void stop();

    void stopForegroundService();

    void updateNotification(int id, Notification notification);

    /**
     * Receives the whole pattern when one is set, and the pattern with an index when it changes.
     */
    interface PatternCallback {
        void onPatternChanged(int[] pattern, int index);

        void onPatternSet(int[] pattern);
    }

    /**
     * Gives the markers (key to value) that tag the media session's reports; null when there are none.
     */
    interface Marker {
        java.util.Map<String, String> getMarkers();
    }
}
