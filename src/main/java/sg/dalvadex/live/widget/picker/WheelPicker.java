package sg.dalvadex.live.widget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. The item on the centre line is the selected one; it is drawn in
 * the selected colour between two indicator lines. The wheel is dragged and flung by touch and
 * always comes to rest on an item.
 */
public class WheelPicker extends View {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;

    /** Told when the wheel comes to rest on an item. */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /** Told of every scroll step, of the item the wheel rests on, and when it stops. */
    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onItemSelected(int position);

        void onWheelStopped();
    }

    /** Turns a data item into the text shown for it. */
    public interface ItemFormatter {
        String format(Object item);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;

    private List<?> data = new ArrayList<>();
    private ItemFormatter itemFormat;
    private int visibleItemCount = 5;
    private int itemTextSize;
    private int itemHeight;
    private int itemTextColor = 0xFF888888;
    private int selectedItemTextColor = 0xFF000000;
    private int itemAlign = ALIGN_CENTER;
    private int indicatorSize;
    private int indicatorColor = 0xFFDDDDDD;
    private boolean noScroll;

    private int selectedPosition;
    private int scrollOffset;
    private int scrollState = SCROLL_STATE_IDLE;
    private float lastTouchY;
    private float downTouchY;
    private boolean dragging;

    private OnItemSelectedListener listener;
    private OnWheelChangeListener onItemSelectedListener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        itemTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f,
                context.getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        computeTextSize();
    }

    // ---- data and selection ----

    public void setData(List<?> items) {
        data = items == null ? new ArrayList<>() : items;
        scroller.forceFinished(true);
        setScrollState(SCROLL_STATE_IDLE);
        selectedPosition = clampPosition(selectedPosition);
        scrollOffset = selectedPosition * itemHeight;
        requestLayout();
        invalidate();
    }

    public List<?> getData() {
        return data;
    }

    /** Lays the current data out again, keeping the selection. */
    public void reload() {
        setData(data);
    }

    public void setSelectedPosition(int position) {
        scroller.forceFinished(true);
        setScrollState(SCROLL_STATE_IDLE);
        selectedPosition = clampPosition(position);
        scrollOffset = selectedPosition * itemHeight;
        invalidate();
    }

    public int getIndex() {
        return getCurrentIndex();
    }

    public void setIndex(int index) {
        setSelectedPosition(index);
    }

    /** The item on the centre line now (while scrolling, the nearest one). */
    public int getCurrentIndex() {
        if (data.isEmpty() || itemHeight == 0) {
            return 0;
        }
        return clampPosition(Math.round(scrollOffset / (float) itemHeight));
    }

    /** The selected position, as handed to the picker dialogs' callbacks. */
    public int getValue() {
        return getCurrentIndex();
    }

    public int getScrollState() {
        return scrollState;
    }

    public boolean getNoScroll() {
        return noScroll;
    }

    /** With noScroll set, touches do not move the wheel. */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    /** Stops any scroll and settles the state to idle on the nearest item. */
    public void refreshState() {
        scroller.forceFinished(true);
        selectedPosition = getCurrentIndex();
        scrollOffset = selectedPosition * itemHeight;
        setScrollState(SCROLL_STATE_IDLE);
        invalidate();
    }

    /** Stops any scroll and goes back to the first item. */
    public void reset() {
        setSelectedPosition(0);
    }

    // ---- appearance ----

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count);
        updateVisibleItems();
    }

    public void updateVisibleItems() {
        requestLayout();
        invalidate();
    }

    public void setItemTextSize(int sizePx) {
        itemTextSize = sizePx;
        computeTextSize();
        requestLayout();
        invalidate();
    }

    /** Recomputes the text size and the item height that follows from it. */
    public void computeTextSize() {
        textPaint.setTextSize(itemTextSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        itemHeight = (int) Math.ceil((fm.descent - fm.ascent) * 2f);
        scrollOffset = selectedPosition * itemHeight;
    }

    public int getItemTextColor() {
        return itemTextColor;
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        setItemTextColor(color);
    }

    public int getSelectedItemTextColor() {
        return selectedItemTextColor;
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public int getSelectedTextColor() {
        return selectedItemTextColor;
    }

    public void setSelectedTextColor(int color) {
        setSelectedItemTextColor(color);
    }

    public int getItemAlign() {
        return itemAlign;
    }

    /** 0 centre, 1 left, 2 right. */
    public void setItemAlign(int align) {
        itemAlign = align;
        invalidatePickerLayout();
    }

    public ItemFormatter getItemFormat() {
        return itemFormat;
    }

    public void setItemFormat(ItemFormatter format) {
        itemFormat = format;
        invalidate();
    }

    /** Shows the indicator lines, one pixel wide unless a width was set. */
    public void enableIndicator() {
        if (indicatorSize <= 0) {
            indicatorSize = 1;
        }
        invalidate();
    }

    public int getIndicatorSize() {
        return indicatorSize;
    }

    public void setIndicatorSize(int sizePx) {
        indicatorSize = sizePx;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public int getLineWidth() {
        return indicatorSize;
    }

    public void setLineWidth(int widthPx) {
        setIndicatorSize(widthPx);
    }

    public void setDividerWidth(int widthPx) {
        setIndicatorSize(widthPx);
    }

    public void setLineColor(int color) {
        setIndicatorColor(color);
    }

    public void invalidatePickerLayout() {
        requestLayout();
        invalidate();
    }

    public void invalidateTextPaint() {
        computeTextSize();
        invalidate();
    }

    public void updateSelectedRect() {
        invalidate();
    }

    public void interceptDraw() {
        invalidate();
    }

    // ---- listeners ----

    public OnItemSelectedListener getListener() {
        return listener;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public OnWheelChangeListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public void setOnItemSelectedListener(OnWheelChangeListener listener) {
        this.onItemSelectedListener = listener;
    }

    // ---- measuring and drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxTextWidth = 0f;
        for (int i = 0; i < data.size(); i++) {
            maxTextWidth = Math.max(maxTextWidth, textPaint.measureText(textAt(i)));
        }
        int wantedWidth = (int) Math.ceil(maxTextWidth) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = itemHeight * visibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemHeight == 0) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float textX;
        switch (itemAlign) {
            case ALIGN_LEFT:
                textPaint.setTextAlign(Paint.Align.LEFT);
                textX = getPaddingLeft();
                break;
            case ALIGN_RIGHT:
                textPaint.setTextAlign(Paint.Align.RIGHT);
                textX = getWidth() - getPaddingRight();
                break;
            default:
                textPaint.setTextAlign(Paint.Align.CENTER);
                textX = getWidth() / 2f;
                break;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int current = getCurrentIndex();
        int half = visibleItemCount / 2 + 1;
        for (int i = current - half; i <= current + half; i++) {
            if (i < 0 || i >= data.size()) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollOffset;
            float distance = Math.abs(y - centerY) / (itemHeight * (half + 0.5f));
            textPaint.setColor(i == current ? selectedItemTextColor : itemTextColor);
            textPaint.setAlpha((int) (255 * Math.max(0f, 1f - distance)));
            canvas.drawText(textAt(i), textX, y + baselineShift, textPaint);
        }
        if (indicatorSize > 0) {
            linePaint.setColor(indicatorColor);
            linePaint.setStrokeWidth(indicatorSize);
            float top = centerY - itemHeight / 2f;
            float bottom = centerY + itemHeight / 2f;
            canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, linePaint);
            canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, linePaint);
        }
    }

    private String textAt(int position) {
        Object item = data.get(position);
        if (itemFormat != null) {
            return itemFormat.format(item);
        }
        return item == null ? "" : item.toString();
    }

    // ---- touch and scrolling ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (noScroll || !isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                setScrollState(SCROLL_STATE_IDLE);
                downTouchY = event.getY();
                lastTouchY = downTouchY;
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (!dragging && Math.abs(y - downTouchY) > touchSlop) {
                    dragging = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    scrollTo((int) (scrollOffset - (y - lastTouchY)));
                }
                lastTouchY = y;
                return true;
            }
            case MotionEvent.ACTION_UP: {
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                recycleVelocityTracker();
                if (!dragging) {
                    int tapped = getCurrentIndex() + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    smoothScrollToPosition(clampPosition(tapped));
                } else if (Math.abs(velocity) > minFlingVelocity) {
                    setScrollState(SCROLL_STATE_SETTLING);
                    scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, 0, maxOffset());
                    invalidate();
                } else {
                    smoothScrollToPosition(getCurrentIndex());
                }
                dragging = false;
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                dragging = false;
                smoothScrollToPosition(getCurrentIndex());
                return true;
            default:
                return true;
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void scrollTo(int offset) {
        int clamped = Math.max(0, Math.min(maxOffset(), offset));
        if (clamped != scrollOffset) {
            scrollOffset = clamped;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onWheelScrolled(scrollOffset);
            }
            invalidate();
        }
    }

    private void smoothScrollToPosition(int position) {
        int target = position * itemHeight;
        if (target == scrollOffset) {
            onSettled();
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scrollState != SCROLL_STATE_SETTLING) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (scrollOffset % Math.max(1, itemHeight) != 0) {
            smoothScrollToPosition(getCurrentIndex());
        } else {
            onSettled();
        }
    }

    private void onSettled() {
        selectedPosition = getCurrentIndex();
        scrollOffset = selectedPosition * itemHeight;
        setScrollState(SCROLL_STATE_IDLE);
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(selectedPosition);
            onItemSelectedListener.onWheelStopped();
        }
        if (listener != null && !data.isEmpty()) {
            listener.onItemSelected(this, data.get(selectedPosition), selectedPosition);
        }
    }

    private void setScrollState(int state) {
        scrollState = state;
    }

    private int maxOffset() {
        return Math.max(0, (data.size() - 1) * itemHeight);
    }

    private int clampPosition(int position) {
        if (data.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(data.size() - 1, position));
    }
}
