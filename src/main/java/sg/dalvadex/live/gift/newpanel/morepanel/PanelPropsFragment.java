/*
 * Shows props as pages in a pager, one PanelPropsPagerFragment per group of props. Becoming
 * visible, or a true state change, calls requestData, which checks the network and skips calls
 * made within a minute of lastRequestTime unless forced, then starts a backpack query answered
 * through a PanelCallbackAdapter. The inner adapter records which page fragment sits at each
 * position and keeps at most one selected prop: it clears and refreshes the old one before marking
 * the new one. It reports each change to the GiftPanelView2 listener, which must be set before
 * onViewCreated because the adapter copies it there.
 */
package sg.dalvadex.live.gift.newpanel.morepanel;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.yy.iheima.widget.viewpager.ScrollablePage;

import java.util.ArrayList;

import sg.cymeza.voicechat.ActivityGiftHost;
import sg.cymeza.voicechat.AppUtils3;
import sg.cymeza.voicechat.AppUtils4;
import sg.cymeza.voicechat.GiftPanelView2;
import sg.cymeza.voicechat.GiftTabStatReporter2;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.NetworkUtils3;
import sg.cymeza.voicechat.PanelCallbackAdapter;
import sg.cymeza.voicechat.PropsPagerListener;
import sg.cymeza.voicechat.PropsPanelListener;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ResourceHelper;
import sg.cymeza.voicechat.StateChangeListener;
import sg.cymeza.voicechat.StringBuilderLogger;
import sg.cymeza.voicechat.ArrayUtils;
import sg.cymeza.voicechat.core.base.BaseFragment;
import sg.dalvadex.live.gift.props.PropInfoBean;
import sg.dalvadex.live.gift.props.PropsUtils;
import sg.dalvadex.live.outLet.PaymentLet;
import sg.dalvadex.live.pkd.ShapeTextView;

public class PanelPropsFragment extends BaseFragment implements StateChangeListener {
    
    // Classes
    public final class PropsPagerAdapter extends FragmentStatePagerAdapter implements PropsPanelListener {
        // Fields
        public final GiftPanelView2 listener;
        
        /**
         * One inner list per page; null or empty means the pager has zero pages.
         */
        public ArrayList<ArrayList<PropInfoBean>> propGroups;
        
        public PropInfoBean selectedProp;
        
        /**
         * Indexed by page position and padded with nulls, so positions that were never
         * instantiated read as null.
         */
        public final ArrayList<Fragment> fragments;
        
        public final ScrollablePage viewPager;
        
        // Constructors
        public PropsPagerAdapter(FragmentManager manager, ScrollablePage viewPager, GiftPanelView2 listener) {
            super(manager);
            this.fragments = new ArrayList<>();
            this.listener = listener;
            this.viewPager = viewPager;
        }
        
        // Overridden Methods
        @Override
        public final Parcelable saveState() {
            // Page fragment state is not kept
            return null;
        }
        
        /**
         * With no prop groups, the page is built with a null list under the page-data key. The
         * listener is set on the fragment's adapter only if that adapter already exists.
         */
        @Override
        public final Fragment getItem(int position) {
            ArrayList<PropInfoBean> pageData = null;
            if (!ArrayUtils.isEmptyCollection(propGroups)) {
                pageData = propGroups.get(position);
            }
            
            PanelPropsPagerFragment fragment = new PanelPropsPagerFragment();
            Bundle args = new Bundle();
            args.putParcelableArrayList("key_tools_page_data", pageData);
            
            fragment.setArguments(args);
            fragment.panelListener = this;
            if (fragment.adapter != null) {
                fragment.adapter.panelListener = this;
            }
            
            return fragment;
        }
        
        /**
         * POSITION_NONE makes the pager treat every page as stale on notifyDataSetChanged, so all
         * pages are rebuilt from the current propGroups.
         */
        @Override
        public final int getItemPosition(Object object) {
            return POSITION_NONE;
        }
        
        @Override
        public final int getCount() {
            if (ArrayUtils.isEmptyCollection(propGroups)) {
                return 0;
            }
            return propGroups.size();
        }
        
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment already held for this position or creates one
            // through getItem; select and clearSelectedProp reach page fragments this way.
            Fragment fragment = (Fragment)super.instantiateItem(container, position);
            // Remember the page fragment at its position
            while (fragments.size() <= position) {
                // For example, position 3 with a list of size 1 adds nulls at 1, 2 and 3, then
                // index 3 is overwritten.
                fragments.add(null);
            }
            
            fragments.set(position, fragment);
            return fragment;
        }
        
        // Methods
        public final PanelPropsPagerFragment getPageFragment(int position) {
            // Returns null for an out-of-range position, a slot never filled, or a fragment of
            // another type.
            if (position >= 0 && position < fragments.size()) {
                Fragment fragment = fragments.get(position);
                if (fragment instanceof PanelPropsPagerFragment) {
                    return (PanelPropsPagerFragment)fragment;
                }
            }
            return null;
        }
        
        /**
         * Makes the tapped prop the only selected one, refreshes its cell and shows it.
         */
        @Override
        public final void select(PropInfoBean prop, int position) {
            // Compares by identity, so an equal but distinct object is still reselected.
            if (selectedProp == prop && prop.selected) {
                return;
            }
            // The old selection is cleared first, which also sends showProp(null), before the new
            // prop is marked and shown.
            clearSelectedProp();
            prop.selected = true;
            selectedProp = prop;
            int pageIndex = viewPager.getCurrentItem();
            // Refreshes only the current page, so position is taken as the prop's index within the
            // page now on screen.
            notifyItemChanged(pageIndex, position);
            onPropSelected(prop, position);
        }

        public final void onPropSelected(PropInfoBean prop, int position) {
            if (listener != null) {
                listener.showProp(prop);
            }
        }
        
        public final void clearSelectedProp() {
            PropInfoBean prop = selectedProp;
            // Does nothing, and leaves selectedProp as it is, when there is no selection, its flag
            // is already false, or there are no groups.
            if (prop != null && prop.selected && propGroups != null) {
                prop.selected = false;
                for (int j = 0; j < propGroups.size(); j++) {
                    for (int i = 0; i < propGroups.get(j).size(); i++) {
                        // Every cell that isSameItem matches is refreshed on every page, including
                        // duplicates, but only the selectedProp object itself has its flag
                        // cleared.
                        if (PropsUtils.isSameItem(propGroups.get(j).get(i), selectedProp)) {
                            PanelPropsPagerFragment pageFragment = (PanelPropsPagerFragment)this.instantiateItem(viewPager, j);
                            if (pageFragment.adapter != null) {
                                pageFragment.adapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
                selectedProp = null;
                if (listener != null) {
                    listener.showProp(null);
                }
            }
        }
        
        public final void notifyItemChanged(int pageIndex, int propIndex) {
            PanelPropsPagerFragment pageFragment = (PanelPropsPagerFragment)this.instantiateItem(viewPager, pageIndex);
            if (pageFragment.adapter != null) {
                pageFragment.adapter.notifyItemChanged(propIndex);
            }
        }
        
        public final void showPropTip(PropInfoBean prop) {
            if (listener != null) {
                // Status 1 selects one title string; any other status selects the other.
                listener.setTitle(AppUtils4.getString2(prop.status == 1 ? R.string.cr : R.string.ae4));
            }
        }
    }
    // End Classes
    
    // Fields
    public long lastRequestTime;
    
    /**
     * These views are looked up in onViewCreated, so showEmptyState must not run before it.
     */
    public ImageView emptyImage;
    public TextView emptyText;
    public ProgressBar progressBar;
    
    public GiftPanelView2 listener;
    public ConstraintLayout emptyLayout;
    public PropsPagerAdapter pagerAdapter;
    /**
     * Zero means no pending selection; resetPendingSelect sets it back to zero.
     */
    public int pendingSelectPosition;
    
    public ScrollablePage viewPager;
    
    // Overridden Methods
    @Override
    public final void onStateChanged(boolean state) {
        if (state) {
            // Loading is turned on only when pages already exist; requestData still runs even if
            // it later skips because of the throttle.
            if (pagerAdapter != null && pagerAdapter.getCount() > 0 && listener != null) {
                listener.setLoading(true);
            }
            if (pagerAdapter != null) {
                requestData(false);
            }
            
            GiftTabStatReporter2.subGiftTabName = "202";
        }
    }
    
    // Methods
    public final void requestData(boolean refresh) {
        // The network check comes before the throttle, so the empty layout appears while offline
        // even inside the one-minute window.
        if (!NetworkUtils3.isNetworkConnected()) {
            showEmptyState(false);
            return;
        }
        // At most one request per minute unless forced
        if (!refresh && System.currentTimeMillis() - lastRequestTime < 60000L) {
            // For example, a call 30000 ms after lastRequestTime is skipped because 30000 < 60000,
            // while refresh=true always passes. Only lastRequestTime is read here.
            return;
        }
        AppUtils3.setVisibility(View.VISIBLE, progressBar);
        PaymentLet.queryUserBackpack(new PanelCallbackAdapter(this, 3), 2);
    }
    
    /**
     * Both branches show the same layout; only the image and text differ by isEmpty. The
     * listener's loading state is always turned off afterwards.
     */
    public final void showEmptyState(boolean isEmpty) {
        TextView textView;
        int res;
        if (isEmpty) {
            AppUtils3.setVisibility(View.VISIBLE, emptyLayout);
            emptyImage.setImageResource(R.drawable.a1g);
            textView = emptyText;
            res = R.string.q3;
        }
        else {
            AppUtils3.setVisibility(View.VISIBLE, emptyLayout);
            emptyImage.setImageResource(R.drawable.a1f);
            textView = emptyText;
            res = R.string.q2;
        }
        textView.setText(ResourceHelper.getString(res));
        if (listener != null) {
            listener.setLoading(false);
        }
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.n2, container, false);
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The saved state is replaced with null, so nothing is restored from an earlier instance,
        // just as saveState keeps no page state.
        super.onCreate((Bundle)null);
        LogFacade.debug("ToolsFragment", "ToolsFragment. onCreate(). instance=" + this.hashCode());
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        LogFacade.debug("ToolsFragment", "ToolsFragment. onDestroy(). instance=" + this.hashCode());
    }
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        this.progressBar = view.findViewById(R.id.progress_bar);
        this.emptyLayout = view.findViewById(R.id.emptyView);
        this.emptyImage = view.findViewById(R.id.ivEmpty);
        this.emptyText = view.findViewById(R.id.tvEmpty);
        
        ShapeTextView retryButton = view.findViewById(R.id.retryBtn);
        // The retry button and the empty layout start hidden; showEmptyState is what later reveals
        // the empty layout.
        AppUtils3.setVisibility(View.GONE, retryButton);
        AppUtils3.setVisibility(View.GONE, emptyLayout);
        
        viewPager = view.findViewById(R.id.vp_gift_more_panel_content_list);
        if (viewPager != null) {
            // Uses the child fragment manager so page fragments are nested in this fragment. The
            // adapter, and every later request or selection, exists only if the pager view is
            // found.
            this.pagerAdapter = new PropsPagerAdapter(getChildFragmentManager(), viewPager, listener);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new PropsPagerListener(this));
        }
    }
    
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && this.pagerAdapter != null) {
            requestData(false);
        }
        
        FragmentActivity activity = getActivity();
        // When visible in an ActivityGiftHost, the listener is also disabled; in any host,
        // visibility sets the tab name and returns.
        if (activity instanceof ActivityGiftHost && ((ActivityGiftHost)activity) != null) {
            if (isVisibleToUser) {
                if (listener != null) {
                    listener.setEnabled(false);
                }
                GiftTabStatReporter2.subGiftTabName = "202";
                return;
            }
        }
        else if (isVisibleToUser) {
            GiftTabStatReporter2.subGiftTabName = "202";
            return;
        }
        if (this.pagerAdapter != null)
            this.pagerAdapter.clearSelectedProp();
    }
    
    public static void resetPendingSelect(PanelPropsFragment fragment) {
        // Logs and resets only when a position is pending; a zero value is left alone.
        if (fragment.pendingSelectPosition != 0) {
            StringBuilderLogger.logInt(new StringBuilder("resetPendingSelect: "), fragment.pendingSelectPosition, "ToolsFragment");
            fragment.pendingSelectPosition = 0;
        }
    }
}
