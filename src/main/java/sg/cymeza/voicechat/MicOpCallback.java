/*
 * Callback for a follow or unfollow operation on a user shown in the mic settings card. On success
 * it updates the card's followed state, the shared user registry and the follow component, then
 * shows a toast. On failure it only shows an error toast.
 */
package sg.cymeza.voicechat;

import java.util.Map;
import android.widget.Toast;

public final class MicOpCallback implements OpResultListener2 {
	public final ControlChannel holder;
	public final boolean disable;
	public final int userId;

	public MicOpCallback(ControlChannel holder, boolean disable, int userId) {
		this.holder = holder;
		this.disable = disable;
		this.userId = userId;
	}

	@Override
	public final void onOpSuccess() {
		MicSettingDialogController controller = holder.controller;
		if(controller != null) {
			// disable being true means the operation was an unfollow, so the new followed state is
			// its negation.
			boolean follow = !this.disable;
			UserCardPresenter v = controller.view;
			if(v != null) {
				UserCardPresenter presenter = v;
				UserCardViewModel userCardPresenter = presenter.cardData;
				if(userCardPresenter != null) {
					userCardPresenter.followed.setValue(follow);
				}
				androidx.fragment.app.FragmentActivity activity = presenter.activity;
				if(activity != null) {
					int target = this.userId;
					// Following stores the controller's user info for the target, or null when
					// none is known; unfollowing removes the target from the registry's map unless
					// that map is empty.
					if(follow) {
						if(controller.userInfo != null) {
							UserInfoRegistry.getInstance().putUser(target, controller.userInfo);
							boolean isGiftHost = activity instanceof ActivityGiftHost;
						} else {
							UserInfoRegistry.getInstance().putUser(target, null);
						}
					} else {
						UserInfoRegistry registry = UserInfoRegistry.getInstance();
						Map users = registry.users;
						if(!FirebaseReporter.isEmptyMap(users)) {
							users.remove(target);
						}

					}

					// The activity must be a CompatBaseActivity here, otherwise the cast throws
					// ClassCastException.
					ComponentManager component = ((CompatBaseActivity<?>) activity).getComponent();
					FollowStateComponent gift = component.get(FollowStateComponent.class);
					if(gift != null) {
						gift.refreshFollowState();
					}

					ToastUtils.showToastByResId(R.string.a0v, Toast.LENGTH_SHORT);
				}
			}
		}

	}

	@Override
	public final void onOpFailed(int errorCode) {
		MicSettingDialogController controller = this.holder.controller;
		if(controller != null) {
			UserCardPresenter view = controller.view;
		}

		// Error code 504 selects its own message; every other code shares one generic message.
		int message = errorCode == 504 ? R.string.lg : R.string.a7i;
		ToastUtils.showToast(Toast.LENGTH_SHORT, AppUtils4.getString2(message));
	}
}
