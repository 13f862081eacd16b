package sg.dalvadex.live.component.audience;

import android.os.IBinder;

import androidx.lifecycle.Lifecycle;

import sg.cymeza.voicechat.PullChatRoomUsersListener;
import sg.cymeza.voicechat.core.mvp.mode.BaseMode;

class AudiencePanelModel extends BaseMode<AudiencePanelPresenter> {

    public AudiencePanelModel(Lifecycle lifecycle, AudiencePanelPresenter mode) {
        super(lifecycle, mode);
    }

    /**
     * Base for pull listeners that run in the same process. asBinder is final and always returns
     * null, so subclasses cannot supply a binder.
     */
    public static abstract class NullBinderCallback implements PullChatRoomUsersListener {
        @Override
        public final IBinder asBinder() {
            return null;
        }
    }
}
