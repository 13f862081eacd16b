/*
 * When run, fetches a decoded image for a picture message through the session's image pipeline. It
 * then subscribes a PicMsgSaveSubscriber, which receives the presenter, the URL, the data source
 * and the message.
 */
package sg.cymeza.voicechat;

import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.AbstractDataSource;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import sg.ixvalin.sdk.message.datatype.ImPictureMessage;
import sg.dalvadex.live.imchat.module.model.IPicMsgViewInteractorImpl;

public final class PicMsgLoadTask implements Runnable {
    public final IPicMsgViewInteractorImpl presenter;
    public final ImPictureMessage message;
    public final String url;

    public PicMsgLoadTask(IPicMsgViewInteractorImpl presenter, ImPictureMessage message) {
        this.presenter = presenter;
        this.message = message;
        // The constructor leaves url null, so the message's own URL is the one loaded.
        this.url = null;
    }

    @Override
    public final void run() {
        IPicMsgViewInteractorImpl contract = this.presenter;
        ImPictureMessage messageParam = this.message;
        String urlString = null;
        if (messageParam != null) {
            urlString = messageParam.getUrl();
        }
        String urlOverride = this.url;
        if (urlOverride != null) {
            urlString = urlOverride;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(urlString)).build();
        // The cast expects fetchDecodedImage to return an AbstractDataSource; the same source is
        // handed to the subscriber.
        AbstractDataSource imageSource = (AbstractDataSource) SessionHolder.getSession().fetchDecodedImage(request, null);
        // CallerThreadExecutor runs the subscriber's callbacks on whichever thread delivers the
        // result, with no hop to another thread.
        imageSource.subscribe(new PicMsgSaveSubscriber(contract, urlString, imageSource, messageParam), CallerThreadExecutor.getInstance());
    }
}
