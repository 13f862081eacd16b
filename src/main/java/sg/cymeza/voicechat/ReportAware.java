package sg.cymeza.voicechat;

/** Marks a holder that carries a {@link ReportInfo}. */
public interface ReportAware {
}
