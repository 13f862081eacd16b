/*
 * View binding for a ConstraintLayout row that holds a picture view (iv_picture) and a text view
 * (tv_text). bind looks up both children and hands them to the constructor.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemPictureTextBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ImageView pictureView;
    public final TextView textView;

    public ItemPictureTextBinding(ImageView imageView, TextView textView, ConstraintLayout rootView) {
        this.rootView = rootView;
        this.pictureView = imageView;
        this.textView = textView;
    }

    public static ItemPictureTextBinding bind(View view) {
        // i always holds the id currently being looked up, so the exception names the first child
        // that is missing.
        int i = R.id.iv_picture;
        ImageView imageView = (ImageView) LiveReportHelper.findChildViewById(R.id.iv_picture, view);
        if (imageView != null) {
            i = R.id.tv_text;
            TextView textView = (TextView) LiveReportHelper.findChildViewById(R.id.tv_text, view);
            if (textView != null) {
                // The bound view itself becomes the root, so it must be a ConstraintLayout or this
                // cast throws.
                return new ItemPictureTextBinding(imageView, textView, (ConstraintLayout) view);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
