package sg.cymeza.voicechat;

import androidx.lifecycle.Observer;

import sg.dalvadex.live.aidl.UserInfoStruct;

/**
 * Observer whose {@code kind} selects what the change updates. Kind 6: the user card's user info
 * arrived, so the UserCardPresenter keeps it and its name (used in the dialog titles), and its mic
 * setting controller acts on the same user. No other kind is known.
 */
public final class ObserverAdapter2 implements Observer<Object> {
    public final Object target;
    public final int kind;

    public ObserverAdapter2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 6) {
            UserCardPresenter presenter = (UserCardPresenter) target;
            UserInfoStruct info = (UserInfoStruct) value;
            if (info == null) {
                return;
            }
            presenter.userInfo = info;
            presenter.userName = info.name != null ? info.name : "";
            if (presenter.userActions != null) {
                presenter.userActions.userInfo = info;
            }
        }
    }
}
