package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding. */
public final class GuestPkProgressViewBinding implements ViewBinding3 {
    public final View rootView;
    public final YYNormalImageView normalImageView;
    public final ProgressBar progressBar;
    public final ImageView imageView;
    public final TextView firstTextView;
    public final TextView secondTextView;

    public GuestPkProgressViewBinding(View rootView, YYNormalImageView normalImageView, ProgressBar progressBar, ImageView imageView, TextView firstTextView, TextView secondTextView) {
        this.rootView = rootView;
        this.normalImageView = normalImageView;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static GuestPkProgressViewBinding bind(View root) {
        YYNormalImageView normalImageView = BindingViews.require(R.id.normal_image_view, root);
        ProgressBar progressBar = BindingViews.require(R.id.progress_bar, root);
        ImageView imageView = BindingViews.require(R.id.image_view, root);
        TextView firstTextView = BindingViews.require(R.id.first_text_view, root);
        TextView secondTextView = BindingViews.require(R.id.second_text_view, root);
        return new GuestPkProgressViewBinding(root, normalImageView, progressBar, imageView, firstTextView, secondTextView);
    }
}
