/*
 * Maps a menu action index to a UserCardPresenter call, with the choice depending on the canRetry
 * flag it was built with.
 */
package sg.cymeza.voicechat;

public final class StateChangeListener3 implements MenuItemActionListener {
    public final boolean canRetry;
    public final UserCardPresenter presenter;

    public StateChangeListener3(UserCardPresenter userCardPresenter, boolean canRetry) {
        this.presenter = userCardPresenter;
        this.canRetry = canRetry;
    }

    @Override
    public final void onAction(int i, TextFlag textFlag) {
        UserCardPresenter userCardPresenter = this.presenter;
        boolean canRetry = this.canRetry;
        // The outcome for each index is as follows. Index 0 with canRetry calls inviteToSeat with
        // an RTL check of contentView, and without canRetry calls toggleManager. Index 1 with
        // canRetry calls toggleManager, and without canRetry shows the kick-out dialog. Index 2
        // always shows the kick-out dialog. Any other index does nothing.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    userCardPresenter.getClass();
                    return;
                } else {
                    userCardPresenter.showKickOutDialog();
                    return;
                }
            }
            if (!canRetry) {
                userCardPresenter.showKickOutDialog();
                return;
            }
        } else if (canRetry) {
            userCardPresenter.inviteToSeat(RtlChecker.check(userCardPresenter.contentView));
            return;
        }
        userCardPresenter.toggleManager();
    }
}
