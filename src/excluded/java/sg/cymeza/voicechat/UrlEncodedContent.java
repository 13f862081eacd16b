/*
 * Writes its content object to an output stream as form-encoded key=value pairs joined by '&'.
 * writeTo picks the charset, turns the content into a map and escapes each key. It passes every
 * non-null value to appendParam, and iterables and arrays become one pair per element under the
 * same key. appendParam writes the separator and the escaped value and returns the first-pair
 * flag, which the caller must pass into the next call.
 */
package sg.cymeza.voicechat;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class UrlEncodedContent extends CachedLengthContent {
    public Object content;

    public UrlEncodedContent(String str) {
        super(str);
    }

    /**
     * Returns the updated flag, which stays true while only skipped values have been seen, so no
     * leading '&' is ever written.
     */
    public static boolean appendParam(boolean first, BufferedWriter bufferedWriter, String str, Object obj) throws IOException {
        if (obj == null || com.google.api.client.util.z.x(obj)) {
            return first;
        }
        if (first) {
            first = false;
        } else {
            bufferedWriter.write("&");
        }
        bufferedWriter.write(str);
        String value;
        if (obj instanceof Enum) {
            value = FieldAccessor2.ofEnum((Enum) obj).name;
        } else {
            value = obj.toString();
        }
        String escaped = UrlDecoder.escaper.escape(value);
        // An empty escaped value writes the key alone, with no '='.
        if (escaped.length() != 0) {
            bufferedWriter.write("=");
            bufferedWriter.write(escaped);
        }
        return first;
    }

    @Override
    public final void writeTo(OutputStream outputStream) throws IOException {
        MimeType mimeType = this.mediaType;
        Charset charset;
        // UTF-8 is used when there is no media type or it has no charset parameter; otherwise the
        // named charset is used.
        if (mimeType != null) {
            TreeMap treeMap = mimeType.params;
            String str = (String) treeMap.get("charset".toLowerCase());
            if (str == null || Charset.forName(str) == null) {
                charset = CharsetHolder.UTF_8;
            } else {
                str = (String) treeMap.get("charset".toLowerCase());
                if (str == null) {
                    charset = null;
                } else {
                    charset = Charset.forName(str);
                }
            }
        } else {
            charset = CharsetHolder.UTF_8;
        }
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, charset);
        BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
        Object obj2 = this.content;
        Map map;
        if (obj2 != null) {
            if (com.google.api.client.util.z.x(obj2)) {
                map = Collections.emptyMap();
            } else if (obj2 instanceof Map) {
                map = (Map) obj2;
            } else {
                map = new com.google.api.client.util.y(obj2, false);
            }
        } else {
            Boolean bool = com.google.api.client.util.z.z;
            map = Collections.emptyMap();
        }
        boolean first = true;
        // Example: content {a=1, b=[x, y]} in that iteration order is written as a=1&b=x&b=y if
        // escaping leaves those characters unchanged; entries whose value is null are left out
        // entirely.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            Object obj = entry.getValue();
            if (obj != null) {
                String str2 = (String) entry.getKey();
                str2 = UrlDecoder.escaper.escape(str2);
                Class cls = obj.getClass();
                if (!(obj instanceof Iterable) && !cls.isArray()) {
                    first = appendParam(first, bufferedWriter, str2, obj);
                } else {
                    for (Object next : TypeUtils.iterate(obj)) {
                        first = appendParam(first, bufferedWriter, str2, next);
                    }
                }
            }
        }
        // The writer is flushed but not closed, so the output stream stays open for the caller.
        bufferedWriter.flush();
    }
}
