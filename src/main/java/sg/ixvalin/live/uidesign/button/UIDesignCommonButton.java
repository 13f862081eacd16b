/*
 * Builds a button from a FrameLayout that inflates a layout holding a DrawableSizeTextView, then
 * styles both from public fields. The fields come from one of two constructors, either a style
 * number alone or XML attributes, and refresh pushes them onto the views: applyStyle sets
 * background and text color for the style and enabled state, then text size, width limits, text
 * with weight, icon size, tint and icons follow. setButtonEnabled and setText later change single
 * aspects without a full refresh.
 */
package sg.ixvalin.live.uidesign.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import sg.ixvalin.live.text.DrawableSizeTextView;
import sg.cymeza.voicechat.AttributeStyleable;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.UIUtil;

public class UIDesignCommonButton extends FrameLayout {

    /**
     * Selects the branch in applyStyle; values outside 1 to 6 leave background and text color
     * unchanged.
     */
    public int style = 1;

    public final DrawableSizeTextView textView;

    // TextView
    public Boolean bold;
    /**
     * Field initializers run after the FrameLayout constructor, so getContext() is available; 16dp
     * in pixels is the default when no attribute sets it.
     */
    public float textSize = (UIUtil.dpToPx(getContext(), 16));
    /**
     * -1 means unset; refresh applies only positive widths.
     */
    public float maxWidth = -1;
    public float minWidth = -1;
    public String text;

    // Icon
    public int startIconRes;
    public int endIconRes;
    public int iconWidth;
    public int iconHeight;
    public int iconTint;
    public int iconPadding;
    /**
     * Set only when a tint attribute is present, so a tint value of 0 can still be told apart from
     * no tint.
     */
    public boolean hasTint;

    // Button
    public boolean enabled = true;

    // Custom style colors
    public int backgroundColor;
    public int borderColor;
    public int textColor;
    public int borderWidth;
    public float cornerRadius;

    public UIDesignCommonButton(Context context, int style) {
        super(context);
        this.style = style;
        // This constructor reads no attributes, so icon fields and custom colors stay 0, maxWidth
        // and minWidth stay -1, and text stays null.
        LayoutInflater.from(context).inflate(R.layout.p1, this);
        textView = findViewById(R.id.common_btn_text);
        refresh();
    }

    public UIDesignCommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.p1, this);
        textView = findViewById(R.id.common_btn_text);
        if (attrs != null) {
            // Attributes are read by index from the styleable array; each getter's second argument
            // is the value used when the attribute is absent.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AttributeStyleable.UIDesignCommonButton);
            style = typedArray.getInt(17, 1);
            bold = typedArray.getBoolean(0, true);
            textSize = typedArray.getDimension(14,
                    UIUtil.dpToPx(context, 16));
            maxWidth = typedArray.getDimension(15, -1);
            minWidth = typedArray.getDimension(16, -1);
            text = typedArray.getString(13);
            startIconRes = typedArray.getResourceId(12, 0);
            endIconRes = typedArray.getResourceId(10, 0);
            iconPadding = typedArray.getDimensionPixelSize(11,
                    UIUtil.dpToPx(context, 8));
            enabled = typedArray.getBoolean(1, true);
            backgroundColor = typedArray.getColor(5, getResources().getColor(R.color.o));
            borderColor = typedArray.getColor(7, getResources().getColor(R.color.a4y));
            textColor = typedArray.getColor(9, getResources().getColor(R.color.m));
            borderWidth = typedArray.getDimensionPixelSize(8, 0);
            cornerRadius = typedArray.getDimensionPixelSize(6, UIUtil.dpToPx(context, 24));
            iconWidth = typedArray.getDimensionPixelSize(4, -1);
            iconHeight = typedArray.getDimensionPixelSize(2, -1);
            // hasValue tells an absent tint from an explicit one, since getColor alone would
            // return the 0 default either way.
            if (typedArray.hasValue(3)) {
                iconTint = typedArray.getColor(3, 0);
                hasTint = true;
            }
            typedArray.recycle();
        }
        refresh();
    }

    public final void applyStyle() {
        switch (this.style) {
            case 1:
                if (enabled) {
                    setBackgroundResource(R.drawable.i1);
                    textView.setTextColor(getResources().getColorStateList(R.color.a3v));
                } else {
                    setBackgroundResource(R.drawable.i2);
                    textView.setTextColor(getResources().getColorStateList(R.color.vv));
                }
                break;

            case 2:
                if (enabled) {
                    setBackgroundResource(R.drawable.ir);
                    textView.setTextColor(getResources().getColorStateList(R.color.a3u));
                } else {
                    setBackgroundResource(R.drawable.is);
                    textView.setTextColor(getResources().getColor(R.color.b4));
                }
                break;

            case 3:
                if (enabled) {
                    setBackgroundResource(R.drawable.e1);
                    textView.setTextColor(getResources().getColorStateList(R.color.n));
                } else {
                    setBackgroundResource(R.drawable.e2);
                    textView.setTextColor(0x4dffffff);
                }
                break;
            case 4:
                if (enabled) {
                    setBackgroundResource(R.drawable.ir);
                    textView.setTextColor(getResources().getColorStateList(R.color.a3y));
                } else {
                    setBackgroundResource(R.drawable.is);
                    textView.setTextColor(getResources().getColor(R.color.b4));
                }
                break;
            case 6:
                if (enabled) {
                    setBackgroundResource(R.drawable.i1);
                    textView.setTextColor(getResources().getColorStateList(R.color.a3y));
                } else {
                    setBackgroundResource(R.drawable.i2);
                    textView.setTextColor(getResources().getColor(R.color.vv));
                }
                break;

            case 5:
                // Style 5 builds its background from the custom fields instead of a drawable
                // resource: a fill color, a stroke of borderWidth pixels in borderColor, and
                // cornerRadius corners.
                GradientDrawable gradientDrawable = new GradientDrawable();

                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(backgroundColor);
                gradientDrawable.setStroke(borderWidth, borderColor);
                gradientDrawable.setCornerRadius(cornerRadius);
                setBackground(gradientDrawable);
                if (textView != null){
                    textView.setTextColor(textColor);
                }
                break;
            default:
                break;
        }
    }

    public final void setText(String text) {
        // TextUtils.equals treats two nulls as equal, so repeating the current text, null
        // included, does nothing.
        if (TextUtils.equals(this.text, text)) {
            return;
        }
        // A null text is stored, but the TextView keeps its previous text.
        if (text != null && textView != null) {
            textView.setText(text);
        }
        this.text = text;
    }

    public final void setButtonEnabled(boolean buttonEnabled) {
        this.enabled = buttonEnabled;
        // Updates the view's enabled flag and reruns applyStyle so the enabled or disabled
        // drawable and color take effect; text and icons are left as they are.
        setEnabled(buttonEnabled);
        applyStyle();
    }

    public final void refresh() {

        applyStyle();

        setEnabled(enabled);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        if (maxWidth > 0) {
            textView.setMaxWidth((int) maxWidth);
        }

        if (minWidth > 0) {
            textView.setMinWidth((int) minWidth);
        }

        // The typeface is chosen only when text is set; bold defaults to true when read from
        // attributes.
        if (text != null) {
            textView.setText(text);
            textView.setTypeface(bold ? Typeface.defaultFromStyle(Typeface.BOLD) :
                    Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // If either dimension is positive, equal sizes go through one call and unequal ones set
        // width and height separately, passing -1 for a dimension that was not given.
        if (iconWidth > 0 || iconHeight > 0) {
            if (iconWidth == iconHeight) {
                textView.setCompoundDrawableSize(iconHeight);
            } else {
                textView.setCompoundDrawableWidth(iconWidth);
                textView.setCompoundDrawableHeight(iconHeight);
            }
        }

        if (hasTint) {
            textView.setCompoundDrawableTint(iconTint);
        }

        if (startIconRes != 0) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(startIconRes, 0, 0, 0);
            textView.setCompoundDrawablePadding(iconPadding);
        }
        if (endIconRes != 0) {
            // This call replaces all four relative drawables, so startIconRes is passed again to
            // keep the start icon; with no start icon it is 0 and only the end icon shows.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(startIconRes, 0, endIconRes, 0);
            textView.setCompoundDrawablePadding(iconPadding);
        }
    }

}
