/*
 * A single-method loader contract whose load may fail with an I/O or XML pull-parser error.
 */
package sg.cymeza.voicechat;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public interface XmlLoader {
    void load() throws IOException, XmlPullParserException;
}
