/*
 * Declares the operations a decor toolbar wrapper offers its window delegate: overflow menu
 * queries and dismissal, display options, logo, icon and title, collapsing of action views,
 * visibility with an animated variant that returns a VisibilityAnimator, and saving and restoring
 * the view hierarchy state.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegateImpl;

public interface ActionBarDecor {
    boolean canShowOverflowMenu();

    void collapseActionView();

    Context getContext();

    int getDisplayOptions();

    boolean hasExpandedMenu();

    boolean hasLogo();

    boolean hasOverflowMenu();

    void hideActionBar();

    boolean isOverflowMenuShowing();

    boolean isSearchShowing();

    void restoreHierarchyState();

    void saveHierarchyState();

    void setCollapsible(boolean collapsible);

    void setIcon(int resId);

    void setMenu(androidx.appcompat.view.menu.u menu, AppCompatDelegateImpl.x callback);

    void setVisibility(int visibility);

    void setWindowCallback(Window.Callback cb);

    void setWindowTitle(CharSequence title);

    VisibilityAnimator animateToVisibility(final int visibility, final long duration);

    void dismissMenu();

    void dismissPopupMenus();
}
