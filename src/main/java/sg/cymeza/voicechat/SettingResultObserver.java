package sg.cymeza.voicechat;

import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import sg.dalvadex.live.component.usercard.UserCardDialog;

/**
 * User-card observer of the room-setting query for the card user; kind 4 builds the dialog's manage section
 * once (a UserCardPresenter in the manage container) and gives it the admin flag the query returned.
 */
public final class SettingResultObserver implements Observer<Boolean> {
    public final Object target;
    public final int kind;

    public SettingResultObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Boolean isAdmin) {
        if (kind != 4) {
            return;
        }
        UserCardDialog dialog = (UserCardDialog) target;
        UserCardPresenter presenter = dialog.getSavedUiState();
        if (presenter == null) {
            ViewGroup container = dialog.getManageContainer();
            UserCardViewModel viewModel = dialog.getViewModel();
            PersonalUserInfoViewModel roomModel = dialog.getManagerViewModel();
            if (container == null || viewModel == null || roomModel == null || dialog.getActivity() == null) {
                return;
            }
            presenter = new UserCardPresenter(dialog, container, viewModel, roomModel);
            dialog.setSavedUiState(presenter);
            container.addView(presenter.createView());
        }
        presenter.isAdmin = Boolean.TRUE.equals(isAdmin);
    }
}
