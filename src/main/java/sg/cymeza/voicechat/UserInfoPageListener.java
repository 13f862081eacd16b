/*
 * Page listener that passes each selected page position to the user info collection activity,
 * which updates its buttons. All other page events keep the empty defaults.
 */
package sg.cymeza.voicechat;

import androidx.viewpager.widget.ViewPager;

import sg.dalvadex.live.information.UserInfoCollectActivity;

public final class UserInfoPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final UserInfoCollectActivity activity;

    public UserInfoPageListener(UserInfoCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.updateButtonVisibility(position);
    }
}
