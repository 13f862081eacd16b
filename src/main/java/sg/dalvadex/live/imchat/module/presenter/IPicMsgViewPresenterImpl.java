/*
 * Presenter for a picture message view. Its only job is forwarding image requests, with their
 * DataSource of closeable image references, from the ChatApi callback to the PicMsgView.
 */
package sg.dalvadex.live.imchat.module.presenter;

import sg.cymeza.voicechat.ChatApi;
import sg.cymeza.voicechat.CloseableImage;
import sg.cymeza.voicechat.CloseableReference;
import com.facebook.datasource.DataSource;
import sg.cymeza.voicechat.PicMsgView;
import sg.cymeza.voicechat.PictureMessageConverter;
import sg.cymeza.voicechat.core.mvp.presenter.BasePresenterImpl;

public class IPicMsgViewPresenterImpl
        extends BasePresenterImpl<PicMsgView, PictureMessageConverter>
        implements ChatApi
{
    public IPicMsgViewPresenterImpl(PicMsgView view)
    {
        super(view);
    }

    @Override
    public final void requestWithCallback(String firstValue, String secondValue,
            DataSource<CloseableReference<CloseableImage>> result, boolean flag)
    {
        // When the view is null, the request is dropped and the data source is not handed on.
        if (this.view != null)
        {
            this.view.requestWithCallback(firstValue,
                    secondValue, result, flag);
        }
    }
}
