/*
 * Interface for a frame source that draws a frame by index onto a canvas for a Drawable, reports
 * frame count and current index, and takes the alpha, bounds and color filter settings a Drawable
 * passes on.
 */
package sg.cymeza.voicechat;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public interface FrameBackend extends ValueSource2 {
    void clear();

    boolean draw(int i, Canvas canvas, Drawable drawable);

    int getFrameCount();

    int getFrameIndex();

    void setAlpha(int i);

    void setBounds(Rect rect);

    void setColorFilter(ColorFilter colorFilter);
}
