package sg.cymeza.voicechat;

/** Report switches from the server; a missing part turns its report off. */
public final class ReportConfig {
    /** The DNS-conflict report (DnsIpStatReporter). */
    public DnsReportConfig dnsReport;
}
