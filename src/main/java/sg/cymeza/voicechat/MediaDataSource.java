/*
 * Contract for a named media source that is opened and closed, read into a caller's buffer with a
 * given size, skipped forward, and attached to a MediaExtractor.
 */
package sg.cymeza.voicechat;

import android.media.MediaExtractor;

import java.io.FileNotFoundException;
import java.io.IOException;

public interface MediaDataSource {
    String getSourceName();

    void open() throws FileNotFoundException;

    void close() throws IOException;


    int read(byte[] buffer, int size) throws IOException;

    void skip(long duration) throws IOException;

    void setExtractor(MediaExtractor extractor) throws IOException;
}
