/*
 * Supplies the pages of a ViewPager2 inside EyeMatchAvatarFragment. Each page is a new
 * EyeMatchDecorItemsFragment that receives its decor type through the decor_type argument. The
 * page count follows the size of the avatar view model's titles list.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import sg.dalvadex.live.match.eye.setting.EyeMatchAvatarFragment;
import sg.dalvadex.live.match.eye.setting.EyeMatchDecorItemsFragment;

public final class EyeMatchDecorPagerAdapter extends FragmentStateAdapter {
    public final EyeMatchAvatarFragment fragment;

    public EyeMatchDecorPagerAdapter(EyeMatchAvatarFragment eyeMatchAvatarFragment) {
        super(eyeMatchAvatarFragment);
        this.fragment = eyeMatchAvatarFragment;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final Fragment createFragment(int position) {
        // Maps the pager position to the decor type shown on that page.
        int decorType;
        // Position 0 gives type 2, position 1 gives type 3 and position 2 gives type 1, and any
        // other position throws. Every page can therefore be created only while titles holds at
        // most three entries.
        if (position == 0) {
            decorType = 2;
        } else {
            if (position != 1) {
                if (position == 2) {
                    decorType = 1;
                } else {
                    throw new IllegalArgumentException("invalid pos " + position);
                }
            } else {
                decorType = 3;
            }
        }
        EyeMatchDecorItemsFragment eyeMatchDecorItemsFragment = new EyeMatchDecorItemsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("decor_type", decorType);
        eyeMatchDecorItemsFragment.setArguments(bundle);
        return eyeMatchDecorItemsFragment;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter, androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // The size is read on each call, so the count tracks the titles list as it currently is.
        return this.fragment.getAvatarViewModel().titles.size();
    }
}
