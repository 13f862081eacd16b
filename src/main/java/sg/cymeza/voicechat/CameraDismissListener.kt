/*
 * Whatever action is picked, closes the prompt dialog, opens the app's system settings and marks
 * the capture fragment as wanting the camera.
 */
package sg.cymeza.voicechat

import android.content.Context
import sg.cymeza.voicechat.core.base.CommonDialog
import sg.cymeza.voicechat.core.base.IBaseDialog
import sg.dalvadex.live.albumutils.camera.CameraCaptureFragment

/**
 * 提示弹窗跳转设置的回调
 *
 */
class CameraDismissListener(
    private val context: Context,
    private val fragment: CameraCaptureFragment
) : IBaseDialog.ActionListener {
    override fun onAction(
        dialog: CommonDialog,
        action: IBaseDialog.DialogAction,
    ) {
        dialog.dismiss()
        PermissionSettings.openAppSettings(context)
        fragment.cameraWanted = true
    }
}
