package sg.cymeza.voicechat;

/** Told when the stat sender gives up sending a report: its data type, payload and priority. */
public interface SenderCallback {
    void onReportFailed(int dataType, byte[] data, int priority);
}
