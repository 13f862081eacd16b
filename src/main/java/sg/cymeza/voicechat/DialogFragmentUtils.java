/*
 * Helpers for CompatDialogFragment instances looked up by tag: checking whether one or any of them
 * is showing, dismissing the ones that show, and wrapping a dialog's content view in a landscape
 * container. A null manager, an empty tag or a fragment of another type counts as not showing. The
 * wrapper returns the view unchanged in portrait and otherwise sizes its container from the screen
 * height.
 */
package sg.cymeza.voicechat;

import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.app.CompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class DialogFragmentUtils {
   public static boolean isDialogShowing(FragmentManager manager, String tag) {
      // A null manager or an empty tag returns false without a lookup. Only a CompatDialogFragment
      // whose isShow is true counts as showing.
      if(!TextUtils.isEmpty(tag) && manager != null) {
         Fragment fragment = manager.findFragmentByTag(tag);
         if(fragment == null) {
            return false;
         }
         if(!(fragment instanceof CompatDialogFragment)) {
            return false;
         }
         return ((CompatDialogFragment)fragment).isShow();
      }
      return false;
   }

   public static boolean isAnyDialogShowing(FragmentManager manager, String... tags) {
      // The loop stops at the first showing tag, so an empty tags array returns false.
      for(String tag : tags) {
         if(isDialogShowing(manager, tag)) {
            return true;
         }
      }
      return false;
   }

   public static void dismissDialogs(FragmentManager manager, String... tags) {
      // A null manager or no tags does nothing. Tags with no fragment or with a fragment that is
      // not a dialog are skipped.
      if(manager != null && tags.length > 0) {
         for(String tag : tags) {
            Fragment fragment = manager.findFragmentByTag(tag);
            if(fragment != null && fragment instanceof CompatDialogFragment) {
               CompatDialogFragment dialogFragment = (CompatDialogFragment)fragment;
               if(dialogFragment.isShow()) {
                  // Unlike plain dismiss, dismissAllowingStateLoss does not throw when the host's
                  // state has already been saved.
                  dialogFragment.dismissAllowingStateLoss();
               }
            }
         }
      }
   }

   public static View wrapInDialogLayout(View view, boolean fullScreen, int customHeight, boolean matchParentHeight, View.OnClickListener onClickListener) {
      // In portrait the view is returned as it is, so callers can pass any view; a null view in
      // landscape is also returned unchanged.
      if(AppUtils4.getResources2().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
         return view;
      }
      if(view == null) {
         return view;
      }

      View wrapView = LayoutInflater.from(view.getContext()).inflate(R.layout.dialog_landscape_container, null);
      FrameLayout dialogLayout = (FrameLayout)wrapView.findViewById(R.id.dialog_view_container);
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)dialogLayout.getLayoutParams();
      // In landscape heightPixels is the short edge, so the container is as wide as the screen is
      // tall.
      layoutParams.width = AppUtils4.getDisplayMetrics2().heightPixels;
      if(fullScreen) {
         // Full screen takes 90% of that height with no top margin, so 1080 gives 972. Otherwise
         // the height follows matchParentHeight and a 10% top margin (108) is kept.
         layoutParams.height = (int)(AppUtils4.getDisplayMetrics2().heightPixels * 0.9);
         layoutParams.topMargin = 0;
      } else {
         if(matchParentHeight) {
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
         } else {
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
         }
         layoutParams.topMargin = (int)(AppUtils4.getDisplayMetrics2().heightPixels * 0.1);
      }

      // A positive customHeight overrides both branches and removes the top margin; zero or a
      // negative value leaves them as set.
      if(customHeight > 0) {
         layoutParams.height = customHeight;
         layoutParams.topMargin = 0;
      }

      dialogLayout.setBackgroundColor(Color.TRANSPARENT);
      dialogLayout.addView(view);
      dialogLayout.setLayoutParams(layoutParams);
      // Taps on the transparent outer area go to onClickListener. The no-op listener on the
      // container consumes taps on the dialog itself, so they do not reach the outer listener.
      wrapView.setOnClickListener(onClickListener);
      wrapView.setBackgroundColor(Color.TRANSPARENT);
      dialogLayout.setOnClickListener(new NoOpClickListener3());
      return wrapView;
   }
}
