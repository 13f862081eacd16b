package sg.cymeza.voicechat.webcache.download.model;

/** State of a web-cache download task. */
public enum DownloadState {
    READY,
    DONE,
    FAILED
}
