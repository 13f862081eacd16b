/*
 * Frame layout that lets the user drag its content downward to dismiss a media viewer.
 * dispatchTouchEvent classifies each gesture as a drag or an abort. Once dragging is set,
 * onInterceptTouchEvent takes the event stream away from the children, and onTouchEvent moves the
 * view and fades the viewer background. On release the viewer either advances through loopImage or
 * the view animates back to zero translation. While enabled is false, all of this is bypassed.
 */
package sg.dalvadex.live.imchat.video;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import sg.cymeza.voicechat.DimenUtils;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.ResourceUtils;
import sg.dalvadex.live.imchat.videopic.ImVideoPicViewer;
import sg.dalvadex.live.imchat.videopic.ViewerDragListener;

public class DragToExitView extends FrameLayout {

    /**
     * Minimum downward travel, 8 dp converted to pixels, before a gesture can count as a drag.
     */
    public static final int dragThreshold = DimenUtils.dpToPx(8.0F);
    public boolean enabled;
    public float downX;
    public float downY;
    /**
     * Local Y of the previous event, used to abort the gesture as soon as the finger moves upward.
     */
    public float lastY;
    /**
     * Screen Y of the previous move seen by onTouchEvent; zero means no move has been seen since
     * the last up or cancel.
     */
    public float lastRawY;
    public long downTime;
    /**
     * Both flags are reset on each down. Once set, dragging stays true for the gesture, and
     * gestureAborted stops any further classification.
     */
    public boolean dragging, gestureAborted;
    public ObjectAnimator restoreAnimator;
    public DragToExitListener listener;

    public DragToExitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (!enabled) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                LogFacade.verbose("DragToExitView","dispatchTouchEvent=down");
                downX = ev.getX();
                downY = ev.getY();
                lastY = ev.getY();
                downTime = System.currentTimeMillis();
                dragging = false;
                gestureAborted = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (gestureAborted) {
                    break;
                }
                LogFacade.verbose("DragToExitView","dispatchTouchEvent=move");
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A drag needs more than 8 dp of downward travel, a path at least twice as tall as
                // it is wide, and a single finger. For example, dy 30 and dx 10 give a ratio of 3
                // and qualify. With dx 0 the ratio is infinite, which also passes.
                if (dy > dragThreshold && dy / Math.abs(dx) > 2 && ev.getPointerCount() == 1) {
                    dragging = true;
                } else if (dy < 0 || ev.getY() - lastY < 0 || System.currentTimeMillis() - downTime > 400) {
                    gestureAborted = true;
                }
                lastY = ev.getY();
            }
        }
        // Events are forwarded in every case, so the children keep receiving them until
        // interception starts.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled) {
            return super.onInterceptTouchEvent(ev);
        }
        if (gestureAborted) {
            return super.onInterceptTouchEvent(ev);
        }
        // Returning true makes the framework send a cancel to the children and route later events
        // to onTouchEvent.
        return dragging;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (!enabled) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                float rawY = ev.getRawY();
                if (dragging) {
                    // the first move after a reset only hides the controls, later ones translate the view
                    if (lastRawY != 0) {
                        // New offset is the current translation plus the screen-space movement
                        // since the last move. Raw coordinates are used because local ones shift
                        // as the view itself translates.
                        float currY = rawY - lastRawY + getTranslationY();
                        LogFacade.verbose("DragToExitView","onTouchEvent=move, preY="+getTranslationY()+",currY="+currY+",downY="+rawY);
                        setTranslationY(currY);
                        // Progress is the offset as a fraction of the view height, so a drag of
                        // half the height sets the background alpha to 0.5.
                        float progress = currY / getHeight();
                        if (listener != null) {
                            ImVideoPicViewer picViewer = ((ViewerDragListener) listener).viewer;
                            picViewer.bgView.setAlpha(1F - progress);
                        }
                    }else{
                        if (listener != null) {
                            ImVideoPicViewer picViewer = ((ViewerDragListener) listener).viewer;
                            picViewer.setControlsVisible(false);
                            Fragment f = picViewer.getCurrentFragment();
                            if (f instanceof VideoMsgPreviewFragment) {
                                ((VideoMsgPreviewFragment) f).setGiftAlpha(false);
                            }
                        }
                    }
                }
                lastRawY = rawY;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                LogFacade.verbose("DragToExitView","onTouchEvent=up");
                if (dragging) {
                    // Dismisses when the drag passes one fifth of the screen height, for example
                    // beyond 400 px on a 2000 px tall display; shorter drags slide back.
                    if (getTranslationY() > ResourceUtils.getDisplayMetrics2().heightPixels / 5f) {
                        if (listener != null) {
                            ((ViewerDragListener) listener).viewer.loopImage();
                        }
                    } else {
                        // slide back
                        if (restoreAnimator != null) {
                            restoreAnimator.cancel();
                        }
                        // Animates from the current offset back to 0 over 250 ms. Any earlier
                        // restore animation is cancelled first so two animators never drive
                        // translationY at once.
                        restoreAnimator = ObjectAnimator.ofFloat(this, "translationY", new float[]{getTranslationY(), 0.0F});
                        restoreAnimator.setDuration(250L);
                        restoreAnimator.addListener(new DragToExitAnimatorListener(this));
                        restoreAnimator.start();
                    }
                }
                // Resetting lastRawY makes the first move of the next drag hide the controls again
                // instead of translating the view.
                lastRawY = 0;
                break;
            }
        }
        // The event is consumed only while a drag is in progress.
        return dragging;
    }

    @Override
    public final void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (enabled) {
            // Any leftover drag offset is cleared on every visibility change, so the view
            // reappears in place.
            setTranslationY(0);
        }
    }

    /**
     * Empty type; callers cast it to ViewerDragListener to reach the viewer.
     */
    public interface DragToExitListener {
    }
}
