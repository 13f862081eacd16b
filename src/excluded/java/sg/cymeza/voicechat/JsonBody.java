/*
 * Request content that carries an object for JSON encoding, with its media type fixed at
 * construction to application/json with charset UTF-8.
 */
package sg.cymeza.voicechat;

import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.TreeMap;

public final class JsonBody extends CachedLengthContent {

    public final Object body;

    public String contentTypeHeader;

    /**
     * Both arguments must be non-null or it throws NullPointerException; only body is kept.
     */
    public JsonBody(TypedItemFactory objectMapper, Object body) {
        super("application/json; charset=UTF-8");
        if (objectMapper == null)
            throw new NullPointerException();
        if (body == null)
            throw new NullPointerException();
        this.body = body;
    }

    @Override
    public void writeTo(OutputStream outputStream) {
        Charset charset;
        // The charset comes from the media type's charset parameter when one is set, and is UTF-8
        // when there is no media type or no such parameter. A named charset that Java does not
        // support makes Charset.forName throw rather than fall back.
        MimeType mediaType = this.mediaType;
        if (mediaType != null) {
            TreeMap<String, String> hashedParams = mediaType.parameters;

            String charsetName = hashedParams.get("charset".toLowerCase());
            if (!(charsetName != null && Charset.forName(charsetName) != null)) {
                charset = CharsetHolder.UTF_8;
            } else {
                String charsetName2 = hashedParams.get("charset".toLowerCase());
                charset = charsetName2 != null ? Charset.forName(charsetName2) : null;
            }
        } else {
            charset = CharsetHolder.UTF_8;
        }

        throw null;
    }
}
