/*
 * Adjusts the window insets an AppCompat delegate's sub-decor receives while an action mode view
 * exists. It copies the top, left and right system-window insets into the action mode view's
 * margins, and sizes a status-guard view to the same top margin, creating the guard when needed.
 * It may also consume the top inset before dispatch. The delegate's action mode view, temp rects,
 * sub-decor and status guard are read and written in place on each pass. The resulting insets go
 * on to ViewCompat.onApplyWindowInsets for normal dispatch.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDelegateImpl;

import java.lang.reflect.Method;
import java.util.WeakHashMap;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class ActionBarInsetsListener implements OnApplyWindowInsetsListener {
    /**
     * Delegate whose views and scratch rects every insets pass reads and mutates; getClass() below
     * fails fast with NullPointerException if it is null.
     */
    public final AppCompatDelegateImpl delegate;

    public ActionBarInsetsListener(AppCompatDelegateImpl appCompatDelegateImpl) {
        this.delegate = appCompatDelegateImpl;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        WindowInsetsCompat insets = windowInsetsCompat;
        // Starts true and is cleared on each path where no guard should show; its final value sets
        // the guard's visibility at the end.
        boolean showStatusGuard = true;
        // Keeps the incoming top inset so the return can tell whether top2 changed and skip
        // building a new insets object.
        int top = insets.getTop();
        AppCompatDelegateImpl appCompatDelegateImpl = this.delegate;
        appCompatDelegateImpl.getClass();
        int top2 = insets.getTop();
        View actionModeView = appCompatDelegateImpl.mActionModeView;
        // Only margin-based layout params can carry the inset offsets; otherwise nothing is
        // adjusted and the guard is hidden.
        if (actionModeView != null && actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) appCompatDelegateImpl.mActionModeView.getLayoutParams();
            if (appCompatDelegateImpl.mActionModeView.isShown()) {
                // The two rects are allocated lazily once and reused on later passes.
                if (appCompatDelegateImpl.mTempRect1 == null) {
                    appCompatDelegateImpl.mTempRect1 = new Rect();
                    appCompatDelegateImpl.mTempRect2 = new Rect();
                }
                Rect rect = appCompatDelegateImpl.mTempRect1;
                Rect rect2 = appCompatDelegateImpl.mTempRect2;
                rect.set(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom());
                ViewGroup viewGroup = appCompatDelegateImpl.mSubDecor;
                // When the reflective method is available it may rewrite rect from the sub-decor's
                // fitting rules; if it is absent or throws, the raw insets already in rect are
                // used.
                Method method = ViewUtils.computeFitSystemWindowsMethod;
                if (method != null) {
                    try {
                        method.invoke(viewGroup, rect, rect2);
                    } catch (Exception e) {
                        Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                    }
                }
                int insetTop = rect.top;
                int insetLeft = rect.left;
                int insetRight = rect.right;
                ViewGroup viewGroup2 = appCompatDelegateImpl.mSubDecor;
                WeakHashMap<View, ViewAnimator> weakHashMap = ViewCompat.tagViewAnimators;
                // Root insets give the guard's left and right margins; a null result yields 0 for
                // both.
                WindowInsetsCompat rootWindowInsets = Build.VERSION.SDK_INT >= 23 ? ViewCompat.impl23.getRootWindowInsets(viewGroup2) : ViewCompat.impl21.getRootWindowInsets(viewGroup2);
                int systemWindowInsetLeft = rootWindowInsets == null ? 0 : rootWindowInsets.getLeft();
                int systemWindowInsetRight = rootWindowInsets == null ? 0 : rootWindowInsets.getRight();
                boolean layoutChanged;
                // Margins are written only when they differ, and layoutChanged defers
                // setLayoutParams to the end so an unchanged pass requests no relayout.
                if (marginParams.topMargin == insetTop && marginParams.leftMargin == insetLeft && marginParams.rightMargin == insetRight) {
                    layoutChanged = false;
                } else {
                    marginParams.topMargin = insetTop;
                    marginParams.leftMargin = insetLeft;
                    marginParams.rightMargin = insetRight;
                    layoutChanged = true;
                }
                Context context = appCompatDelegateImpl.mContext;
                // A guard is created only for a positive top inset when none exists yet; otherwise
                // an existing guard is resized to the action mode view's top margin. Example:
                // topMargin 63 and guard height 0 gives guard height 63.
                if (insetTop <= 0 || appCompatDelegateImpl.mStatusGuard != null) {
                    View view2 = appCompatDelegateImpl.mStatusGuard;
                    if (view2 != null) {
                        ViewGroup.MarginLayoutParams marginParams2 = (ViewGroup.MarginLayoutParams) view2.getLayoutParams();
                        int guardHeight = marginParams2.height;
                        int topMargin = marginParams.topMargin;
                        if (guardHeight != topMargin || marginParams2.leftMargin != systemWindowInsetLeft || marginParams2.rightMargin != systemWindowInsetRight) {
                            marginParams2.height = topMargin;
                            marginParams2.leftMargin = systemWindowInsetLeft;
                            marginParams2.rightMargin = systemWindowInsetRight;
                            appCompatDelegateImpl.mStatusGuard.setLayoutParams(marginParams2);
                        }
                    }
                } else {
                    // The new guard starts GONE (8), spans full width (-1), is as tall as the top
                    // margin, uses gravity 51 (TOP|LEFT) and is appended last (-1).
                    appCompatDelegateImpl.mStatusGuard = new View(context);
                    appCompatDelegateImpl.mStatusGuard.setVisibility(8);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, marginParams.topMargin, 51);
                    layoutParams.leftMargin = systemWindowInsetLeft;
                    layoutParams.rightMargin = systemWindowInsetRight;
                    appCompatDelegateImpl.mSubDecor.addView(appCompatDelegateImpl.mStatusGuard, -1, layoutParams);
                }
                View view3 = appCompatDelegateImpl.mStatusGuard;
                if (view3 != null) {
                    // The background is refreshed only while the guard is not VISIBLE (0); bit
                    // 8192 of its system UI visibility selects R.color.y, otherwise R.color.x.
                    if (view3.getVisibility() != 0) {
                        View statusGuard = appCompatDelegateImpl.mStatusGuard;
                        statusGuard.setBackgroundColor(AppDataDirs.getColor(context, (ViewCompat.viewImpl.getSystemUiVisibility(statusGuard) & 8192) != 0 ? R.color.y : R.color.x));
                    }
                } else {
                    showStatusGuard = false;
                }
                // With a guard present and no overlay action mode, the top inset is consumed so
                // the content below no longer receives it.
                if (!appCompatDelegateImpl.mOverlayActionMode && showStatusGuard) {
                    top2 = 0;
                }
                if (layoutChanged) {
                    appCompatDelegateImpl.mActionModeView.setLayoutParams(marginParams);
                }
            } else if (marginParams.topMargin == 0) {
                showStatusGuard = false;
            } else {
                marginParams.topMargin = 0;
                showStatusGuard = false;
                appCompatDelegateImpl.mActionModeView.setLayoutParams(marginParams);
            }
        } else {
            showStatusGuard = false;
        }
        View view4 = appCompatDelegateImpl.mStatusGuard;
        if (view4 != null) {
            // 0 is VISIBLE and 8 is GONE.
            view4.setVisibility(showStatusGuard ? 0 : 8);
        }
        // An unchanged top passes the incoming object through; otherwise a copy with only the top
        // replaced is dispatched. Example: top 63, guard present, no overlay gives (left, 0,
        // right, bottom).
        return ViewCompat.onApplyWindowInsets(view, top == top2 ? insets : insets.replaceSystemWindowInsets(insets.getLeft(), top2, insets.getRight(), insets.getBottom()));
    }
}
