/*
 * Plain holder for video stream properties, with a toString that lists every field.
 */
package sg.cymeza.voicechat;

/**
 * 视频文件信息
 *
 */
public final class VideoInfo extends Object {

    /**
     * The numeric fields stay 0 until assigned. This class sets no units or ranges for them.
     */
    public int width;
    public int height;
    public int duration;
    public int frameRate;
    public int decodeYuvFormat;
    public int trackIndex;
    public int rotation;
    /**
     * mime and path start empty rather than null, so toString prints nothing after "mime=" and
     * "path=" until they are set.
     */
    public String mime = "";
    public int bitRate;
    public String path = "";

    @Override
    public final String toString() {
        return "VideoInfo{" +
                "width=" + width +
                ", height=" + height +
                ", duration=" + duration +
                ", frameRate=" + frameRate +
                ", decodeYuvFormat=" + decodeYuvFormat +
                ", trackIndex=" + trackIndex +
                ", rotation=" + rotation +
                ", mime=" + mime +
                ", bitRate=" + bitRate +
                ", path=" + path +
                "}";
    }
}
