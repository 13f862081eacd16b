/*
 * Binds the emoticon panel layout. bind checks that nine child views exist under the given root,
 * in a fixed order, and stops at the first one that is missing. It reports that view by resource
 * name. On success it wraps the root together with the delete button, pager, tab strip and tab
 * fade view, and getRoot later returns that root.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import sg.dalvadex.live.widget.visibilityaware.VisibilityAwareView;

public final class EmoticonPanelBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;

    public final AppCompatImageView deleteButton;

    public final ViewPager2 emoticonPager;

    public final TabLayout tabs;

    public final View tabsFade;

    public EmoticonPanelBinding(ConstraintLayout rootView,
                                AppCompatImageView deleteButton, ViewPager2 emoticonPager,
                                TabLayout tabs, View tabsFade) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.emoticonPager = emoticonPager;
        this.tabs = tabs;
        this.tabsFade = tabsFade;
    }

    public static EmoticonPanelBinding bind(View view) {
        // id always holds the resource currently being looked up. When a lookup returns null and
        // control falls through to the throw, the message names that view. For example, if tabs is
        // missing, id is R.id.tabs at the throw.
        int id = R.id.button_search_giphy;
        ConstraintLayout buttonSearchGiphy = (ConstraintLayout) ViewLookup.findChildById(R.id.button_search_giphy, view);
        // The search button, its icon and image, the barrier and the visibility-aware view are
        // only checked for presence. They are not kept in the binding.
        if (buttonSearchGiphy != null) {
            id = R.id.button_search_giphy_icon;
            AppCompatImageView buttonSearchGiphyIcon = (AppCompatImageView) ViewLookup.findChildById(R.id.button_search_giphy_icon, view);
            if (buttonSearchGiphyIcon != null) {
                id = R.id.button_search_giphy_image;
                AppCompatImageView buttonSearchGiphyImage = (AppCompatImageView) ViewLookup.findChildById(R.id.button_search_giphy_image, view);
                if (buttonSearchGiphyImage != null) {
                    id = R.id.button_text_delete;
                    AppCompatImageView buttonTextDelete = (AppCompatImageView) ViewLookup.findChildById(R.id.button_text_delete, view);
                    if (buttonTextDelete != null) {
                        id = R.id.emoticon_view_pager;
                        ViewPager2 emoticonViewPager = (ViewPager2) ViewLookup.findChildById(R.id.emoticon_view_pager, view);
                        if (emoticonViewPager != null) {
                            id = R.id.tabs;
                            TabLayout tabs = (TabLayout) ViewLookup.findChildById(R.id.tabs, view);
                            if (tabs != null) {
                                id = R.id.tabs_barrier;
                                Barrier tabsBarrier = (Barrier) ViewLookup.findChildById(R.id.tabs_barrier, view);
                                if (tabsBarrier != null) {
                                    id = R.id.tabs_fade;
                                    View tabsFade = ViewLookup.findChildById(R.id.tabs_fade, view);
                                    if (tabsFade != null) {
                                        id = R.id.vav_aware;
                                        VisibilityAwareView vav = (VisibilityAwareView) ViewLookup.findChildById(R.id.vav_aware, view);
                                        if (vav != null) {
                                            // The root view itself is cast to ConstraintLayout. A
                                            // root of another type throws ClassCastException, but
                                            // only after all nine lookups have passed.
                                            return new EmoticonPanelBinding((ConstraintLayout) view, buttonTextDelete, emoticonViewPager, tabs, tabsFade);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returned null. It raises a NullPointerException
        // that carries the resource name of the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
