/*
 * Inflates the empty-state row and looks up its two text views once, so callers set text through
 * the fields instead of searching the view tree again.
 */
package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** View binding of layout post_list_empty_item: the post list's empty state (title and description). */
public final class ItemBinding3 implements ViewBinding3 {
    public final View rootView;
    public final TextView title;
    public final TextView description;

    public ItemBinding3(View rootView, TextView title, TextView description) {
        this.rootView = rootView;
        this.title = title;
        this.description = description;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemBinding3 inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters and the returned root
        // is not yet added to it.
        View root = inflater.inflate(R.layout.post_list_empty_item, parent, false);
        // Both ids are looked up inside the inflated root, title first and then description, in
        // the constructor's order.
        return new ItemBinding3(root, BindingViews.require(R.id.tv_empty_title, root),
                BindingViews.require(R.id.tv_empty_desc, root));
    }
}
