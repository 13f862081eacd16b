/*
 * Holds the root layout and the required pager view for a home screen layout. The bind method
 * looks the pager up by ID and fails fast when it is absent.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.widget.NoScrollViewPager;

public final class HomeFragmentBinding2 implements ViewBinding3 {
    public final ConstraintLayout rootView;

    public final NoScrollViewPager homeViewPager;

    public HomeFragmentBinding2(ConstraintLayout rootView,
                                NoScrollViewPager homeViewPager) {
        this.rootView = rootView;
        this.homeViewPager = homeViewPager;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static HomeFragmentBinding2 bind(View rootView) {
        // The cast throws ClassCastException if the given root is not a ConstraintLayout.
        ConstraintLayout layout = (ConstraintLayout) rootView;
        String missingId;
        NoScrollViewPager homeViewPager = (NoScrollViewPager) LiveReportHelper.findChildViewById(R.id.homeViewPager, rootView);
        // A missing pager raises NullPointerException whose message carries the resource name of
        // the ID, which is easier to trace than a bare number.
        if (homeViewPager == null) {
            missingId = rootView.getResources().getResourceName(R.id.homeViewPager);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new HomeFragmentBinding2(layout, homeViewPager);
    }
}
