/*
 * Settings row that reads styled attributes once in its constructor and inflates one of two
 * layouts. The editable layout has an EditText and a clear icon. The read-only layout has a
 * TextView plus optional arrow and beans icons. Both attach a LengthLimitWatcher to the right-hand
 * field and apply title, text and hint from attributes. In the editable variant this view listens
 * to the field's focus and the icon's clicks: the icon shows only while the field is focused and
 * non-empty, and clicking it empties the field.
 */
package com.yy.iheima.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import sg.cymeza.voicechat.AttrIds3;
import sg.cymeza.voicechat.LengthLimitWatcher;
import sg.cymeza.voicechat.R;

public class SimpleSettingItemView extends FrameLayout implements View.OnFocusChangeListener, View
        .OnClickListener {
    public final int unsetId;
    public final TextView leftText;
    /**
     * Read once from attribute index 0; after construction only the matching one of rightEdit or
     * rightText is assigned, the other stays null.
     */
    public final boolean editable;
    public EditText rightEdit;
    public TextView rightText;
    public ImageView deleteIcon;

    public SimpleSettingItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.unsetId = -1;
        // Attributes are read by position in AttrIds3.bannerAttrs; colors default to 0 when
        // absent, and 0 is treated below as keep the layout's own color.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, AttrIds3
                .bannerAttrs, 0, 0);
        String title = typedArray.getString(1);
        String text = typedArray.getString(4);
        String hint = typedArray.getString(3);
        boolean showArrow = typedArray.getBoolean(7, false);
        boolean showBeans = typedArray.getBoolean(8, false);
        this.editable = typedArray.getBoolean(0, false);
        int titleColor = typedArray.getColor(2, 0);
        int textColor = typedArray.getColor(5, 0);
        typedArray.getColor(6, 0);
        // Inflated with attachToRoot false and then added with addView, so the inflated root
        // becomes a child of this frame.
        View inflate = LayoutInflater.from(context).inflate(editable ? R.layout.h3 : R.layout.h4,
                this, false);
        this.leftText = (TextView) inflate.findViewById(R.id.tx_setting_item_left);
        if (titleColor != 0) {
            this.leftText.setTextColor(titleColor);
        }
        if (this.editable) {
            this.rightEdit = (EditText) inflate.findViewById(R.id.tx_setting_item_right);
            this.deleteIcon = ((ImageView) inflate.findViewById(R.id
                    .iv_setting_item_text_delete));
            // The same watcher type is attached in both branches, each time given this row and the
            // field it watches.
            this.rightEdit.addTextChangedListener(new LengthLimitWatcher(this, this.rightEdit));
            if (textColor != 0) {
                this.rightEdit.setTextColor(textColor);
            }
            this.rightEdit.setOnFocusChangeListener(this);
            this.deleteIcon.setOnClickListener(this);
        } else {
            this.rightText = (TextView) inflate.findViewById(R.id.tx_setting_item_right);
            ImageView privateIcon = (ImageView) inflate.findViewById(R.id.iv_private);
            this.rightText.addTextChangedListener(new LengthLimitWatcher(this, this.rightText));
            if (textColor != 0) {
                this.rightText.setTextColor(textColor);
            }
            ImageView arrowIcon = (ImageView) inflate.findViewById(R.id.iv_arrow);
            // Arrow and beans icons exist only in the read-only layout; GONE removes them from
            // layout space when their flag is off.
            if (showArrow) {
                arrowIcon.setVisibility(View.VISIBLE);
            } else {
                arrowIcon.setVisibility(View.GONE);
            }
            ImageView beansIcon = (ImageView) inflate.findViewById(R.id
                    .img_setting_item_beans_icon);
            if (showBeans) {
                beansIcon.setVisibility(View.VISIBLE);
            } else {
                beansIcon.setVisibility(View.GONE);
            }
        }
        addView(inflate);
        // Title, text and hint are applied only when non-empty, leaving the layout's defaults
        // otherwise; text and hint go to whichever field the editable branch assigned.
        if (!TextUtils.isEmpty(title)) {
            this.leftText.setText(title);
        }
        if (!TextUtils.isEmpty(text)) {
            (this.editable ? this.rightEdit : this.rightText).setText(text);
        }
        if (!TextUtils.isEmpty(hint)) {
            (this.editable ? this.rightEdit : this.rightText).setHint(hint);
        }
        // Safe to recycle here because every attribute value was copied into locals before use.
        typedArray.recycle();
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The null checks make this a no-op for read-only rows. Example: gaining focus with text
        // "ab" shows the icon; losing focus, or focus with empty text, hides it.
        if (this.deleteIcon != null && this.rightEdit != null) {
            this.deleteIcon.setVisibility((!hasFocus || TextUtils.isEmpty(this.rightEdit.getText()
                    .toString())) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final void onClick(View view) {
        // Reacts only to the clear icon and only when the editable fields exist; it empties the
        // field without changing focus.
        if (view.getId() == R.id.iv_setting_item_text_delete && this.deleteIcon != null &&
                this.rightEdit != null) {
            this.rightEdit.setText("");
        }
    }
}
