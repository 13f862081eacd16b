package sg.cymeza.voicechat

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import rx.Observable
import rx.Subscriber
import sg.dalvadex.live.component.permission.LivePermission
import sg.dalvadex.live.component.permission.LivePermissionComponent

/**
 * Waits until the host screen resumes (the user is back from the app settings screen), then emits
 * which of the permissions are granted and completes.
 */
class PermissionRequestCallback2(
    private val component: LivePermissionComponent,
    private val permissionType: LivePermission
) : Observable.OnSubscribe<LivePermissionResult> {
    override fun call(subscriber: Subscriber<in LivePermissionResult>) {
        val activity = component.view.getActivity()
        if (activity == null) {
            subscriber.onNext(currentResult())
            subscriber.onCompleted()
            return
        }
        val lifecycle = activity.lifecycle
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            private var paused = false

            override fun onPause(owner: LifecycleOwner) {
                paused = true
            }

            override fun onResume(owner: LifecycleOwner) {
                // The first resume may be the one already running; only a resume after a pause
                // means the user came back.
                if (!paused) return
                lifecycle.removeObserver(this)
                if (!subscriber.isUnsubscribed) {
                    subscriber.onNext(currentResult())
                    subscriber.onCompleted()
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
                if (!subscriber.isUnsubscribed) subscriber.onCompleted()
            }
        })
    }

    private fun currentResult(): LivePermissionResult {
        val context = component.view.getContext()
        val denied = PermissionUtils.getDeniedPermissions(context, *permissionType.permissions.toTypedArray())
        val granted = LinkedHashMap<String, Boolean>()
        for (permission in permissionType.permissions) {
            granted[permission] = !denied.contains(permission)
        }
        return LivePermissionResult(granted, permissionType)
    }
}
