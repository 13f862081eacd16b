/*
 * Mutable frame description; the int fields default to 0 and aspectRatio to null.
 */
package sg.cymeza.voicechat;

import android.util.Rational;

public final class VideoFrameInfo {
    public int width;
    public int height;
    public Rational aspectRatio;
    public int rotation;
}
