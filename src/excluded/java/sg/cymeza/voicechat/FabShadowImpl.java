/*
 * Shadow handling for a floating action button. Shadow updates are passed to a static method on
 * the owning button, padding is always reported as zero, and reset does nothing. On a state change
 * under API 21 only, elevation and translation Z are set to zero.
 */
package sg.cymeza.voicechat;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabShadowImpl extends ShadowImpl {

  public FabShadowImpl(VisibilityImageButton obj, FloatingActionButton.z delegate) {
    super(obj, delegate);
  }

  @Override
  public final void updateShadow() {
    FloatingActionButton floatingActionButton = ((FloatingActionButton.z) this.shadowDelegate).this$0;
    floatingActionButton.getClass();
    FloatingActionButton.x(floatingActionButton);
  }

  @Override
  public final void onStateChanged(int[] state) {
    // On API 21 both values end up zero whatever the enabled, pressed, focused or hovered state
    // is; other API levels leave the view untouched.
    if (Build.VERSION.SDK_INT == 21) {
      View view = this.view;
      boolean enabled = view.isEnabled();
      view.setElevation(0.0f);
      if (enabled && !view.isPressed() && !view.isFocused()) {
        view.isHovered();
      }
      view.setTranslationZ(0.0f);
    }
  }

  @Override
  public final void onReset() {
  }

  @Override
  public final void getPadding(Rect rect) {
    FloatingActionButton floatingActionButton = ((FloatingActionButton.z) this.shadowDelegate).this$0;
    floatingActionButton.getClass();
    // The owning button is fetched, but the padding is zero on every side.
    rect.set(0, 0, 0, 0);
  }

}
