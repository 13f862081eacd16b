/*
 * Holds one cached response as raw bytes plus its MIME type, encoding and header map, filled and
 * read through setters and getters.
 */
package sg.cymeza.voicechat.webcache.core.cache.model;

import java.util.Map;

@SuppressWarnings("unused")
public class CacheReponse {

    private byte[] resByte;
    private String resMime;
    private String resEncoding;
    private Map<String, String> resHeader;

    public byte[] getResByte() {
        return resByte;
    }

    public String getResEncoding() {
        return resEncoding;
    }

    public Map<String, String> getResHeader() {
        return resHeader;
    }

    public String getResMime() {
        return resMime;
    }

    /**
     * The array is kept as given, not copied, so later changes by the caller show through here.
     */
    public void setResByte(byte[] resByte) {
        this.resByte = resByte;
    }

    public void setResEncoding(String resEncoding) {
        this.resEncoding = resEncoding;
    }

    /**
     * The map is likewise stored by reference; null is accepted.
     */
    public void setResHeader(Map<String, String> resHeader) {
        this.resHeader = resHeader;
    }

    public void setResMime(String resMime) {
        this.resMime = resMime;
    }
}
