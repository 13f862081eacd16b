/*
 * Supplies string report data for a given sender uid.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public interface ReportDataSource2 {
    Map<String, String> getReportData(String senderUid);
}
