/*
 * Each callback lets the base delegate fill in its defaults first and then sets the checked fields
 * from the button's live state, so the value reflects the moment the event or node is built.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import com.google.android.material.internal.CheckableImageButton;

/**
 * Marks the button as checkable and copies its checked state into accessibility events and node info.
 */
public final class CheckableButtonAccessibilityDelegate
        extends AccessibilityDelegateCompat {
    public final CheckableImageButton button;

    public CheckableButtonAccessibilityDelegate(CheckableImageButton button) {
        this.button = button;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        // Runs before the checked flag is set, so nothing the base class writes can replace it.
        super.onInitializeAccessibilityEvent(view, event);
        // Read on every call rather than cached, so a toggle between two events is reflected.
        boolean checked = this.button.isChecked();
        event.setChecked(checked);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        // Both setters act on the same unwrapped platform node; checkable is set so the checked
        // value is meaningful to accessibility services.
        nodeInfo.unwrap().setCheckable(true);
        AccessibilityNodeInfo accInfo = nodeInfo.unwrap();
        boolean checked = this.button.isChecked();
        accInfo.setChecked(checked);
    }
}
