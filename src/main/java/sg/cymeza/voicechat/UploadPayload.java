/*
 * Mutable holder for a url, a title and a MediaServiceCallback, with no methods.
 */
package sg.cymeza.voicechat;

public final class UploadPayload {
    public String url;
    public String title;
    public MediaServiceCallback payload;
}
