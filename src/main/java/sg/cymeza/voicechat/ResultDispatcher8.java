package sg.cymeza.voicechat;

/** Handles the owner's option list on a user card: mic flag (when shown), mute, manager, kick out. */
public final class ResultDispatcher8 implements MenuItemActionListener {
    public final UserCardPresenter presenter;
    public final boolean showMicFlag;

    public ResultDispatcher8(UserCardPresenter presenter, boolean showMicFlag) {
        this.presenter = presenter;
        this.showMicFlag = showMicFlag;
    }

    @Override
    public void onAction(int index, TextFlag item) {
        int row = index;
        if (showMicFlag) {
            if (row == 0) {
                presenter.inviteToSeat(RtlChecker.check(presenter.contentView));
                return;
            }
            row--;
        }
        if (row == 0) {
            presenter.toggleMute();
        } else if (row == 1) {
            presenter.toggleManager();
        } else if (row == 2) {
            presenter.showKickOutDialog();
        }
    }
}
