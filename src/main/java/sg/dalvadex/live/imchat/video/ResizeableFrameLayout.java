/*
 * Frame layout that lets the user pinch-zoom, pan and double-tap a child view by changing its
 * scale and translation. onTouchEvent tracks up to two pointer ids. A one-finger move pans only
 * while the child is zoomed, and a two-finger move rescales it around the finger midpoint through
 * zoomAt. Up or cancel calls clampToBounds, which pulls the scale into 1..4 and brings the edges
 * back inside the frame. edgeHit records the edge hit at the last clamp, so the next pan past that
 * edge hands the gesture to the parent.
 */
package sg.dalvadex.live.imchat.video;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import sg.cymeza.voicechat.ClearClickRunnable;
import sg.cymeza.voicechat.LongPressRunnable;
import sg.cymeza.voicechat.MainHandler2;
import sg.cymeza.voicechat.YYLog;

public class ResizeableFrameLayout extends FrameLayout {

    /**
     * View whose scale and translation are changed; touch handling falls back to the default while
     * it is null.
     */
    public View zoomTarget;
    public AnimatorSet anim;
    /**
     * The overridden setters store listeners here instead of in View, so the framework's own click
     * handling never invokes them.
     */
    public OnClickListener clickListener;
    public OnLongClickListener longClickListener;
    /**
     * System touch slop in pixels; movement within it still counts as a tap and leaves the long
     * press pending.
     */
    public final int touchSlop;
    public float downX, downY;
    public long downTime;
    public float primaryLastX, primaryLastY, secondaryLastX, secondaryLastY;
    /**
     * Integer.MIN_VALUE means no pointer is tracked in that slot.
     */
    public int primaryPointerId = Integer.MIN_VALUE, secondaryPointerId = Integer.MIN_VALUE;
    /**
     * Holds the runnable posted by a first tap; while it is set, the next quick tap is treated as
     * a double tap.
     */
    public Runnable pendingClick = null;
    /**
     * Value of edgeHit when no edge is latched; clampToBounds uses 1 for left, 2 for top and 3 for
     * right.
     */
    public static final int
        STATE_IDLE = 0x0;
    /**
     * Starts at -1, which matches neither idle nor any edge until the first clamp or zoom.
     */
    public int edgeHit = -1;
    public boolean enabled;
    public boolean disallowIntercept = false;

    /**
     * Posted 500 ms after a down, and cancelled by movement beyond slop, a second finger, up or
     * cancel.
     */
    public final Runnable longPressTask = new LongPressRunnable(this);

    public ResizeableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        downTime = System.currentTimeMillis();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Clearing the flag on each down gives every new gesture a fresh interception
            // decision.
            disallowIntercept = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled || zoomTarget == null) {
            return super.onInterceptTouchEvent(ev);
        }
        // While enabled with a target, every event is intercepted unless disallowIntercept is set.
        return !disallowIntercept;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (!enabled || zoomTarget == null) {
            return super.onTouchEvent(ev);
        }
        float x, y;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // On a down, the action index points at the only pointer.
                int pid = ev.getActionIndex();
                primaryPointerId = ev.getPointerId(pid);
                primaryLastX = ev.getX(pid);
                primaryLastY = ev.getY(pid);
                downX = primaryLastX;
                downY = primaryLastY;
                downTime = System.currentTimeMillis();
                MainHandler2.postDelayed(longPressTask, 500L);
                // Returning true claims the gesture, so later events reach this view.
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                int pid = ev.getActionIndex();
                secondaryPointerId = ev.getPointerId(pid);
                secondaryLastX = ev.getX(pid);
                secondaryLastY = ev.getY(pid);
                // A second finger means a pinch, so the pending long press is dropped.
                MainHandler2.cancel(longPressTask);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int upIndex = ev.getActionIndex();
                int upId = ev.getPointerId(upIndex);
                // If the primary pointer lifts, the secondary is promoted so the pinch continues
                // without a jump. If neither tracked pointer lifted, nothing changes.
                if (upId == primaryPointerId) {
                    primaryPointerId = secondaryPointerId;
                    primaryLastX = secondaryLastX;
                    primaryLastY = secondaryLastY;
                } else if (upId != secondaryPointerId) {
                    break;
                }
                secondaryPointerId = Integer.MIN_VALUE;
                secondaryLastX = 0;
                secondaryLastY = 0;
                // Any further finger still down becomes the new secondary. With only two fingers
                // the loop finds none, and the slot stays at MIN_VALUE.
                for (int i = 0; i < ev.getPointerCount(); i++) {
                    int id = ev.getPointerId(i);
                    if (i != upIndex && id != primaryPointerId) {
                        secondaryPointerId = id;
                        secondaryLastX = ev.getX(i);
                        secondaryLastY = ev.getY(i);
                        break;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (ev.getPointerCount() <= 1) {
                    // single pointer
                    x = ev.getX();
                    y = ev.getY();
                    if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                        MainHandler2.cancel(longPressTask);
                    }
                    // only dragging when the content is zoomed
                    if (zoomTarget == null || !(zoomTarget.getScaleX() > 1.001 || zoomTarget.getScaleX() < 0.999)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return super.onTouchEvent(ev);
                    }
                    // Pans by the pointer's movement since the last event, added to the current
                    // translation.
                    float tempX = x - primaryLastX + zoomTarget.getTranslationX();
                    float tempY = y - primaryLastY + zoomTarget.getTranslationY();
                    zoomTarget.setTranslationX(tempX);
                    zoomTarget.setTranslationY(tempY);
                    primaryLastX = x;
                    primaryLastY = y;
                    // An edge shows once the translation exceeds the overflow on that side. At
                    // scale 2 and width 1000 the overflow is 500, so translationX above 500
                    // exposes the left edge and below -500 exposes the right edge.
                    boolean
                        hitLeft = (zoomTarget.getScaleX() - 1) * zoomTarget.getWidth() / 2 < zoomTarget.getTranslationX(),
                        hitRight = ((1 - zoomTarget.getScaleX()) / 2) * zoomTarget.getWidth() > zoomTarget.getTranslationX(),
                        hitTop = (zoomTarget.getScaleX() - 1) * zoomTarget.getHeight() / 2 < zoomTarget.getTranslationY();
                    if (hitLeft || hitRight || hitTop) {
                        // Moving past the same edge that was latched at the last release returns
                        // the gesture to the parent and declines the event.
                        if ((hitLeft && edgeHit == 1) ||
                            (hitTop && edgeHit == 2) ||
                            (hitRight && edgeHit == 3)) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                            return false;
                        }
                    } else {
                        // Back within bounds, the edge latch is cleared.
                        edgeHit = STATE_IDLE;
                    }
                    // keep the touch from the parent
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                } else {
                    // multi pointers
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Pointer indices can change between events, so they are looked up by id on
                    // every move.
                    int primPid = ev.findPointerIndex(primaryPointerId);
                    x = ev.getX(primPid);
                    y = ev.getY(primPid);
                    int secPid = ev.findPointerIndex(secondaryPointerId);
                    float x2 = ev.getX(secPid);
                    float y2 = ev.getY(secPid);


                    float scale;
                    // New scale is the ratio of the current finger distance to the previous one,
                    // applied to the current scale. For example, fingers moving from 100 px to 150
                    // px apart at scale 2 give 3.
                    float dist2 = (float) Math.sqrt(Math.pow(secondaryLastX - primaryLastX, 2.0) + Math.pow(secondaryLastY - primaryLastY, 2.0));
                    float dist = (float) Math.sqrt(Math.pow(x2 - x, 2.0) + Math.pow(y2 - y, 2.0));
                    scale = dist / dist2 * zoomTarget.getScaleX();
                    // While pinching the scale is clamped to 0.8..4; clampToBounds raises anything
                    // below 1 back to 1 on release.
                    scale = scale < 0.8f ? 0.8f : scale > 4f ? 4f : scale;
                    // Zooms around the previous midpoint without animation, then stores the
                    // current positions as the baseline for the next move.
                    zoomAt(primaryLastX, primaryLastY, secondaryLastX, secondaryLastY, scale, false);

                    primaryLastX = x;
                    primaryLastY = y;
                    secondaryLastX = x2;
                    secondaryLastY = y2;

                    MainHandler2.cancel(longPressTask);
                }

                break;
            }
            case MotionEvent.ACTION_UP: {
                MainHandler2.cancel(longPressTask);
                // On release, a zoomed or shifted target is brought back within scale 1..4 and the
                // frame edges.
                if (zoomTarget != null && (zoomTarget.getScaleX() > 1.001 || zoomTarget.getScaleX() < 0.999)) {
                    clampToBounds();
                } else if (isPanned()) {
                    clampToBounds();
                }
                x = ev.getX();
                y = ev.getY();
                // A tap must stay within touch slop on both axes and last under 500 ms.
                if (Math.abs(x - downX) < touchSlop &&
                    Math.abs(y - downY) < touchSlop) {
                    if (System.currentTimeMillis() - downTime < 500) {
                        YYLog.info("ResizeableTextureView","onClick");
                        // The first tap posts a 200 ms runnable and keeps it in pendingClick. A
                        // second quick tap while it is still set becomes a double tap.
                        if (pendingClick == null) {
                            pendingClick = new ClearClickRunnable(this);
                            MainHandler2.postDelayed(pendingClick, 200L);
                            break;
                        }
                        // On a double tap, the pending single-tap runnable is cancelled. The
                        // target then animates back to 1x if zoomed, otherwise to 4x around the
                        // tap point.
                        MainHandler2.cancel(pendingClick);
                        YYLog.info("ResizeableTextureView","onDoubleClick");
                        // zoom
                        if (zoomTarget != null && (zoomTarget.getScaleX() > 1.001 || zoomTarget.getScaleX() < 0.999)) {
                            edgeHit = STATE_IDLE;
                            animateZoom(1f, 0, 0);
                        } else {
                            zoomAt(x, y, x, y, 4, true);
                        }
                        pendingClick = null;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                MainHandler2.cancel(longPressTask);
                if (zoomTarget != null && (zoomTarget.getScaleX() > 1.001 || zoomTarget.getScaleX() < 0.999)) {
                    clampToBounds();
                } else if (isPanned()) {
                    clampToBounds();
                }
                break;
            }
            default: {
                super.onTouchEvent(ev);
                break;
            }
        }
        // Every path except the down returns false.
        return false;
    }

    @Override
    public final void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    @Override
    public final void setOnLongClickListener(OnLongClickListener l) {
        longClickListener = l;
    }

    /**
     * Reports a target offset by more than 0.001 px on either axis, even at scale 1, so
     * clampToBounds can recenter it.
     */
    public final boolean isPanned() {
        // Translations in either direction are checked here.
        return zoomTarget != null &&
            (Math.abs(zoomTarget.getTranslationX()) > 0.001 || Math.abs(zoomTarget.getTranslationY()) > 0.001);
    }

    /**
     * Cancels any running zoom first, then animates both scale axes and both translations together
     * over 250 ms.
     */
    public final void animateZoom(float scale, float translationX, float translationY) {
        if (anim != null) {
            anim.cancel();
            anim = null;
        }

        // change zoom
        ObjectAnimator zoomXAnim = ObjectAnimator.ofFloat(zoomTarget, "scaleX", zoomTarget.getScaleX(), scale);
        ObjectAnimator zoomYAnim = ObjectAnimator.ofFloat(zoomTarget, "scaleY", zoomTarget.getScaleY(), scale);
        ObjectAnimator transXAnim = ObjectAnimator.ofFloat(zoomTarget, "translationX", zoomTarget.getTranslationX(), translationX);
        ObjectAnimator transYAnim = ObjectAnimator.ofFloat(zoomTarget, "translationY", zoomTarget.getTranslationY(), translationY);
        anim = new AnimatorSet();
        anim.setDuration(250);
        anim.playTogether(zoomXAnim, zoomYAnim, transXAnim, transYAnim);
        anim.start();
    }

    // Scales the target to toScale around the midpoint of the two given points
    public final void zoomAt(float x1, float y1, float x2, float y2, float toScale, boolean anim) {
        // Keeps the midpoint fixed on screen by adding its offset from center times the scale
        // change to the translation. With width 1000, midpoint x 700 and scale going from 1 to 2,
        // the shift is (700-500)*(1-2) = -200, so translationX drops by 200.
        edgeHit = STATE_IDLE;
        float tempY;
        float tempX = x1 + x2;
        tempX /= 2;

        // Figure out how much to translate
        tempX -= zoomTarget.getWidth() / 2f;
        tempX *= zoomTarget.getScaleX() - toScale;
        tempX += zoomTarget.getTranslationX();

        tempY = y1 + y2;
        tempY /= 2;
        tempY -= zoomTarget.getHeight() / 2f;

        tempY *= zoomTarget.getScaleY() - toScale;
        tempY += zoomTarget.getTranslationY();
        // A double tap animates. A pinch sets the values directly, after cancelling any running
        // animation so it cannot overwrite them.
        if (anim) {
            animateZoom(toScale, tempX, tempY);
        } else {
            if (this.anim != null) {
                this.anim.cancel();
                this.anim = null;
            }
            zoomTarget.setTranslationX(tempX);
            zoomTarget.setTranslationY(tempY);
            zoomTarget.setScaleX(toScale);
            zoomTarget.setScaleY(toScale);
        }
    }

    /**
     * Clamps the scale to 1..4 and pulls each axis back so no frame edge shows; at scale 2, width
     * 1000, a translationX of 700 becomes 500. While zoomed, it latches edgeHit to the first of
     * left, top or right that was out of bounds. It animates only when the scale or an offset
     * changes.
     */
    public final void clampToBounds() {
        float toScale = zoomTarget.getScaleX();
        toScale = toScale < 1f ? 1f : toScale > 4f ? 4f : toScale;
        final float translationX = zoomTarget.getTranslationX();
        final float translationY = zoomTarget.getTranslationY();
        final boolean
            hitLeft = (toScale - 1) * zoomTarget.getWidth() / 2 < translationX,
            hitRight = ((1 - toScale) / 2) * zoomTarget.getWidth() > translationX,
            hitTop = (toScale - 1) * zoomTarget.getHeight() / 2 < translationY,
            hitBottom = ((1 - toScale) / 2) * zoomTarget.getHeight() > translationY;
        float tx = translationX;
        float ty = translationY;
        if (hitLeft) {
            tx = (toScale - 1) * zoomTarget.getWidth() / 2;
        } else if (hitRight) {
            tx = ((1 - toScale) / 2) * zoomTarget.getWidth();
        }
        if (hitTop) {
            ty = (toScale - 1) * zoomTarget.getHeight() / 2;
        } else if (hitBottom) {
            ty = ((1 - toScale) / 2) * zoomTarget.getHeight();
        }

        // At scale 1 there is nothing to pan, so no edge is latched.
        if (toScale > 1.001 || toScale < 0.999) {
            if (hitLeft) {
                edgeHit = 1;
            } else if (hitTop) {
                edgeHit = 2;
            } else if (hitRight) {
                edgeHit = 3;
            } else {
                edgeHit = STATE_IDLE;
            }
        } else {
            edgeHit = STATE_IDLE;
        }
        if (toScale != zoomTarget.getScaleX() || hitLeft || hitRight || hitTop || hitBottom) {
            animateZoom(toScale, tx, ty);
        }
    }

}
