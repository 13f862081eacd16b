package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

/** View binding for layout album_tab. */
public final class AlbumTabBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ViewStub vsAlbumList;
    public final TextView tvTitle;
    public final ViewPager viewPager;
    public final ViewStub vsBottomPart;
    public final ImageView btnClose;
    public final TabLayout layoutTab;

    public AlbumTabBinding(ConstraintLayout rootView, ViewStub vsAlbumList, TextView tvTitle, ViewPager viewPager, ViewStub vsBottomPart, ImageView btnClose, TabLayout layoutTab) {
        this.rootView = rootView;
        this.vsAlbumList = vsAlbumList;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
        this.vsBottomPart = vsBottomPart;
        this.btnClose = btnClose;
        this.layoutTab = layoutTab;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AlbumTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.album_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlbumTabBinding bind(View root) {
        ViewStub vsAlbumList = BindingViews.require(R.id.vs_album_list, root);
        TextView tvTitle = BindingViews.require(R.id.tv_title, root);
        ViewPager viewPager = BindingViews.require(R.id.view_pager, root);
        ViewStub vsBottomPart = BindingViews.require(R.id.vs_bottom_part, root);
        ImageView btnClose = BindingViews.require(R.id.btn_close, root);
        TabLayout layoutTab = BindingViews.require(R.id.layout_tab, root);
        return new AlbumTabBinding((ConstraintLayout) root, vsAlbumList, tvTitle, viewPager, vsBottomPart, btnClose, layoutTab);
    }
}
