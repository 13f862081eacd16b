package sg.cymeza.voicechat;

/**
 * The manager's one-item menu on a user card already on mic (UserCardPresenter.showOptions): the
 * mic-flag item invites the user to a seat, as the owner's option list does for the same item.
 */
public final class ResultCallbackAdapter3 implements MenuDialogAdapter.OnItemClickListener {
    public final UserCardPresenter presenter;

    public ResultCallbackAdapter3(UserCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(int index, TextFlag item) {
        if (index == 0) {
            presenter.inviteToSeat(RtlChecker.check(presenter.contentView));
        }
    }
}
