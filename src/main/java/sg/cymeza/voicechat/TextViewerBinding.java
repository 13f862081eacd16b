package sg.cymeza.voicechat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding. */
public final class TextViewerBinding implements ViewBinding3 {
    public final View rootView;
    public final View backward;
    public final TextView content;
    public final View forward;
    public final View scrollView;
    public final LinearLayout searchContainer;
    public final TextView searchEdit;
    public final View toolbar;

    public TextViewerBinding(View rootView, View backward, TextView content, View forward, View scrollView, LinearLayout searchContainer, TextView searchEdit, View toolbar) {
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
    public View getRoot() {
        return rootView;
    }

    public static TextViewerBinding bind(View root) {
        View backward = BindingViews.require(R.id.backward, root);
        TextView content = BindingViews.require(R.id.content, root);
        View forward = BindingViews.require(R.id.forward, root);
        View scrollView = BindingViews.require(R.id.scroll_view, root);
        LinearLayout searchContainer = BindingViews.require(R.id.search_container, root);
        TextView searchEdit = BindingViews.require(R.id.search_edit, root);
        View toolbar = BindingViews.require(R.id.toolbar, root);
        return new TextViewerBinding(root, backward, content, forward, scrollView, searchContainer, searchEdit, toolbar);
    }
}
