/*
 * Read-only accessors for a metric: a label, an enabled flag, first and last timestamps, and a
 * ratio.
 */
package sg.cymeza.voicechat;

public interface MetricsSnapshot {
    String getLabel();

    boolean isEnabled();

    long getFirstTimestamp();

    long getLastTimestamp();

    double getRatio();
}
