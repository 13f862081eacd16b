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
     * Both fields start null. resultSubject in a request may also be null.
     */
    private var pendingSubjects: LinkedList<PublishSubject<in LivePermissionResult>>? = null
    private var currentRequest: PermissionRequest? = null

    /**
     * Inner class, so each request is bound to its view model instance.
     */
    inner class PermissionRequest(
        val activity: Activity,
        val resultSubject: PermissionResultObserver<LivePermissionResult>?,
        val permissionType: LivePermission,
    )
}
