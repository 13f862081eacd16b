package sg.cymeza.voicechat;

import java.util.Set;

import okhttp3.Request;

/** Decides which requests the HTTP stats record: all of them, or only those to the hosts the http config tags. */
public final class HttpStatFilter {
    public final SessionState3 config;

    public HttpStatFilter(SessionState3 config) {
        this.config = config;
    }

    public boolean accept(Request request) {
        Set<String> hosts = config != null ? config.getTags() : null;
        return hosts == null || hosts.isEmpty() || hosts.contains(request.url().host());
    }
}
