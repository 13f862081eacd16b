package sg.cymeza.voicechat

import rx.Observable
import rx.Subscriber
import sg.dalvadex.live.component.permission.LivePermissionComponent

/**
 * First step of the mic-permission request: tells the user which permissions going on mic needs.
 * Confirming emits true (the request follows); cancelling completes without a value.
 */
class MicPermissionRequestAction(
    private val component: LivePermissionComponent,
    private val permissions: ArrayList<String>
) : Observable.OnSubscribe<Boolean> {
    override fun call(subscriber: Subscriber<in Boolean>) {
        val activity = component.view.getActivity()
        if (activity == null || activity.isFinishing) {
            subscriber.onCompleted()
            return
        }
        val labels = permissions.map { LivePermissionComponent.getPermissionLabel(activity, it) }.distinct()
        val builder = CommonAlertBuilder()
        builder.setDescription(labels.joinToString("\n"))
        builder.cancelable = false
        builder.addButton(activity, 1, ResourceUtils.getString2(R.string.a8f), Action3 {
            if (!subscriber.isUnsubscribed) {
                subscriber.onNext(true)
                subscriber.onCompleted()
            }
        })
        builder.addButton(activity, 2, ResourceUtils.getString2(R.string.cr), Action3 {
            if (!subscriber.isUnsubscribed) subscriber.onCompleted()
        })
        builder.build().show(activity.supportFragmentManager)
    }
}
