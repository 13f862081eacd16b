package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

import sg.dalvadex.live.widget.RtlViewPager;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding for layout d9, the room contribution rank sheet: background, close and help buttons, the ranking-record toggle, the period tabs and their pages. */
public final class LayoutBinding2 implements ViewBinding3 {
    public final ConstraintLayout root;
    public final YYNormalImageView imageView;
    public final ImageView backButton;
    public final ImageView shareButton;
    public final ImageView moreButton;
    public final LinearLayout bottomBar;
    public final TabLayout tabLayout;
    public final TextView titleText;
    public final RtlViewPager viewPager;

    public LayoutBinding2(ConstraintLayout root, YYNormalImageView imageView, ImageView backButton, ImageView shareButton,
            ImageView moreButton, LinearLayout bottomBar, TabLayout tabLayout, TextView titleText, RtlViewPager viewPager) {
        this.root = root;
        this.imageView = imageView;
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.moreButton = moreButton;
        this.bottomBar = bottomBar;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
