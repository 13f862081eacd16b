/*
 * Load step that sets the rewritten URI directly on a brand-new controller builder with animations
 * auto-playing. No old controller is passed, so each load builds a new controller instead of
 * reusing the current one.
 */
package sg.ixvalin.live.image;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;

import sg.cymeza.voicechat.BaseImageListener;

public final class YYNormalUriLoader implements YYImageView2.LoadCallback {

    public final BaseImageListener mListener = null;
    public final Uri mUri;
    public final YYNormalImageView mView;

    public YYNormalUriLoader(YYNormalImageView view, Uri uri) {
        this.mView = view;
        this.mUri = uri;
    }

    @Override
    public final void onLayoutReady() {
        PipelineDraweeControllerBuilder instance = Fresco.newDraweeControllerBuilder();
        YYNormalImageView view = this.mView;
        instance.setUri(view.rewriteUri(this.mUri));
        instance.setAutoPlayAnimations(true);
        instance.setControllerListener(this.mListener);
        // The view's setController attaches it at once if the view is in a window.
        view.setController(instance.build());
    }
}
