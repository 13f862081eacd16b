package sg.cymeza.voicechat;

/** The DNS-conflict report's switch: its server data, present only while the report is on. */
public final class DnsReportConfig {
    public String data;
}
