package sg.cymeza.voicechat;

/** A download request submitted through a ServiceBridge to the Nerv client. */
public class DownloadRequest3 {
}
