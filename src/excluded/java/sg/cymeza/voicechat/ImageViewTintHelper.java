/*
 * Applies the image, tint list and tint mode from an ImageView's XML attributes, and re-applies
 * tint on API 21. Call loadFromAttributes once while inflating. Call applySupportTint whenever the
 * drawable or its state changes. On API 21 a reused TintInfo carries the view's current tint into
 * DrawableTintCompat.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import androidx.core.view.ViewCompat;

public final class ImageViewTintHelper {
   public final ImageView imageView;
   /**
    * Created lazily by applySupportTint and reused on later calls; it stays null on every API
    * level other than 21.
    */
   public TintInfo tintInfo;
   public int tintMode;

   public ImageViewTintHelper(ImageView imageView) {
      this.imageView = imageView;
   }

   public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
      ImageView view = this.imageView;
      int[] styleable = ResourceIds.imageViewStyleable;
      Context context = view.getContext();
      // The wrapper must be recycled, which the finally block below guarantees even if a later
      // step throws.
      TypedArrayWrapper attributes = TypedArrayWrapper.obtain(context, attrs, styleable, defStyleAttr, 0);
      // Records which attributes came from XML so layout inspection tools can show them; it does
      // not change the view.
      ViewCompat.saveAttributeDataForStyleable(view, view.getContext(), styleable, attrs, attributes.typedArray, defStyleAttr);

      try {
         Drawable drawable = view.getDrawable();
         if (drawable == null) {
            // Index 1 is the image resource; -1 means the attribute is absent. The XML image is
            // used only when the view has no drawable yet.
            int resourceId = attributes.typedArray.getResourceId(1, -1);
            if (resourceId != -1) {
               drawable = ColorStateListResolver.getDrawable(view.getContext(), resourceId);
               if (drawable != null) {
                  view.setImageDrawable(drawable);
                  DrawableTintUtils.fixDrawable(drawable);
               }
            }
         } else {
            DrawableTintUtils.fixDrawable(drawable);
         }

         // Index 2 is the tint list, applied only when the attribute is present, so an existing
         // tint is not cleared.
         if (attributes.typedArray.hasValue(2)) {
            ColorStateList tintList = attributes.getColorStateList(2);
            int sdkInt = Build.VERSION.SDK_INT;
            view.setImageTintList(tintList);
            // On API 21 the drawable is set again so the new tint takes effect
            if (sdkInt == 21) {
               drawable = view.getDrawable();
               if (drawable != null && view.getImageTintList() != null) {
                  if (drawable.isStateful()) {
                     drawable.setState(view.getDrawableState());
                  }

                  view.setImageDrawable(drawable);
               }
            }
         }

         if (attributes.typedArray.hasValue(3)) {
            // Index 3 is the tint mode as an int; -1 or an unknown value is passed to
            // parseTintMode with a null fallback.
            PorterDuff.Mode mode = DrawableTintUtils.parseTintMode(attributes.typedArray.getInt(3, -1), null);
            int sdkInt = Build.VERSION.SDK_INT;
            view.setImageTintMode(mode);
            // Same API 21 refresh as for the tint list, so a mode set without a new drawable still
            // takes effect.
            if (sdkInt == 21) {
               drawable = view.getDrawable();
               if (drawable != null && view.getImageTintList() != null) {
                  if (drawable.isStateful()) {
                     drawable.setState(view.getDrawableState());
                  }

                  view.setImageDrawable(drawable);
               }
            }
         }
      } finally {
         attributes.recycle();
      }

   }

   public final void applySupportTint() {
      ImageView view = this.imageView;
      Drawable drawable = view.getDrawable();
      if (drawable != null) {
         DrawableTintUtils.fixDrawable(drawable);
         int sdkInt = Build.VERSION.SDK_INT;
         // The first test is implied by the second, so this branch runs only on API 21.
         if (sdkInt <= 21 && sdkInt == 21) {
            if (this.tintInfo == null) {
               this.tintInfo = new TintInfo();
            }

            TintInfo info = this.tintInfo;
            // Resetting all four fields stops a tint removed since the last call from being
            // applied again.
            info.tintList = null;
            info.hasTint = false;
            info.tintMode = null;
            info.hasTintMode = false;
            ColorStateList tintList = view.getImageTintList();
            if (tintList != null) {
               info.hasTint = true;
               info.tintList = tintList;
            }

            PorterDuff.Mode mode = view.getImageTintMode();
            if (mode != null) {
               info.hasTintMode = true;
               info.tintMode = mode;
            }

            // With neither a tint list nor a mode on the view, the drawable is left untinted.
            if (info.hasTint || info.hasTintMode) {
               DrawableTintCompat.tintDrawable(drawable, info, view.getDrawableState());
            }

         }
      }
   }
}
