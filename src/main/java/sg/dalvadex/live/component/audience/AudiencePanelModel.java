/*
 * Supplies the model paired with the audience panel presenter, tied to that presenter's lifecycle,
 * and the abstract pull listener base the presenter builds its user-pull callbacks on.
 */
package sg.dalvadex.live.component.audience;

import android.os.IBinder;

import java.util.List;

import rx.Subscriber;

import androidx.lifecycle.Lifecycle;

import sg.cymeza.voicechat.PullChatRoomUsersListener;
import sg.cymeza.voicechat.core.mvp.mode.BaseMode;

public class AudiencePanelModel extends BaseMode<AudiencePanelPresenter> {

    public AudiencePanelModel(Lifecycle lifecycle, AudiencePanelPresenter mode) {
        super(lifecycle, mode);
    }

    /**
     * The asBinder method is final and returns null, so subclasses supply only convertUsers and
     * the remaining PullChatRoomUsersListener callbacks.
     */
    public static abstract class NullBinderCallback implements PullChatRoomUsersListener {
        @Override
        public final IBinder asBinder() {
            return null;
        }

        /** Turns a pulled page of users into panel items and emits them to the subscriber. */
        public abstract void convertUsers(byte isEnd, int visitorCount, List users, Subscriber subscriber);
    }
}
