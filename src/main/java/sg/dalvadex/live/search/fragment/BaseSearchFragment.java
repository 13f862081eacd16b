/*
 * Base for lazily loaded search pages. It paints the content view's background once content is set
 * up, and drops saved fragment state before the superclass restores it. It also lets a page ask
 * the search screen to switch pages through a view model shared at activity scope. All three
 * methods are final, so subclasses cannot override this behaviour.
 */
package sg.dalvadex.live.search.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.yy.iheima.tab.LazyLoaderFragment;

import sg.cymeza.voicechat.BaseViewModel;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ResourceHelper;
import sg.cymeza.voicechat.SearchHomeViewModel;
import sg.cymeza.voicechat.SearchPageData;

public abstract class BaseSearchFragment extends LazyLoaderFragment {

    @Override
    public final void onInitContent(Bundle savedInstanceState) {
        super.onInitContent(savedInstanceState);
        View view = getContentView();
        if (view != null) {
            view.setBackgroundColor(ResourceHelper.getColor(R.color.a4y));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Removing the support library's saved child-fragment state before super.onCreate means
        // nested fragments are created afresh rather than restored from the bundle; on first
        // creation the bundle is null and this step is skipped.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Asks the search screen, through its activity-scoped SearchHomeViewModel, to show the page of
     * this type. A detached fragment does nothing.
     */
    public final void updateCurrentPage(int type) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            LogFacade.info("search>SearchActivity", "updateCurrentPage pageType: " +  type);
            // A ViewModelProvider keyed on the activity returns the same SearchHomeViewModel to
            // every fragment in that activity, so the value emitted here reaches the search screen
            // that observes it.
            SearchHomeViewModel searchViewModel = new ViewModelProvider(activity).get(SearchHomeViewModel.class);
            // Only the page type is sent; the other two SearchPageData arguments are null.
            BaseViewModel.emitValue(searchViewModel.getSearchTriggerLive(), new SearchPageData(type, null, null));
        }
    }
}
