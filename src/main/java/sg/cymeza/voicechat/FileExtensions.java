package sg.cymeza.voicechat;

/** The file-name extensions of each kind of file the file explorer tells apart. */
public final class FileExtensions {
    public static final String[] TEXT = FileIntentUtils.textExtensions;
    public static final String[] IMAGE = FileIntentUtils.imageExtensions;

    private FileExtensions() {
    }
}
