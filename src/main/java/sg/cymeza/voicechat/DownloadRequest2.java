package sg.cymeza.voicechat;

/** How FileDownloader treats a downloaded model: unzip it, and whether the zip is kept after unzipping. */
public final class DownloadRequest2 {
    public final boolean isZip;
    public final boolean keepUnzipped;

    public DownloadRequest2(boolean isZip, boolean keepUnzipped) {
        this.isZip = isZip;
        this.keepUnzipped = keepUnzipped;
    }
}
