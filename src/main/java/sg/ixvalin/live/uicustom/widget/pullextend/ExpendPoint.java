/*
 * Draws a filled gray anti-aliased circle centered in the view, its diameter equal to the view
 * height.
 */
package sg.ixvalin.live.uicustom.widget.pullextend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ExpendPoint extends View {

    public float radius = 15;
    public final Paint paint;

    public ExpendPoint(Context context, AttributeSet attrs) {
        super(context, attrs,0);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.GRAY);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on each draw from the height, so the initial 15 is never used for drawing.
        radius = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;

        Paint paint = this.paint;
        paint.setAlpha(255);
        canvas.drawCircle(centerX, centerY, radius, paint);

    }
}
