/*
 * Lets a view drag a floating target using raw touch coordinates and still deliver clicks. On down
 * it records the start point and the target's position and starts the drag. On move it marks a
 * drag once either axis passes WindowDragHelper.touchSlop, then shifts the target by the change
 * since the last event and clamps y to the screen. On up or cancel it reports the final position
 * and ends the drag. A tap without movement on a clickable view calls the view's own click
 * listener, which is found by reflection.
 */
package sg.cymeza.voicechat;

import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

public final class DragTouchListener implements View.OnTouchListener {
        public boolean moved;
        public final boolean clickable;
        public final WindowDragHelper.DragTarget listener;
        public final View view;
        public float lastRawX;
        public float lastRawY;
        public float downRawX;
        public float downRawY;
        public int posX;
        public int posY;

        public DragTouchListener(View view, WindowDragHelper.DragTarget listener, boolean clickable) {
            this.listener = listener;
            this.clickable = clickable;
            this.view = view;
            this.posX = listener.getCurrentX();
            this.posY = listener.getCurrentY();
        }

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            View view = this.view;
            int action = event.getAction();
            WindowDragHelper.DragTarget target = this.listener;
            // Action 0 is down, 1 is up, 2 is move and 3 is cancel. Any other action is
            // ignored.
            if (action == MotionEvent.ACTION_DOWN) {
                this.downRawX = event.getRawX();
                this.downRawY = event.getRawY();
                this.lastRawX = this.downRawX;
                this.lastRawY = this.downRawY;
                this.moved = false;
                this.posX = target.getCurrentX();
                this.posY = target.getCurrentY();
                target.onDragStart();
            } else if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    // The position is read again from the target on every move, so the target
                    // holds the true position between events.
                    this.posX = target.getCurrentX();
                    this.posY = target.getCurrentY();
                    float deltaX = event.getRawX() - this.downRawX;
                    float deltaY = event.getRawY() - this.downRawY;
                    if (!this.moved) {
                        // Once moved becomes true it stays true until the next down, so small
                        // later steps still move the target.
                        this.moved = Math.abs(deltaY) > ((float) WindowDragHelper.touchSlop) || Math.abs(deltaX) > ((float) WindowDragHelper.touchSlop);
                    }
                    if (this.moved) {
                        int oldX = this.posX;
                        // isDraggable chooses the x direction: true follows the finger, false
                        // mirrors it. With lastRawX 100 and rawX 110, a posX of 50 becomes 60 or
                        // 40.
                        if (target.isDraggable()) {
                            this.posX = (int) (oldX + (event.getRawX() - this.lastRawX));
                        } else {
                            this.posX = (int) (oldX - (event.getRawX() - this.lastRawX));
                        }
                        this.posY = Math.max(0, (int) (this.posY + (event.getRawY() - this.lastRawY)));
                        // y is clamped from 0 up to screen height minus target height. With a
                        // screen of 2000, a height of 200 and a requested 1900, the result is
                        // 1800.
                        this.posY = Math.min(DensityUtils.getScreenHeight() - target.getHeight(), this.posY);
                        target.onMove(this.posX, this.posY);
                    }
                    // The last raw point is updated on every move, even before the slop is passed,
                    // so the first drag step only covers the movement since the previous event.
                    this.lastRawX = event.getRawX();
                    this.lastRawY = event.getRawY();
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    target.onMove(this.posX, this.posY);
                    target.onDragEnd();
                }
            } else {
                if (this.clickable && !this.moved) {
                    float deltaX2 = Math.abs(event.getRawX() - this.downRawX);
                    // An up counts as a click only if it lands within the slop of the down point
                    // on both axes.
                    if (deltaX2 < WindowDragHelper.touchSlop && Math.abs(event.getRawY() - this.downRawY) < WindowDragHelper.touchSlop) {
                        try {
                            // The click listener is read from the view's private listener fields
                            // by reflection. Any failure, such as a missing field, is ignored and
                            // no click is delivered.
                            Field listenerInfoField = View.class.getDeclaredField("mListenerInfo");
                            listenerInfoField.setAccessible(true);
                            Object mListenerInfo = listenerInfoField.get(view);
                            Field onClickListenerField = mListenerInfo.getClass().getDeclaredField("mOnClickListener");
                            onClickListenerField.setAccessible(true);
                            Object rawListener = onClickListenerField.get(mListenerInfo);
                            if (rawListener != null && (rawListener instanceof View.OnClickListener)) {
                                ((View.OnClickListener) rawListener).onClick(view);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
                // Every up ends the drag and reports the last computed position, whether or not a
                // click was delivered.
                target.onMove(this.posX, this.posY);
                target.onDragEnd();
            }
            // Returning true consumes every event, so the view's normal click handling never runs;
            // that is why the click is delivered by hand above.
            return true;
        }
    }
