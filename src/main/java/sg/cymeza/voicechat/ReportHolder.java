package sg.cymeza.voicechat;

/**
 * Keeps one ReportInfo in a final field, typed as ReportAware.
 */
public final class ReportHolder implements ReportAware {
   public final ReportInfo report;


   public ReportHolder(ReportInfo report) {

      this.report = report;
   }
}
