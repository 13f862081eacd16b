package sg.cymeza.voicechat;

import androidx.lifecycle.Observer;

/** User-card observer of the room's kicked/muted uids; what kind 3 did with the basic-info component is not known. */
public final class MuteObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public MuteObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
    }
}
