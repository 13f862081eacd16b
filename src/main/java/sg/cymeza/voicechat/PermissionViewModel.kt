package sg.cymeza.voicechat

import android.app.Activity
import rx.subjects.PublishSubject
import sg.dalvadex.live.call.CallTag
import sg.dalvadex.live.component.permission.LivePermission
import java.util.LinkedList

class PermissionViewModel : BaseViewModel() {
    companion object {
        val moduleTag: String = CallTag.ofModule("permission", CallTag.Category.UI, "vm")
    }

    /**
     * Both fields start null. The observer in a request may also be null.
     */
    var pendingSubjects: LinkedList<PublishSubject<in LivePermissionResult>>? = null
    @JvmField
    var currentRequest: PermissionRequest? = null

    /** The permission request in flight: the asking activity, the observer of its result and the permission. */
    class PermissionRequest(
        @JvmField val activity: Activity,
        @JvmField val observer: rx.Observer<in LivePermissionResult>?,
        @JvmField val permissionType: LivePermission,
    )
}
