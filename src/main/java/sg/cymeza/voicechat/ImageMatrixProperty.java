/*
 * Lets animators read and write an ImageView's image matrix as a Property.
 */
package sg.cymeza.voicechat;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public final class ImageMatrixProperty extends Property {

    public final Matrix tempMatrix = new Matrix();

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
    }

    @Override
    public final Object get(Object object) {
        ImageView imageView = (ImageView) object;
        Matrix currentMatrix = imageView.getImageMatrix();
        // get returns the same shared Matrix each time and the next get overwrites it, so callers
        // must copy it to keep a value.
        Matrix matrix = this.tempMatrix;
        matrix.set(currentMatrix);
        return matrix;
    }

    @Override
    public final void set(Object object, Object value) {
        ImageView imageView = (ImageView) object;
        Matrix matrix = (Matrix) value;

        imageView.setImageMatrix(matrix);
    }
}
