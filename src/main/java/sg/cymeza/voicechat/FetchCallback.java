package sg.cymeza.voicechat;

/** Receives the download of one SVGA request from a ResultFactory fetcher. */
public interface FetchCallback extends DownloadCallback4 {
}
