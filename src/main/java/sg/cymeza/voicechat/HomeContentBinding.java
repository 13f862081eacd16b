package sg.cymeza.voicechat;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

/** View binding. */
public final class HomeContentBinding implements ViewBinding3 {
    public final View rootView;
    public final ViewPager homeViewPager;

    public HomeContentBinding(View rootView, ViewPager homeViewPager) {
        this.rootView = rootView;
        this.homeViewPager = homeViewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static HomeContentBinding bind(View root) {
        ViewPager homeViewPager = BindingViews.require(R.id.homeViewPager, root);
        return new HomeContentBinding(root, homeViewPager);
    }
}
