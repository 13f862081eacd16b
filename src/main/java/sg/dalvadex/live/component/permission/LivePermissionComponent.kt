/*
 * Checks the microphone permission before going on mic and reports the outcome as an
 * Observable<Boolean>. On attach the component registers itself in the ServiceRegistry under its
 * own class, and on detach it removes that entry. When some audio permissions are denied,
 * MicPermissionRequestAction supplies the source. Each emission is turned into
 * PermissionRequestAction's Observable and then into a Boolean through ObserverDispatcher4. When
 * nothing is denied, the caller gets true at once.
 */
package sg.dalvadex.live.component.permission

import android.Manifest
import android.content.Context
import rx.Observable
import rx.internal.util.ScalarSynchronousObservable
import sg.cymeza.voicechat.BaseCallbacks
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.LivePermissionResult
import sg.cymeza.voicechat.MicPermissionRequestAction
import sg.cymeza.voicechat.ObserverDispatcher4
import sg.cymeza.voicechat.PermissionRequestAction
import sg.cymeza.voicechat.PermissionUtils
import sg.cymeza.voicechat.R
import rx.Subscriber
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.mvvm.BaseMvvmComponent
import sg.dalvadex.live.room.LiveTag

class LivePermissionComponent(help: ComponentHelp<*>) : BaseMvvmComponent(help), BaseCallbacks {

  inner class Holder {
    var callback: Subscriber<LivePermissionResult>? = null
  }

  private var holder: Holder? = null
  override fun attachParams(manager: ServiceRegistry) {
    super.attachParams(manager)
    manager.register(LivePermissionComponent::class.java, this)
  }

  override fun detachParams(manager: ServiceRegistry) {
    manager.remove(LivePermissionComponent::class.java)
  }

  fun checkUpMicPermission(from: String): Observable<Boolean> {
    val permissionType = LivePermission.LivePermissionAudio.instance
    // The denied list is cast to ArrayList<String> because both the request action and the
    // emitting source take it in that form.
    @Suppress("UNCHECKED_CAST")
    val deniedPermissions = PermissionUtils.getDeniedPermissions(view.getActivity(), *permissionType.permissions.toTypedArray()) as ArrayList<String>
    YYLog.verbose(TAG, "requestUpMicObservable() called from:$from, deniedPermissions = $deniedPermissions, permissionType = $permissionType")
    // Example: if every permission of the audio type is already granted, the list is empty and the
    // caller receives a single true without any request.
    return if (!deniedPermissions.isEmpty()) {
      val requestAction = PermissionRequestAction(deniedPermissions, this, permissionType)
      val resultLogger = ObserverDispatcher4(from, 2)
      // flatMap swaps each emission for the Observable that requestAction returns. map then turns
      // each result into a Boolean, and a null result becomes false.
      Observable.create(MicPermissionRequestAction(this, deniedPermissions))
          .flatMap { granted -> requestAction.invoke(granted) as Observable<*> }
          .map { result -> resultLogger.invoke(result) as Boolean? ?: false }
    } else ScalarSynchronousObservable.create(true)
  }

  companion object {
    val TAG = LiveTag.create("permission", LiveTag.Category.MODULE, "LiveBizBase")
    /**
     * Camera and record-audio each get their own string resource. Any other permission, including
     * null, falls back to one shared label.
     */
    fun getPermissionLabel(context: Context, permission: String?): String {
      var resourceId: Int
      resourceId = when (permission) {
        Manifest.permission.CAMERA -> R.string.a_j
        Manifest.permission.RECORD_AUDIO -> R.string.a_l
        else -> R.string.a_m
      }
      return context.getString(resourceId)
    }
  }
}
