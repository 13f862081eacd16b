/*
 * Action that does one of two things, chosen by kind: a nonzero kind applies a user-card mic
 * setting update, and zero invokes a Function1 confirmation callback with Boolean.TRUE.
 */
package sg.cymeza.voicechat;

import android.widget.Toast;
import kotlin.jvm.functions.Function1;

public final class CallbackDispatcher7 implements Action3 {
    public final int kind;
    public final Object target;

    public CallbackDispatcher7(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute() {
        int kind = this.kind;
        Object target = this.target;

        if (kind != 0) {
            UserCardPresenter presenter = (UserCardPresenter) target;

            // A selection that includes id 1 blocks the update and shows a toast; when
            // isEmptyCollection reports the selection empty, contains is not consulted.
            boolean shouldBlockUpdate =
                    !FirebaseReporter.isEmptyCollection(presenter.selectedIds)
                            && presenter.selectedIds.contains(Integer.valueOf(1));

            if (shouldBlockUpdate) {
                ToastUtils.showToastByResId(R.string.cs, Toast.LENGTH_SHORT);
                return;
            }

            MicSettingDialogController userActions = presenter.userActions;
            // Without a userActions controller, no update happens.
            if (userActions != null) {
                userActions.updateSetting(presenter.uid, presenter.isAdmin);
            }
            return;
        }

        Function1 confirmCallback = (Function1) target;
        confirmCallback.invoke(Boolean.TRUE);
    }
}
