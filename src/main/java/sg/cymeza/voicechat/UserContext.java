/*
 * Interface supplying a user's uid, session client, raw bytes, trigger, enabled flag and headers.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public interface UserContext {
    long getUid();

    HttpClient getSession();

    byte[] getBytes();

    LogConfigurator getTrigger();

    Boolean getEnabled();

    Map<String, String> getHeaders();
}
