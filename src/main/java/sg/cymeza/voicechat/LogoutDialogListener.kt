/*
 * A dialog action listener that acts only on the positive button. It logs out through a weak
 * reference to the activity and shows a short toast; other actions do nothing.
 */
package sg.cymeza.voicechat

import android.app.Activity

import java.lang.ref.WeakReference

import sg.cymeza.voicechat.core.base.CommonDialog
import sg.cymeza.voicechat.core.base.IBaseDialog
import android.widget.Toast

class LogoutDialogListener(val activity: Activity?) : IBaseDialog.ActionListener {
    override fun onAction(dialog: CommonDialog, which: IBaseDialog.DialogAction) {
        if (which == IBaseDialog.DialogAction.POSITIVE) {
            LoginUtils2.logout(WeakReference(activity))
            ToastUtils.showToast(Toast.LENGTH_SHORT, "退出登录")
        }
    }
}
