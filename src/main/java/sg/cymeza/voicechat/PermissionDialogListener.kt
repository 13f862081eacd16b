/*
 * Listens to the camera permission dialog. When step.cameraGranted is set, it opens the app's
 * system settings page. Otherwise it requests CAMERA again and hands each result to
 * PermissionRequestCallback.
 */
package sg.cymeza.voicechat

import android.Manifest
import sg.cymeza.voicechat.core.base.CommonDialog
import sg.cymeza.voicechat.core.base.IBaseDialog

class   PermissionDialogListener(@JvmField val step: CameraPermissionStep) : IBaseDialog.ActionListener {
	override fun onAction(dialog: CommonDialog, action: IBaseDialog.DialogAction) {
		// The action type is not checked, so every dialog action takes one of these two paths.
		if (step.cameraGranted) {
			LogFacade.debug("PermissionStep", "requirePermission: 用户勾选不再提示权限，此时跳转系统设置页")
			PermissionUtils.openAppSettings(step.host)
		} else {
			val rxPermissionsRequester = RxPermissionsRequester(step.host)
			val permissions = arrayOf(Manifest.permission.CAMERA)
			rxPermissionsRequester.requestEach(*permissions).subscribe(PermissionRequestCallback(step)::invoke)
		}
	}
}
