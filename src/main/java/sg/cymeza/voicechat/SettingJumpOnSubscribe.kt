package sg.cymeza.voicechat

import android.app.Activity
import rx.Observable
import rx.Subscriber
import sg.dalvadex.live.component.permission.LivePermission

/**
 * Subscribing while the app settings page is open parks the subscriber as the view model's
 * current request; the result arrives when the user comes back from the settings page.
 */
class SettingJumpOnSubscribe(
    private val viewModel: PermissionViewModel,
    private val permission: LivePermission,
    private val activity: Activity,
) : Observable.OnSubscribe<LivePermissionResult> {
    override fun call(subscriber: Subscriber<in LivePermissionResult>) {
        viewModel.currentRequest = PermissionViewModel.PermissionRequest(activity, subscriber, permission)
    }
}
