/*
 * Debug overlay text view that shows a label and the current activity class name and can be
 * dragged up and down. dispatchTouchEvent consumes every touch. A vertical move past the touch
 * slop shifts the view, and a tap that stays within the slop calls the click listener through
 * reflection. showMessage puts a message above the fixed info text.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatTextView;

import com.seldevik.bitool.BIToolHelper;

import java.lang.reflect.Field;

/**
 * 方便查看当前Activity的DebugTextView 上下拖动
 *
 */
public final class DebugTouchTextView extends AppCompatTextView {
    /**
     * Running vertical offset in pixels, kept across drags so each new drag continues from where
     * the last one stopped.
     */
    public int translationOffsetY;
    public float downRawX;
    public float downRawY;
    public float lastRawY;
    public boolean moved;
    public final String infoText;
    public final int touchSlop;
    public DebugTouchTextView(Context context, int offsetY) {
        super(context, null, 0);

        int padding = DensityUtils.dp2px(3.0F);
        // Reads the helper's current activity at construction, so it must be non-null then; the
        // label does not change if the activity changes later.
        infoText = getResources().getString(sg.cymeza.voicechat.debug.R.string.alo) + " / " + BIToolHelper.instance.activity.getClass().getName();
        moved = false;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(0x90009DFF);
        setPadding(padding, padding, padding, padding);
        setTextColor(Color.WHITE);
        setTextSize(9);
        setText(infoText);
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getContext().getDrawable(sg.cymeza.voicechat.debug.R.drawable.aiv), null);
        setCompoundDrawablePadding(DensityUtils.dp2px(2.0F));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int act = event.getAction();

        if (act == MotionEvent.ACTION_DOWN) {
            downRawX = event.getRawX();
            downRawY = event.getRawY();
            lastRawY = event.getRawY();
            moved = false;
        }
        else if (act == MotionEvent.ACTION_MOVE) {
            float offsetY = event.getRawY() - downRawY;
            if (!moved) {
                // Latches once the vertical distance from the down point exceeds the touch slop,
                // and stays true until the next ACTION_DOWN.
                moved = Math.abs(offsetY) > touchSlop;
            }
            if (moved) {
                // Adds the change since the last move, not since the down point. Example: lastRawY
                // 100 and rawY 112 move the view 12 px down. The int cast drops fractional pixels
                // on each move.
                translationOffsetY = (int) (translationOffsetY + (event.getRawY() - lastRawY));
                setTranslationY(translationOffsetY);
            }
            // Updated even before the slop is passed, so the first move past the slop does not
            // jump by the full distance.
            lastRawY = event.getRawY();
        }
        else if (act == MotionEvent.ACTION_UP) {
            // A tap is an UP with no drag and less than the touch slop of movement on both axes
            // since the down point.
            if (!moved && Math.abs(event.getRawX() - downRawX) < touchSlop && Math.abs(event.getRawY() - downRawY) < touchSlop) {
                // All touches are consumed here, so the click listener is invoked via reflection
                try {
                    Field listenerField = View.class.getDeclaredField("mListenerInfo");
                    listenerField.setAccessible(true);
                    // If no listener info has been created yet this is null and getClass throws;
                    // the catch below then drops the click.
                    Object listenerInfo = listenerField.get(DebugTouchTextView.this);
                    Field onClickListenerField = listenerInfo.getClass().getDeclaredField("mOnClickListener");
                    onClickListenerField.setAccessible(true);
                    Object onClickListener = onClickListenerField.get(listenerInfo);
                    if (onClickListener != null && onClickListener instanceof OnClickListener) {
                        ((OnClickListener) onClickListener).onClick(DebugTouchTextView.this);
                    }

                } catch (Exception ignored) {
                }
            }


        }

        // Returning true for every event keeps ACTION_MOVE and ACTION_UP coming to this view but
        // stops the standard click handling.
        return true;
    }


    public void showMessage(String message) {
        // The message goes on its own line above the fixed info text.
        setText(message + "\n" + infoText);
    }
}
