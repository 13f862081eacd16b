package sg.cymeza.voicechat;

/** A host lookup the app hands to the stat SDK's HTTP client, tried before system DNS. */
public final class ExternalDns {
    public final DnsResolver dns;

    public ExternalDns(DnsResolver dns) {
        this.dns = dns;
    }
}
