/*
 * Abstract traffic record with a label and received and transmitted byte totals.
 */
package sg.cymeza.voicechat;

public abstract class StatsSnapshot {

    public abstract String getLabel();

    public abstract long getRxBytes();

    public abstract long getTxBytes();
}
