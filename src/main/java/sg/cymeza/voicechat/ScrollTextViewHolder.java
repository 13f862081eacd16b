/*
 * Binding for a layout whose root is a ScrollView holding four TextViews. bind looks each view up
 * by id under the root, and getRoot returns the ScrollView.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

public final class ScrollTextViewHolder implements ViewBinding3 {
    public final TextView firstTextView;
    public final TextView fourthTextView;

    public final ScrollView scrollView;

    public final TextView secondTextView;

    public final TextView thirdTextView;

    public ScrollTextViewHolder(ScrollView scrollView, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.scrollView = scrollView;
        this.firstTextView = textView;
        this.secondTextView = textView2;
        this.thirdTextView = textView3;
        this.fourthTextView = textView4;
    }

    @Override
    public final View getRoot() {
        return this.scrollView;
    }

    /**
     * The ids map in order to first through fourth: tv_host_replace, tv_sdk_replace,
     * tv_sdk_white_list and tv_white_list. The root itself must be a ScrollView, or the cast
     * throws ClassCastException.
     */
    public static ScrollTextViewHolder bind(View root) {
        TextView first = BindingViews.require(sg.cymeza.voicechat.debug.R.id.tv_host_replace, root);
        TextView second = BindingViews.require(sg.cymeza.voicechat.debug.R.id.tv_sdk_replace, root);
        TextView third = BindingViews.require(sg.cymeza.voicechat.debug.R.id.tv_sdk_white_list, root);
        TextView fourth = BindingViews.require(sg.cymeza.voicechat.debug.R.id.tv_white_list, root);
        return new ScrollTextViewHolder((ScrollView) root, first, second, third, fourth);
    }
}
