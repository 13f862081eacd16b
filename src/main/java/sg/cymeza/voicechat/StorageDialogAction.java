package sg.cymeza.voicechat;

/**
 * A confirm-button action picked by {@code kind}. Kind 0: the user card's mute confirmation — the
 * confirmed mute runs the same mic setting sync that toggleMute runs directly for a muted user.
 * No other kind is known.
 */
public final class StorageDialogAction implements Action3 {
    public final Object target;
    public final int kind;

    public StorageDialogAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void execute() {
        if (kind == 0) {
            UserCardPresenter presenter = (UserCardPresenter) target;
            MicSettingDialogController userActions = presenter.userActions;
            if (userActions != null) {
                userActions.syncSetting(presenter.uid);
            }
        }
    }
}
