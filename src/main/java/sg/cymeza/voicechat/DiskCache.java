package sg.cymeza.voicechat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Entries of the app's keyed disk cache (ProviderHolder's provider): each writes its content into the file it is given. */
public final class DiskCache {
    private DiskCache() {
    }

    public interface CacheEntry {
        void writeTo(File file) throws IOException;
    }

    /** A text entry, written as UTF-8. */
    public static final class TextEntry implements CacheEntry {
        public final String text;

        public TextEntry(String text) {
            this.text = text;
        }

        @Override
        public void writeTo(File file) throws IOException {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            }
        }
    }
}
