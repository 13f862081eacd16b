/*
 * Pager adapter that serves fragments from a list the caller assigns to the public fragments
 * field.
 */
package sg.cymeza.voicechat;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public final class FragmentListAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    /**
     * Must be set before the pager calls getCount or getItem, since both read it without a null
     * check.
     */
    public ArrayList fragments;

    public FragmentListAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final Fragment getItem(int i) {
        ArrayList<Fragment> arrayList = this.fragments;
        // An index at or past the list size yields a new empty Fragment instead of throwing.
        if (i < arrayList.size()) {
            return arrayList.get(i);
        }
        return new Fragment();
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }
}
