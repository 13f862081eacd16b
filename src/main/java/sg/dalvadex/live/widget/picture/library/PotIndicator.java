/*
 * Lays out a single row of equal-sized circular Dot children inside a FrameLayout and sizes itself
 * to fit them exactly. Measuring and layout use the same step of dotSize plus spacing. Each Dot
 * paints itself in activeColor or inactiveColor according to its own selected flag.
 */
package sg.dalvadex.live.widget.picture.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import sg.cymeza.voicechat.ScreenUtils;

/**
 * Tiny dot indicators (pots) within a layout.
 */
public class PotIndicator extends FrameLayout {

	// visible properties
	public static final int DOT_SIZE = ScreenUtils.dpToPx(6);
	/**
	 * DOT_SIZE is computed once, when the class loads, and dotSize copies it, so every dot is the
	 * same square.
	 */
	public final int dotSize = DOT_SIZE;
	/**
	 * The gap between dots equals one dot diameter.
	 */
	public final int spacing = dotSize;

	// colors
	public final int activeColor = 0xFFF6CF7B;
	/**
	 * Colors are ARGB ints of the kind Paint.setColor takes. The inactive color has alpha 0x80, so
	 * it is drawn half-transparent.
	 */
	public final int inactiveColor = 0x80FFFFFF;

	public int selectedIndex;

	public PotIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Dot i gets left edge paddingLeft + i * (dotSize + spacing), so the row matches the width
	 * computed in onMeasure.
	 */
	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		for (int i = 0; i < childCount; ++i) {
			// Every child must be a Dot, or this cast throws ClassCastException.
			Dot child = (Dot) getChildAt(i);
			child.layout(x, y, x + dotSize, y + dotSize);
			x += dotSize + spacing;
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childCount = getChildCount();
		// The measure specs are ignored. With a 12 px dot, three dots give 3*12 + 2*12 = 60 px
		// plus padding. With no children the formula yields the padding minus one spacing.
		int width = childCount * dotSize + (childCount-1) * spacing + getPaddingLeft() + getPaddingRight();
		int height = dotSize + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, height);
	}

	/**
	 * Dot is an inner class because it reads the enclosing indicator's colors, so it can only be
	 * built from a PotIndicator instance.
	 */
	public final class Dot extends View {

		public final Paint paint = new Paint();
		public final Rect clipBounds = new Rect();
		public final RectF fill = new RectF();

		/**
		 * Whether or not it's active
		 */
		public boolean selected;

		public Dot(Context context) {
			super(context);
		}

		@Override
		public final void onDraw(Canvas canvas) {
			// Size comes from the canvas clip bounds, read into a reused Rect rather than one
			// allocated on each draw.
			canvas.getClipBounds(clipBounds);
			int width = clipBounds.width();
			int height = clipBounds.height();

			paint.setAntiAlias(true);
			// A change to selected shows only when the Dot is next drawn.
			paint.setColor(selected ? activeColor : inactiveColor);

			fill.set(0, 0, width, height);
			// Integer division: a width of 13 gives center 6 and radius 6.
			canvas.drawCircle(width/2, height/2, width/2, paint);
		}
	}
}
