package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import sg.cymeza.voicechat.post.R;

public final class ItemBinding3 implements ViewBinding3 {
    public final ConstraintLayout root;

    public final TextView description;

    public final TextView title;

    /**
     * The first TextView becomes description and the second becomes title.
     */
    public ItemBinding3(TextView textView, TextView textView2, ConstraintLayout constraintLayout) {
        this.root = constraintLayout;
        this.description = textView;
        this.title = textView2;
    }

    public static ItemBinding3 inflate(LayoutInflater layoutInflater, RecyclerView recyclerView) {
        // attachToRoot is false: the parent only supplies layout params, and the RecyclerView adds
        // the view itself.
        View inflate = layoutInflater.inflate(R.layout.wg, recyclerView, false);
        // i tracks the id being checked, so the exception names the first missing view.
        int i = R.id.iv_icon;
        // iv_icon must be present, but it is not kept in the binding.
        ImageView imageView = (ImageView) ViewFinder.findById(R.id.iv_icon, inflate);
        if (imageView != null) {
            i = R.id.tv_desc;
            TextView textView = (TextView) ViewFinder.findById(R.id.tv_desc, inflate);
            if (textView != null) {
                i = R.id.tv_title;
                TextView textView2 = (TextView) ViewFinder.findById(R.id.tv_title, inflate);
                if (textView2 != null) {
                    return new ItemBinding3(textView, textView2, (ConstraintLayout) inflate);
                }
            }
        }
        // Reached when any required view is missing; getResourceName turns the id into a readable
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
