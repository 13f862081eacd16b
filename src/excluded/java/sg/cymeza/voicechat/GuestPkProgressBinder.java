package sg.cymeza.voicechat;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.dalvadex.live.pk.guest.view.play.GuestPkProgressView;

/**
 * Inflates the PK progress view and binds all required child views.
 */
public final class GuestPkProgressBinder implements Function0 {
    public final Context context;
    public final GuestPkProgressView parent;

    public GuestPkProgressBinder(Context context, GuestPkProgressView parent) {
        this.context = context;
        this.parent = parent;
    }

    @Override
    public final Object invoke() {
        LazyValue<Integer> lazyColor = GuestPkProgressView.highlightColor;
        LayoutInflater inflater = AppLog2.getLayoutInflater(this.context);

        GuestPkProgressView parentView = this.parent;
        // Checked before inflating, so a null parent fails here with the name "parent".
        if (parentView == null) {
            throw new NullPointerException("parent");
        }

        // Inflates directly into parentView, so the lookups below search the views just added.
        inflater.inflate(2013659170, parentView);
        // id always holds the view currently being looked up. This lets the failure message name
        // the first missing view.
        int id = 2013593636;
        FrameLayout frame = (FrameLayout)ViewFinder.findChildViewById(2013593636, parentView);
        if (frame != null) {
            id = 2013593675;
            YYNormalImageView normalImageView = (YYNormalImageView)ViewFinder.findChildViewById(2013593675, parentView);
            if (normalImageView != null) {
                id = 2013593725;
                ProgressBar progressBar = (ProgressBar)ViewFinder.findChildViewById(2013593725, parentView);
                if (progressBar != null) {
                    id = 2013593759;
                    ImageView imageView = (ImageView)ViewFinder.findChildViewById(2013593759, parentView);
                    if (imageView != null) {
                        id = 2013593773;
                        TextView firstTextView = (TextView)ViewFinder.findChildViewById(2013593773, parentView);
                        if (firstTextView != null) {
                            id = 2013593774;
                            TextView secondTextView = (TextView)ViewFinder.findChildViewById(2013593774, parentView);
                            if (secondTextView != null) {
                                // Reached only when every lookup returns a non-null view.
                                return new GuestPkProgressViewBinding(parentView, normalImageView, progressBar, imageView, firstTextView, secondTextView);
                            }
                        }
                    }
                }
            }
        }

        // getResourceName throws Resources.NotFoundException when id has no resource entry. That
        // exception replaces the message below.
        String resourceName = parentView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
