package sg.dalvadex.live.search.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.yy.iheima.tab.LazyLoaderFragment;

import sg.cymeza.voicechat.BaseViewModel;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ResourceHelper;
import sg.cymeza.voicechat.SearchPageData;
import sg.dalvadex.live.search.SearchActivity;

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
        // Dropping the saved child-fragment state before super.onCreate stops the framework from
        // restoring old child fragments, so they are created fresh instead.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Only has an effect inside SearchActivity. In any other host the page type is ignored.
     */
    public final void updateCurrentPage(int type) {
        FragmentActivity activity = getActivity();
        if (activity instanceof SearchActivity) {
            SearchActivity searchActivity = (SearchActivity) activity;
            if (searchActivity != null) {
                LogFacade.info("search>SearchActivity", "updateCurrentPage pageType: " +  type);
                BaseViewModel.emitValue(searchActivity.getSearchViewModel().pageLiveData, new SearchPageData(type, null, null));
            }
        }
    }
}
