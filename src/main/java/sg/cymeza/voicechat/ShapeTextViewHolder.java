/*
 * ViewBinding3 whose root view is the ShapeTextView passed first to the constructor; the second
 * argument is not stored.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.pkd.ShapeTextView;

public final class ShapeTextViewHolder implements ViewBinding3 {
    public final ShapeTextView textView;

    public ShapeTextViewHolder(ShapeTextView textView, ShapeTextView view) {
        this.textView = textView;
    }

    @Override // sg.cymeza.voicechat.ViewBinding3
    public final View getView() {
        return this.textView;
    }
}
