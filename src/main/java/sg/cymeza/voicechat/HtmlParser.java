package sg.cymeza.voicechat;

import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;

public final class HtmlParser {

    /** Parses html with jsoup's HTML tree builder and no base URI; the builder's reader is closed afterwards. */
    public static Document parse(String html) {
        return Parser.parse(html, "");
    }
}
