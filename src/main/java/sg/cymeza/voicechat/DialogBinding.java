/*
 * Holds the views of a dialog layout and returns its ConstraintLayout as the root. It only stores
 * references; it does no lookup or inflation itself.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;
import sg.dalvadex.live.pkd.ShapeTextView;
import sg.dalvadex.live.post.widget.FontWeightTextView;

public final class DialogBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final UIDesignCommonButton confirmButton;
    public final ShapeTextView titleView;
    public final TextView messageView;
    public final TextView cancelView;
    public final TextView hintView;
    public final FontWeightTextView badgeView;
    public final TextView countView;
    public final TextView timeView;
    public final TextView extraView;

    /**
     * Arguments bind by position: textView, textView2 and textView3 become message, cancel and
     * hint. After the badge, textView4 to textView6 become count, time and extra. Swapping two
     * TextView arguments still compiles but binds the wrong views.
     */
    public DialogBinding(ConstraintLayout constraintLayout, UIDesignCommonButton uIDesignCommonButton, ShapeTextView shapeTextView, TextView textView, TextView textView2, TextView textView3, FontWeightTextView fontWeightTextView, TextView textView4, TextView textView5, TextView textView6) {
        this.rootView = constraintLayout;
        this.confirmButton = uIDesignCommonButton;
        this.titleView = shapeTextView;
        this.messageView = textView;
        this.cancelView = textView2;
        this.hintView = textView3;
        this.badgeView = fontWeightTextView;
        this.countView = textView4;
        this.timeView = textView5;
        this.extraView = textView6;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
