/*
 * TextView that draws outlined text. When the StrokeTextView attributes give a non-zero stroke
 * colour and a positive width, onDraw paints the text twice: first as a round-joined stroke in
 * strokeColor, then filled in the original colours on top. isDrawingStroke stays raised across
 * both passes, so the invalidate calls caused by the colour changes are dropped instead of
 * scheduling yet another draw.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import sg.cymeza.voicechat.R;

public class StrokeTextView extends AppCompatTextView
{
    public int strokeColor = 0;
    public float strokeWidth;
    public boolean isDrawingStroke;

    public StrokeTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StrokeTextView(Context context, AttributeSet attributeSet, int styles)
    {
        super(context, attributeSet, styles);

        strokeWidth = 0.0f;
        if (attributeSet != null)
        {
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.StrokeTextView);
            strokeColor = a.getColor(0, 0);
            strokeWidth = a.getDimension(1, 0.0f);
            a.recycle();
        }
    }

    @Override
    public final void invalidate()
    {
        // Skipped while onDraw is swapping colours, otherwise every setTextColor in onDraw would
        // trigger a redraw.
        if (!isDrawingStroke)
        {
            super.invalidate();
        }
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        // A transparent colour of 0 or a non-positive width means plain text with a single pass.
        if (strokeColor == 0 || strokeWidth <= 0)
        {
            super.onDraw(canvas);
        }
        else
        {
            isDrawingStroke = true;
            ColorStateList oldColors = getTextColors();
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeMiter(10);
            setTextColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            // The saved ColorStateList, not a single colour, is restored, so state-dependent text
            // colours survive the fill pass.
            setTextColor(oldColors);
            super.onDraw(canvas);
            isDrawingStroke = false;
        }
    }
}
