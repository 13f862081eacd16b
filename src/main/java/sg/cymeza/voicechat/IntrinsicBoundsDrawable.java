package sg.cymeza.voicechat;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Drawable wrapper that sizes the wrapped drawable to its intrinsic size. When the intrinsic
 * size is not positive (for example for a ColorDrawable), the wrapped drawable fills the bounds
 * of this drawable instead.
 */
public final class IntrinsicBoundsDrawable extends BaseImageTarget {
  public int intrinsicWidth;
  public int intrinsicHeight;

  @Override
  public final void draw(Canvas canvas) {
    if (intrinsicWidth != wrapped.getIntrinsicWidth()
        || intrinsicHeight != wrapped.getIntrinsicHeight()) {
      updateIntrinsicBounds();
    }
    super.draw(canvas);
  }

  @Override
  public final void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    updateIntrinsicBounds();
  }

  @Override
  public final void applyMatrix(Matrix matrix) {
    applyParentMatrix(matrix);
  }

  @Override
  public final Drawable replaceDrawable(Drawable drawable) {
    Drawable oldDrawable = super.replaceDrawable(drawable);
    updateIntrinsicBounds();
    return oldDrawable;
  }

  /**
   * Records the intrinsic size of the wrapped drawable and sets its bounds to that size, or to
   * the bounds of this drawable when the size is not positive.
   */
  public final void updateIntrinsicBounds() {
    Drawable wrapped = this.wrapped;
    Rect oldBounds = getBounds();
    intrinsicWidth = wrapped.getIntrinsicWidth();
    intrinsicHeight = wrapped.getIntrinsicHeight();
    if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
      // Let the Image fill the entire view.
      wrapped.setBounds(oldBounds);
    } else {
      wrapped.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
    }
  }

  protected IntrinsicBoundsDrawable() {
    super(null);
  }
}
