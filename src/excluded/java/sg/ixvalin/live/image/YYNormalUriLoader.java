package sg.ixvalin.live.image;

import android.net.Uri;

import sg.cymeza.voicechat.BaseImageListener;
import sg.cymeza.voicechat.FreshImageControllerBuilder;
import sg.cymeza.voicechat.SessionHolder;

/**
 * Loads a rewritten URI with no resize or postprocessing.
 */
public final class YYNormalUriLoader implements YYImageView2.LoadCallback {

    /**
     * Always null, so the built controller gets no listener from this loader.
     */
    public final BaseImageListener mListener = null;
    public final Uri mUri;
    public final YYNormalImageView mView;

    public YYNormalUriLoader(YYNormalImageView view, Uri uri) {
        this.mView = view;
        this.mUri = uri;
    }

    @Override
    public final void onLayoutReady() {
        FreshImageControllerBuilder instance = SessionHolder.manager.get();
        YYNormalImageView view = this.mView;
        instance.setUri(view.rewriteUri(this.mUri));
        instance.v = true;
        instance.w = this.mListener;
        view.setController(instance.z());
    }
}
