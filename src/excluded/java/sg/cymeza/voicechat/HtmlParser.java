package sg.cymeza.voicechat;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.jsoup.nodes.Document;

public final class HtmlParser {

    public static Document parse(String html) {
        org.jsoup.parser.z treeBuilder = new org.jsoup.parser.z();
        treeBuilder.l(new StringReader(html), "", new org.jsoup.parser.y(treeBuilder));
        treeBuilder.v();
        HtmlCharReader charReader = treeBuilder.y;
        Reader reader = charReader.reader;
        // The reader is closed with any IOException ignored. The finally block drops the reader,
        // buffer and cache even if close fails.
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                // ignored
            } finally {
                charReader.reader = null;
                charReader.buffer = null;
                charReader.cache = null;
            }
        }
        // These builder fields are cleared before returning, and the builder is not used again.
        treeBuilder.y = null;
        treeBuilder.x = null;
        treeBuilder.v = null;
        return treeBuilder.w;
    }
}
