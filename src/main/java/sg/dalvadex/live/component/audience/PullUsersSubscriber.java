/*
 * Receives a pull's emitted audience list and passes it to the presenter's view, followed by the
 * page's flags as a status, each tagged with the request's loadMore value. On error it logs and
 * reports status 1.
 */
package sg.dalvadex.live.component.audience;

import java.util.List;

import sg.cymeza.voicechat.LogFacade;
import rx.Subscriber;
import sg.cymeza.voicechat.VoiceEventListener2;

public final class PullUsersSubscriber extends Subscriber {
     
/**
 * Echoes the request's loadMore value back to the view with every callback.
 */
public final   boolean flag;
     
    /**
     * The pull's flags byte (logged as isEnd), reported to the view as the status after the list.
     */
    public final byte type;
     
    public final AudiencePanelPresenter owner;

     public PullUsersSubscriber(AudiencePanelPresenter presenter, int total, byte flags, boolean loadMore) {
        this.owner = presenter;
        this.type = flags;
        this.flag = loadMore;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable error) {
        LogFacade.error("AudiencePanelPresenter", error.getMessage());
        AudiencePanelPresenter presenter = this.owner;
        if (presenter.view != null) {
            VoiceEventListener2 listener = presenter.view;
            listener.onStatus((byte) 1, this.flag);
        }
    }

    @Override
    public final void onNext(Object list) {
        AudiencePanelPresenter presenter = this.owner;
        if (presenter.view != null) {
            VoiceEventListener2 listener = presenter.view;
            listener.onMessages((List) list, this.flag);
            AudiencePanelPresenter presenter2 = this.owner;
            VoiceEventListener2 listener2 = presenter2.view;
            listener2.onStatus(this.type, this.flag);
        }
    }
}
