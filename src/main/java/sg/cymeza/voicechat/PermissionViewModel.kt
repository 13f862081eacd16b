package sg.cymeza.voicechat

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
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

    /** Whether the permission guide is showing on the call screen. */
    val guideShown = MainThreadLiveData<Boolean>()

    /** The action waiting for the microphone permission (e.g. accepting the call). */
    private var pendingMicTask: (() -> Unit)? = null

    fun showGuide(show: Boolean) {
        emitValue(guideShown, show)
    }

    /** Runs [onGranted] at once when the microphone permission is held; otherwise it waits as the pending enable-mic task. */
    fun checkMicrophonePermission(onGranted: () -> Unit) {
        if (hasMicPermission()) {
            pendingMicTask = null
            onGranted()
        } else {
            LiveLog.info(moduleTag, "checkMicrophonePermission() not granted, task pending")
            pendingMicTask = onGranted
        }
    }

    /** Runs the pending enable-mic task once the microphone permission is held. */
    fun completeEnableMicTask() {
        val task = pendingMicTask ?: return
        if (hasMicPermission()) {
            pendingMicTask = null
            task()
        }
    }

    private fun hasMicPermission(): Boolean =
        ContextCompat.checkSelfPermission(AppContext2.getContext(), Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED

    /** The permission request in flight: the asking activity, the observer of its result and the permission. */
    class PermissionRequest(
        @JvmField val activity: Activity,
        @JvmField val observer: rx.Observer<in LivePermissionResult>?,
        @JvmField val permissionType: LivePermission,
    )
}
