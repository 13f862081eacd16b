/*
 * Detects the soft keyboard by watching the visible display frame of a zero-width popup window
 * tied to an activity. On each global layout pass it compares the frame's bottom with the largest
 * bottom seen for the current orientation. A gap larger than one fifth of the display height
 * counts as a shown keyboard, and the gap and result go to the listener. start posts a
 * RunnableDispatcher to the activity's content view; close detaches the layout listener and
 * dismisses the popup.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public final class KeyboardStateMonitor extends BasePopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
   public final Activity activity;
   public final LinearLayout container;
   public final View contentView;
   /**
    * This stays zero until the first changed layout, then becomes display height / 5, for example
    * 384 for a display 1920 pixels tall; integer division drops any remainder.
    */
   public int keyboardHeightThreshold;
   /**
    * Because this starts at 0, the first frame is processed unless its bottom is also 0.
    */
   public int lastBottom;
   /**
    * Holds the state last passed to the listener; it decides whether a hidden result is worth
    * reporting.
    */
   public boolean lastShowing;
   public boolean started;
   public Listener listener;
   // highest visible bottom seen, per orientation (0 = portrait, 1 = landscape)
   public final int[] maxBottoms;

   public KeyboardStateMonitor(final Activity activity) {
      super(activity);
      Throwable trace = new Throwable();
      String sw = Log.getStackTraceString(trace);
      this.maxBottoms = new int[]{0, 0};
      this.activity = activity;
      LinearLayout layout = new LinearLayout(activity);
      layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      this.container = layout;
      this.setContentView(layout);
      this.setSoftInputMode(21);
      this.setInputMethodMode(1);
      this.contentView = activity.findViewById(android.R.id.content);
      this.setWidth(0);
      this.setHeight(-1);
   }

   @Override
   public final void onGlobalLayout() {
      Rect frame = new Rect();
      this.container.getWindowVisibleDisplayFrame(frame);
      int bottom = frame.bottom;
      if (bottom == this.lastBottom) {
         LogFacade.warn("KeyboardStateMonitor", "bottom equal with last, skip invoke.");
      } else {
         int orientationIndex;
         // Orientation value 2 uses slot 1 of maxBottoms and any other value uses slot 0, so a
         // frame after rotation is never compared with the other orientation's maximum.
         if (AppUtils4.getResources2().getConfiguration().orientation == 2) {
            orientationIndex = 1;
         } else {
            orientationIndex = 0;
         }

         this.lastBottom = bottom;
         int maxBottom = this.maxBottoms[orientationIndex];
         int[] bottoms = this.maxBottoms;
         maxBottom = Math.max(maxBottom, bottom);
         bottoms[orientationIndex] = maxBottom;
         // The maximum only grows, so the delta is how far the frame has shrunk. For example, a
         // maximum of 1920 and a bottom of 1100 give 820, which exceeds a threshold of 384 and
         // counts as shown.
         int delta = Math.abs(maxBottom - bottom);
         if (this.keyboardHeightThreshold == 0) {
            Point size = new Point();
            this.activity.getWindowManager().getDefaultDisplay().getSize(size);
            this.keyboardHeightThreshold = size.y / 5;
         }

         boolean show;
         // The comparison is strict, so a delta exactly equal to the threshold counts as hidden.
         if (delta > this.keyboardHeightThreshold) {
            show = true;
         } else {
            show = false;
         }

         StringBuilder message = new StringBuilder("handleOnGlobalLayout show:");
         message.append(show);
         message.append(" delta:");
         message.append(delta);
         LogFacade.info("KeyboardStateMonitor", message.toString());
         // A hide after a hide is not reported, but every show, even a repeated one, reaches the
         // listener with its new delta.
         if (!this.lastShowing && !show) {
            LogFacade.info("KeyboardStateMonitor", "Last state is not showed, close state is no meaningful change.");
         } else {
            this.lastShowing = show;
            // With no listener set, lastShowing is still updated, so a listener attached later
            // sees transitions relative to the latest state.
            Listener listener = this.listener;
            if (listener != null) {
               listener.onStateChanged(delta, show);
            }
         }

      }
   }

   public final void start() {
      LogFacade.debug("KeyboardStateMonitor", "start");
      this.started = true;
      this.contentView.post(new RunnableDispatcher(this, 5));
   }

   public final void close() {
      LogFacade.debug("KeyboardStateMonitor", "close");
      this.started = false;
      // Removing the listener first stops further onGlobalLayout calls before the popup is
      // dismissed.
      this.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      this.dismiss();
   }

   public interface Listener {
      void onStateChanged(int deltaHeight, boolean show);
   }
}
