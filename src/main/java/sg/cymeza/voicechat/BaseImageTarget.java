package sg.cymeza.voicechat;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ForwardingDrawable;

/** A drawable that draws another one, which can be swapped: Fresco's ForwardingDrawable under the names the app uses. */
public class BaseImageTarget extends ForwardingDrawable {
    /** The wrapped drawable, under both names the app reads it by. */
    public Drawable currentDrawable;
    public Drawable wrapped;

    public BaseImageTarget(Drawable drawable) {
        super(drawable);
        currentDrawable = drawable;
        wrapped = drawable;
    }

    @Override
    protected Drawable setCurrentWithoutInvalidate(Drawable newDelegate) {
        Drawable previous = super.setCurrentWithoutInvalidate(newDelegate);
        currentDrawable = newDelegate;
        wrapped = newDelegate;
        return previous;
    }

    @Override
    public Drawable setCurrent(Drawable newDelegate) {
        return replaceDrawable(newDelegate);
    }

    /** Swaps the wrapped drawable and redraws; returns the previous one. */
    public Drawable replaceDrawable(Drawable drawable) {
        return super.setCurrent(drawable);
    }

    /** Shows the given drawable in place of the current one. */
    public void applyDrawable(Drawable drawable) {
        setDrawable(drawable);
    }

    @Override
    public void getTransform(Matrix transform) {
        applyMatrix(transform);
    }

    /** The transform this drawable applies, on top of its parents'. */
    public void applyMatrix(Matrix matrix) {
        applyParentMatrix(matrix);
    }

    protected void applyParentMatrix(Matrix matrix) {
        getParentTransform(matrix);
    }
}
