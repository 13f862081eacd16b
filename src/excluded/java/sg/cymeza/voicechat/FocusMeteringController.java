/*
 * Holds a preview view and sets the inherited aspectRatio to null on construction; previewRect and
 * matrix start null, and defaultMeteringPoint is fixed at (2, 2).
 */
package sg.cymeza.voicechat;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;

public final class FocusMeteringController extends MeteringPointCreator {
    public final androidx.camera.view.y previewView;

    public Rect previewRect;

    public Matrix matrix;

    public static final PointF defaultMeteringPoint = new PointF(2f, 2f);

    public FocusMeteringController(androidx.camera.view.y previewView) {
        aspectRatio = null;
        this.previewView = previewView;
    }

}
