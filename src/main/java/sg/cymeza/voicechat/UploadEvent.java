/*
 * Abstract read-only event record: a timestamp, event time and uptime, a name, a byte payload,
 * network connection info and an Integer code, which may be null.
 */
package sg.cymeza.voicechat;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;

public abstract class UploadEvent {

    public abstract long getTimestamp();

    public abstract String getName();

    public abstract byte[] getPayload();

    public abstract NetworkConnectionInfo getNetworkInfo();

    public abstract long getEventTime();

    public abstract long getUptime();

    public abstract Integer getCode();

    public abstract static class Builder {

    }
}
