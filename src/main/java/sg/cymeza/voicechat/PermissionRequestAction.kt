/*
 * Builds the next step of a permission flow each time it is invoked, returning an rx chain whether
 * it sends the user to the system app-details screen or asks for the stored permissions at
 * runtime.
 */
package sg.cymeza.voicechat

import android.content.Intent
import android.net.Uri
import sg.dalvadex.live.component.permission.LivePermission
import sg.dalvadex.live.component.permission.LivePermissionComponent

class PermissionRequestAction(
    permissions: ArrayList<String>,
    val permissionComponent: LivePermissionComponent,
    permissionType: LivePermission.LivePermissionAudio
) : (Any?) -> Any? {
    val permissions: List<String> = permissions
    val permissionType: LivePermission = permissionType

    /**
     * If any permission needs a rationale, opens the app settings screen and returns the chain
     * built from Observable.create. Otherwise it requests every permission through RxPermissionsRequester.
     */
    override fun invoke(p: Any?): Any? {
        val granted = p as Boolean
        val collection = permissions
        // Holds one shouldShowRationale result per permission, in the same order as the list.
        val destination = ArrayList<Boolean>(collection.size)
        for (item in collection) {
            destination.add(PermissionHelper.shouldShowRationale(permissionComponent.view.getContext(), item))
        }
        // An empty permission list skips the check and goes straight to a request with no
        // permissions.
        if (destination.isNotEmpty()) {
            for (needJump in destination) {
                if (needJump) {
                    val tag = LivePermissionComponent.TAG
                    LiveLog.info(tag, "requestUpMicObservable() called, needJump")
                    LiveLog.info(tag, "jumpToAppPermissionSetting() called with: permissionType = $permissionType")
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.setData(Uri.fromParts("package", AppContextHolder.getContext().packageName, null))
                    permissionComponent.view.startActivity(intent)
                    // The settings screen is started first. The returned chain comes from
                    // PermissionRequestCallback2 mapped through RoomCheckPredicate(0), and the
                    // loop ends at the first permission that needs a rationale.
                    val observable = rx.Observable.create(PermissionRequestCallback2(permissionComponent, permissionType))
                    val predicate = RoomCheckPredicate(0)
                    return observable.map(PermissionResultMapper(predicate))
                }
            }
        }
        // The fragment must be attached, since a null activity throws here.
        val requester = RxPermissionsRequester(permissionComponent.view.activity!!)
        val array = permissions.toTypedArray()
        return requester.request(*array.copyOf(array.size))
    }
}
