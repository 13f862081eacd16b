package sg.cymeza.voicechat;

import java.io.File;

public final class FileImageSource extends UploadBody {

    public final ContentType contentType;

    public final File file;

    public FileImageSource(ContentType contentType, File file) {
        this.contentType = contentType;
        this.file = file;
    }

    @Override
    public final long getRetryDelay() {
        // File size in bytes; File.length() gives 0 when the file is missing.
        return this.file.length();
    }

    @Override
    public final ContentType getMediaType() {
        return this.contentType;
    }

    @Override
    public final void dispatchEvent(ByteSink byteSink) {
        InputStreamSource source = null;
        try {
            source = FileSources.open(this.file);
            byteSink.writeAll(source);
        } finally {
            // Closed even when writing fails; source is still null if open threw.
            IoUtils.closeQuietly(source);
        }
    }
}
