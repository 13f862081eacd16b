/*
 * Content whose byte length is found by writing it once into a CountingOutputStream and caching
 * the count. A media type string, when given, is parsed into an HttpMediaType, which getType
 * rebuilds into text.
 */
package sg.cymeza.voicechat;

import com.google.api.client.http.HttpMediaType;

import java.io.IOException;

public abstract class CachedLengthContent implements PayloadSource {
    public final HttpMediaType mediaType;

    /**
     * -1 marks "not measured yet"; any measured count replaces it for all later calls.
     */
    public long contentLength = -1;

    @Override
    public final long getTimestamp() throws IOException {
        // Try reading the size from a CountingOutputStream and cache the result
        if (contentLength == -1) {
            final CountingOutputStream cos = new CountingOutputStream();
            try {
                writeTo(cos);
            } finally {
                cos.close();
            }
            // The count is stored only if writeTo returns normally; if it throws, the value stays
            // -1 and the next call measures again.
            contentLength = cos.count;
        }
        return contentLength;
    }

    public CachedLengthContent(String mediaType) {
        this(mediaType != null ? new HttpMediaType(mediaType) : null);
    }

    public CachedLengthContent(HttpMediaType mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public final String getType() {
        // A content created without a media type reports a null type.
        if (mediaType == null) {
            return null;
        }
        return mediaType.build();
    }

}
