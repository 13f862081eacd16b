/*
 * Serves as three callbacks at once, each casting target to the type that callback expects, so a
 * target of another type makes that callback throw ClassCastException. The dialog action flags a
 * pending permission check on a ProfileVoiceComponent and opens the app settings screen. The task
 * continuation fetches two config caches for a RemoteConfigController, and the empty-layout action
 * reloads a MultiRoomThemeFragment.
 */
package sg.cymeza.voicechat

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import sg.ixvalin.live.uidesign.empty_blank.UIDesignEmptyLayout
import sg.cymeza.voicechat.core.base.CommonDialog
import sg.cymeza.voicechat.core.base.IBaseDialog
import sg.dalvadex.live.component.multiroomtheme.theme.MultiRoomThemeFragment
import sg.dalvadex.live.personal.second.profileedit.component.ProfileVoiceComponent

class ProfileThemeCallback(
    private val target: Any  // the voice component, config controller or theme fragment this callback acts on
) : SuccessContinuation<Any?, Boolean>, UIDesignEmptyLayout.ActionListener, IBaseDialog.ActionListener {

    override fun onAction(dialog: CommonDialog, action: IBaseDialog.DialogAction) {
        val component = target as ProfileVoiceComponent
        component.pendingPermissionCheck = true
        PermissionHelper3.openAppSettings(AppUtils.getContext2())
    }

    override fun then(result: Any?): Task<Boolean> {
        val controller = target as RemoteConfigController
        val localTask = controller.defaultsCache.fetchLatest()
        val remoteTask = controller.activeCache.fetchLatest()
        // The incoming result is ignored. whenAll completes once both fetches finish, whether they
        // succeed or fail, and MergeContinuation then runs on the controller's executor.
        return Tasks.whenAll(localTask, remoteTask).continueWith(
            controller.executor,
            MergeContinuation(controller, localTask, remoteTask)
        )
    }

    override fun onAction() {
        val fragment = target as MultiRoomThemeFragment
        fragment.loadData2()
    }
}
