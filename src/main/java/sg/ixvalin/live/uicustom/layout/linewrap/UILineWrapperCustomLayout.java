/*
 * Places children left to right and starts a new row when the next child, plus a fixed extra
 * spacing, would reach the available width. onMeasure measures every child and adds up row heights
 * until maxLines is reached, which sizes the view. onLayout repeats a similar walk to position the
 * children, but stops at the line limit; there it widens the last placed child, tags it and
 * notifies LineBreakListener. The two passes add up widths differently: onMeasure counts child
 * padding and always adds ITEM_SPACING, while onLayout does neither for padding.
 */
package sg.ixvalin.live.uicustom.layout.linewrap;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import sg.cymeza.voicechat.AttributeStyleable;
import sg.cymeza.voicechat.ScreenUtils;

public class UILineWrapperCustomLayout extends ViewGroup {
    /**
     * Extra width reserved beside every child when testing for a line break: 34dp, converted once
     * when the class is initialised.
     */
    public static final int ITEM_SPACING = ScreenUtils.dpToPx(34.0F);
    /**
     * Tag set on the child handed to the line-break listener; such a child has
     * ITEM_SPACING subtracted instead of added when checking for a line break.
     */
    public static final Object SKIP_TAG = new Object();
    public final float density;
    public final int screenWidth;
    /**
     * Gap between neighbours in dp, rounded to pixels with density at each use. Nothing here
     * assigns it, so it is 0 unless a caller sets it.
     */
    public int horizontalGapDp;
    /**
     * Row limit read from the first styleable attribute. Its Integer.MAX_VALUE default means rows
     * never run out in practice.
     */
    public int maxLines;


    public LineBreakListener lineBreakListener;

    public UILineWrapperCustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.density = context.getResources().getDisplayMetrics().density;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AttributeStyleable.UI_LINE_WRAPPER);
        maxLines = typedArray.getInteger(0, Integer.MAX_VALUE);
        typedArray.recycle();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {

            // Children are only laid out again when the layout has changed.
            int paddingHorizontal = 0;

            int currentWidth =getPaddingLeft();
            int currentHeight = getPaddingTop();
            int currentRowMaxHeight = 0;
            int count = getChildCount();
            int currentLineCount = 0;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                // The break test for child i uses the previous child's size. The x position moves
                // past the previous child plus the gap, and the row height takes in the previous
                // child's height, so child 0 stays at the padded top-left corner.
                if (i > 0) {
                    View previousChild = getChildAt(i - 1);
                    int previousWidth = previousChild.getMeasuredWidth();
                    if (previousChild.getMeasuredHeight() > currentRowMaxHeight) {
                        currentRowMaxHeight = previousChild.getMeasuredHeight();
                    }
                    int itemGap = (int) (horizontalGapDp * density + 0.5f);
                    currentWidth = currentWidth + previousWidth + itemGap;
                    int currentChildEnd;
                    // A tagged child reserves less space than an untagged one.
                    if (UILineWrapperCustomLayout.SKIP_TAG != child.getTag()) {
                        currentChildEnd = currentWidth + child.getMeasuredWidth() + ITEM_SPACING;
                    } else {
                        currentChildEnd = currentWidth + child.getMeasuredWidth() - ITEM_SPACING;
                    }
                    // Example: width 1000 with no padding, ITEM_SPACING 100, gap 0, children 300
                    // wide. Child 1 ends at 300+300+100=700 and stays on row one at x=300. Child 2
                    // ends at 600+300+100=1000, which is not below 1000, so it wraps to x=0 on the
                    // next row.
                    if (currentChildEnd >= getWidth() - getPaddingRight() - getPaddingLeft()) {
                        currentWidth =getPaddingLeft();
                        // paddingHorizontal is 0, so this adds nothing and the rows sit directly
                        // on top of one another.
                        int newHorizontalPadding = (int) (paddingHorizontal * density + .5f);
                        currentHeight = currentHeight + currentRowMaxHeight + newHorizontalPadding;
                        currentRowMaxHeight = 0;
                        currentLineCount++;
                        LineBreakListener listener = lineBreakListener;
                        // At the limit the method returns whether or not a listener is set. This
                        // child and every later one keep whatever bounds they had before.
                        if (currentLineCount >= maxLines) {

                            if (listener != null) {
                                previousChild.forceLayout();
                                previousChild.setTag(UILineWrapperCustomLayout.SKIP_TAG);
                                int left = previousChild.getLeft();
                                int top = previousChild.getTop();
                                int right = previousChild.getRight();
                                // The previous child keeps its position but is stretched 39dp to
                                // the right. Its tag makes later passes subtract ITEM_SPACING for
                                // it.
                                previousChild.layout(left, top, ScreenUtils.dpToPx(39.0F) + right, previousChild.getBottom());
                                // With maxLines of 1 or more the break count equals maxLines here,
                                // so the flag is false only when maxLines is 4.
                                lineBreakListener.onRowBreak(previousChild, currentLineCount != 4);
                            }
                            return;
                        }
                    }
                }

                child.layout(currentWidth, currentHeight, currentWidth + child.getMeasuredWidth(), currentHeight + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);


        int count = getChildCount();
        int currentLineCount = 0;
        int currentWidth = getPaddingLeft();
        int currentHeight = 0;
        int currentRowMaxHeight = 0;
        boolean wrapped = false;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Every child is measured with the parent's own specs, including those past maxLines
            // that add no height.
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);

            if (currentLineCount < maxLines) {

                // The previous child started a new line.
                if (wrapped) {
                    currentRowMaxHeight = 0;
                }

                if (child.getMeasuredHeight() + child.getPaddingTop() + child.getPaddingBottom() > currentRowMaxHeight) {
                    currentRowMaxHeight = child.getMeasuredHeight() + child.getPaddingTop() + child.getPaddingBottom();
                }

                // Example: a 200px child with no padding, gap 0 and ITEM_SPACING 100 moves
                // currentWidth on by 300.
                int width = child.getMeasuredWidth() + (int) (horizontalGapDp * density + 0.5f) + child.getPaddingLeft() + child.getPaddingRight() + ITEM_SPACING;
                currentWidth = currentWidth + width;
                Log.i("search-info", "left:" + currentWidth + " width :" + child.getMeasuredWidth());
                if (currentWidth >= widthSize - getPaddingRight() - getPaddingLeft()) {
                    // The new row starts with this child's width. The row height added next
                    // already includes this child.
                    currentWidth = getPaddingLeft();
                    currentWidth += child.getMeasuredWidth();
                    currentHeight = currentHeight + currentRowMaxHeight + (int) (0 * density + 0.5f);
                    currentLineCount++;
                    wrapped = true;
                    // Past the limit the row height is set to 0, so the final addition below adds
                    // nothing for rows that are cut off.
                    if (currentLineCount >= maxLines) {
                        currentRowMaxHeight = 0;
                    }

                } else {
                    wrapped = false;
                }
            } else {
                currentRowMaxHeight = 0;
            }
        }

        // Add the height of the current row.
        currentHeight = currentHeight + currentRowMaxHeight;
        // UNSPECIFIED takes the full screen width; EXACTLY and AT_MOST take the given width.
        widthSize = widthMode != MeasureSpec.UNSPECIFIED
                ? widthSize
                : screenWidth;
        // AT_MOST is handled like UNSPECIFIED for height: the content height is used without being
        // capped at heightSize.
        heightSize = heightMode == MeasureSpec.EXACTLY
                ? heightSize
                : currentHeight + getPaddingBottom() + getPaddingTop();
        Log.i("search-info", "heightSize:" + heightSize);
        setMeasuredDimension(widthSize, heightSize);

    }

    /**
     * Receives the child that ends at the row limit, after onLayout has tagged and widened it.
     */
    public interface LineBreakListener {

        void onRowBreak(View view, boolean isRenderEllipsize);
    }
}
