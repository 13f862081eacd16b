/*
 * Shows a small badge: white centered text on a filled background whose corners are rounded by
 * half of dotSize, so it renders as a circle or a pill. The constructor reads dotSize and isNew
 * from attributes, picks a fallback size, styles the text, then calls refreshShape. applyDotSize
 * redraws the background after dotSize or color change.
 */
package sg.ixvalin.live.uicustom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import sg.cymeza.voicechat.AttributeStyleable;
import sg.cymeza.voicechat.DotViewTextWatcher;
import sg.cymeza.voicechat.ScreenUtils;

public class DotView extends AppCompatTextView {

    public float dotSize;
    public int color;
    public static final int DEFAULT_VALUE = 0;
    public boolean isNew;

    public DotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AttributeStyleable.DotView);
            if (typedArray != null){
                // Index 1 gives dotSize in pixels; the default 0 leaves it unset so the fallback
                // below picks a size.
                dotSize = typedArray.getDimensionPixelSize(1,
                        DEFAULT_VALUE);
                isNew = typedArray.getBoolean(0, false);
                typedArray.recycle();
            }
        }
        color = 0xFFFF3366;
        // The four ORed values form 0xFFFFFFFF, opaque white.
        setTextColor(0xFF | 0xFF00 | 0xFF0000 | 0xFF000000);
        setGravity(Gravity.CENTER);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Unset size is 8dp for an empty dot without isNew, otherwise 16dp so text or the NEW
        // label fits.
        if (dotSize <= 0) {
            dotSize = ScreenUtils.dpToPx(TextUtils.isEmpty(getText()) && !isNew ? 8F : 16F);
        }
        // Screens at density 1.5 or lower get 9dip text, denser ones 10dip.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, metrics.density <= 1.5 ? 9 : 10);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics);
        setPadding(padding, 0, padding, 0);
        refreshShape();
        addTextChangedListener(new DotViewTextWatcher(this));
    }

    public final void refreshShape() {
        applyDotSize();
        if (isNew) {
            setText("NEW");
        }
    }

    /** Redraws the background and size for the current dotSize and color, leaving the text alone. */
    public final void applyDotSize() {
        // RoundRectShape takes x/y radius pairs for four corners; with every radius dotSize/2 and
        // height dotSize, a 16px dot gets radius 8, a circle at minimum width and a pill when text
        // widens it.
        float[] floats = {
                dotSize / 2, dotSize / 2, dotSize / 2, dotSize / 2,
                dotSize / 2, dotSize / 2, dotSize / 2, dotSize / 2};
        RoundRectShape roundRectShape = new RoundRectShape(floats, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.setIntrinsicHeight((int) dotSize);
        shapeDrawable.setIntrinsicWidth((int) dotSize);
        shapeDrawable.setPadding(0,0,0,0);
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        setBackground(shapeDrawable);
        setHeight((int) dotSize);
        setMinWidth((int) dotSize);
    }
}
