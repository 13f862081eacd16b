/*
 * Abstract accessors for a log request built on datatransport CCT types: request time and uptime
 * in milliseconds, QoS tier, log source, a source-extension value, the log events and the client
 * info.
 */
package sg.cymeza.voicechat;

import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.QosTier;

import java.util.List;

abstract public class ClientLogRequest {
   public abstract long getRequestTimeMs();

   public abstract long getRequestUptimeMs();

   public abstract QosTier getQosTier();

   public abstract String getLogSource();

   public abstract Integer getSourceExtensionJsonProto();

   public abstract List<com.google.android.datatransport.cct.internal.LogEvent> getLogEvents();

   public abstract ClientInfo getClientInfo();

}
