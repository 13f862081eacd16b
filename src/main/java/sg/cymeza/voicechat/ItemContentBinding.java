/*
 * View binding for a list item made of a ConstraintLayout root and one content TextView, built by
 * inflating a layout and looking up the text view by id.
 */
package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemContentBinding implements ViewBinding3 {
   public final ConstraintLayout rootView;
    public final TextView tvContent;
    public ItemContentBinding(ConstraintLayout rootView, TextView tvContent) {
        this.rootView = rootView;
        this.tvContent = tvContent;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemContentBinding inflate(LayoutInflater inflater, RecyclerView parent) {
        // Inflated with attachToRoot false, so the RecyclerView only supplies layout parameters
        // and the caller adds the view itself.
        View root = inflater.inflate(sg.cymeza.voicechat.post.R.layout.we, parent, false);
        TextView content = (TextView) ViewBindingUtils.findChildViewById(sg.cymeza.voicechat.post.R.id.tv_content, root);
        if (content == null) {
            String resourceName = root.getResources().getResourceName(sg.cymeza.voicechat.post.R.id.tv_content);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            // The layout's root must be a ConstraintLayout, or this cast fails.
            return new ItemContentBinding((ConstraintLayout)root, content);
        }
    }


}
