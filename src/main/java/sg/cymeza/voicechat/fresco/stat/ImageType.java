/*
 * Enumerates encoded formats, with an UNKNOWN fallback, for tagging loaded images in statistics.
 */
package sg.cymeza.voicechat.fresco.stat;

public enum ImageType {
    UNKNOWN,
    WEBP,
    PNG,
    JPG,
    GIF,
    HEIF,
    H264,
    BMP
}
