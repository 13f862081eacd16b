/*
 * Callback for changes to a transform Matrix and to a RectF.
 */
package sg.cymeza.voicechat;

import android.graphics.Matrix;
import android.graphics.RectF;

public interface MatrixRectObserver {
    void onMatrixChanged(Matrix matrix);

    void onRectChanged(RectF rect);
}
