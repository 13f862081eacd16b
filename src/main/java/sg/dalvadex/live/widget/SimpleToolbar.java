/*
 * Toolbar that inflates its own layout into itself and keeps references to the left button
 * container and icon, the right button container and the left text view. The left container gets a
 * NoOpClickListener3 at construction, and setLeftText shows or hides the left text.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sg.cymeza.voicechat.NoOpClickListener3;
import sg.cymeza.voicechat.R;

public class SimpleToolbar extends RelativeLayout {
    public final ImageView leftButtonIcon;
    public final LinearLayout leftButtonContainer;
    public final LinearLayout rightButtonContainer;
    public final TextView leftTextView;

    public SimpleToolbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Attaching the layout to this view lets the findViewById calls below find the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.l5, this, true);
        this.leftButtonContainer = findViewById(R.id.ll_btn_left);
        this.leftButtonIcon = findViewById(R.id.iv_btn_left);
        this.rightButtonContainer = findViewById(R.id.ll_btn_right);
        ImageView right = findViewById(R.id.iv_btn_right);
        FrameLayout cont = findViewById(R.id.fl_center);
        TextView center = findViewById(R.id.tv_center_text);
        leftTextView = findViewById(R.id.tv_left_text);
        View divider = findViewById(R.id.v_toolbar_div);
        View root = findViewById(R.id.layout_root);
        leftButtonContainer.setOnClickListener(new NoOpClickListener3());
    }

    public final void setLeftText(String text) {
        // Null or empty text clears the view and hides it with GONE, so it takes no space; any
        // other text is set and shown.
        if (TextUtils.isEmpty(text)) {
            leftTextView.setText("");
            leftTextView.setVisibility(View.GONE);
        }
        else {
            leftTextView.setText(text);
            leftTextView.setVisibility(View.VISIBLE);
        }
    }
}
