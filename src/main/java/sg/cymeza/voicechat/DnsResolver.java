package sg.cymeza.voicechat;

import okhttp3.Dns;

/** Host name lookup used by the app's HTTP clients: OkHttp's {@link Dns} under the name the code uses. */
public interface DnsResolver extends Dns {
    DnsResolver DEFAULT = Dns.SYSTEM::lookup;
}
