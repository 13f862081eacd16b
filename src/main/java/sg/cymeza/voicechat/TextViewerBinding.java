package sg.cymeza.voicechat;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/** View binding of the debug text viewer (layout rj). */
public final class TextViewerBinding implements ViewBinding3 {
    public final FrameLayout rootView;
    public final ImageButton backward;
    public final TextView content;
    public final ImageButton forward;
    public final ScrollView scrollView;
    public final LinearLayout searchContainer;
    public final EditText searchEdit;
    public final Toolbar toolbar;

    public TextViewerBinding(FrameLayout rootView, ImageButton backward, TextView content, ImageButton forward, ScrollView scrollView, LinearLayout searchContainer, EditText searchEdit, Toolbar toolbar) {
        this.rootView = rootView;
        this.backward = backward;
        this.content = content;
        this.forward = forward;
        this.scrollView = scrollView;
        this.searchContainer = searchContainer;
        this.searchEdit = searchEdit;
        this.toolbar = toolbar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TextViewerBinding bind(View root) {
        ImageButton backward = BindingViews.require(R.id.backward, root);
        TextView content = BindingViews.require(R.id.content, root);
        ImageButton forward = BindingViews.require(R.id.forward, root);
        ScrollView scrollView = BindingViews.require(R.id.scrollView, root);
        LinearLayout searchContainer = BindingViews.require(R.id.search_container, root);
        EditText searchEdit = BindingViews.require(R.id.search_edit, root);
        Toolbar toolbar = BindingViews.require(R.id.toolbar, root);
        return new TextViewerBinding((FrameLayout) root, backward, content, forward, scrollView, searchContainer, searchEdit, toolbar);
    }
}
