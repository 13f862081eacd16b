package sg.cymeza.voicechat;

import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import sg.dalvadex.live.LiveVideoBaseActivity;
import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.component.chat.viemwodel.ChatViewModel;

/**
 * Deferred task picked by {@code kind}. Kind 3: the user card's @ button, after the card is
 * dismissed — the live room's chat input opens pre-filled with "@name ". No other kind is known.
 */
public final class DispatchRunnable12 implements Runnable {
    public final Object target;
    public final int kind;

    public DispatchRunnable12(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 3) {
            return;
        }
        UserCardClickListener listener = (UserCardClickListener) target;
        if (!(listener.fragment instanceof LiveVideoBaseActivity) || listener.userInfo == null) {
            return;
        }
        UserInfoStruct info = listener.userInfo.getUserInfo().getValue();
        String name = info != null ? info.name : null;
        if (TextUtils.isEmpty(name)) {
            return;
        }
        new ViewModelProvider(listener.fragment).get(ChatViewModel.class).postEvent(new ChatViewModel.Event.OpenInputPanel(MentionUtils.toMention(name)));
    }
}
