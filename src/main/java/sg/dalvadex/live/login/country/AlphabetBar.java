/*
 * Draws a vertical column of section labels taken from a SectionIndexer and turns touches on it
 * into jumps in an attached ListView. onLayout fixes a row height from a 13 dp font and shrinks it
 * so every section fits the view height. It also centres the column through topOffset, and both
 * onDraw and onTouchEvent depend on those two values. A press or move maps the touch's y to a
 * section index, scrolls the list and notifies a SectionListener; release or cancel clears the
 * highlight. The owner must set indexer and listView before the bar is touched.
 */
package sg.dalvadex.live.login.country;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ScreenUtils;

public class AlphabetBar extends View {

    /**
     * One dp in pixels. It is added to each row's height and is also used to place the highlight
     * box.
     */
    public static final int sidePadding = ScreenUtils.dpToPx(1);

    /**
     * On a press onSectionChanged receives -1000 rather than an index; each later move receives
     * the real section index.
     */
    public interface SectionListener {

        void onSectionChanged(int sectionIndex);

        // called when the touch on the bar is released or cancelled
        void onTouchEnd();
    }

    public final Paint textPaint      = new Paint();
    public final RectF selectionRect  = new RectF();
    public final Paint highlightPaint;

    /**
     * itemHeight and topOffset are set in onLayout and read by both drawing and touch mapping.
     */
    public int         itemHeight; // including padding
    public int         topOffset;
    /**
     * This flag is tracked by the bar itself, independent of View's own pressed state, and drives
     * isPressed below.
     */
    public boolean     pressed;
    public int         selectedIndex;
    public ListView    listView;
    public SectionIndexer indexer;
    public SectionListener listener;

    @Override
    public final boolean isPressed() {
        return pressed;
    }

    public AlphabetBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        textPaint.setColor(getResources().getColor(R.color.v1));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(getResources().getColor(R.color.hd));

        // A colour of 0 is fully transparent, so the list beneath shows through around the labels.
        setBackgroundColor(0);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexer == null) {
            return;
        }

        String[] sections = (String[]) indexer.getSections();
        float x = getMeasuredWidth() / 2;
        float y;
        // Centres a square of width itemHeight on x and clamps it to 0 when the view is too
        // narrow. Example: width 40, itemHeight 30, sidePadding 3 gives x 20 and left 20-13-3 = 4,
        // so right is 34.
        float left = x - (itemHeight - sidePadding) / 2 - sidePadding < 0 ? 0f : x - (itemHeight - sidePadding) / 2 - sidePadding;
        float right = left + itemHeight;
        for (int i = 0; i < sections.length; ++i) {
            int color;
            if (selectedIndex == i && isPressed()) {
                selectionRect.left = left;
                // The box covers one row, starting four fifths of a row above the label's
                // baseline. Example: itemHeight 30, topOffset 10, i 2 gives baseline 100, top 76
                // and bottom 106.
                selectionRect.top = topOffset + itemHeight * (i + 1) - itemHeight * 4 / 5;
                selectionRect.right = right;
                selectionRect.bottom = topOffset + itemHeight * (i + 2) - itemHeight * 4 / 5;
                canvas.drawRoundRect(selectionRect, 7, 7, highlightPaint);
                color = Color.WHITE;
            } else {
                color = getResources().getColor(isPressed() ? R.color.dk : R.color.v1);
            }
            textPaint.setColor(color);
            // Row i's text baseline sits at the bottom edge of that row.
            y = topOffset + itemHeight * (i + 1);
            canvas.drawText(sections[i], x, y, textPaint);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Scales 13 by the system display density, which gives the row height before any
        // shrinking.
        int fontSize = (int) (13 * Resources.getSystem().getDisplayMetrics().density);
        itemHeight = fontSize + sidePadding;

        if (indexer == null) {
            return;
        }
        String[] sections = (String[]) indexer.getSections();
        int h = bottom - top;
        // eh is the height each section gets if the view is split evenly. Example: h 520 with 26
        // sections gives 20, so a 40 px row shrinks to 20 and the font becomes 20 minus
        // sidePadding.
        int eh = h / sections.length;
        if (itemHeight > eh) {
            itemHeight = eh;
            fontSize = eh - sidePadding;
        }

        // Splits the leftover height above and below the column. Example: h 600, itemHeight 20 and
        // 26 sections give (600-520)/2 = 40.
        topOffset = (h - (itemHeight * sections.length)) / 2;

        textPaint.setTextSize(fontSize);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Whenever an indexer is set the method returns true, so the bar keeps receiving the move
        // and up events of the gesture.
        super.onTouchEvent(event);
        if (indexer == null) {
            return false;
        }
        String[] sections = (String[]) indexer.getSections();
        // distance of the touch from the first section
        final int dis = (int) event.getY() - topOffset;
        // Adding half the padding shifts each row boundary slightly upward. Example: topOffset 40,
        // itemHeight 20, sidePadding 3, y 95 gives dis 55 and (55+1)/20 = 2.
        selectedIndex = (dis + sidePadding / 2) / itemHeight;

        // Touches above or below the column clamp to the first or last section.
        if (selectedIndex >= sections.length) {
            selectedIndex = sections.length - 1;
        } else if (selectedIndex < 0) {
            selectedIndex = 0;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pressed = true;
            }

            // On each press or move the indexer is taken again from the list's adapter, replacing
            // whatever the owner assigned.
            indexer = (SectionIndexer) listView.getAdapter();
            int position = indexer.getPositionForSection(selectedIndex);
            int selection = 0;
            // Lands one row before the section's position, plus any header rows. A position below
            // 0, or exactly 0, selects row 0. Example: position 5 with one header selects 5.
            if (position > -1) {
                position -= 1;
                if (position != -1) {
                    selection = position + listView.getHeaderViewsCount();
                }
            }
            listView.setSelection(selection);

            if (listener != null) {
                listener.onSectionChanged(event.getAction() == MotionEvent.ACTION_DOWN ? -1000 : selectedIndex);
            }
        } else {
            // Other actions return true without a redraw or any listener call.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                pressed = false;
                invalidate();
                if (listener != null) {
                    listener.onTouchEnd();
                }
            }
            return true;
        }
        invalidate();
        return true;
    }

}
