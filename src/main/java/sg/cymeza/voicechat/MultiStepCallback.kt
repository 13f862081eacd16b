/*
 * Runs one of three handlers chosen by branch, casting first, second and the invoked argument to
 * that branch's types. Branch 0 starts a call only if record-audio permission was granted;
 * otherwise it logs a warning and finishes the component, and it reports the grant either way.
 * Branch 1 fills a login page report. Any other branch applies a room title taken from a server
 * attribute update.
 */
package sg.cymeza.voicechat

import android.Manifest
import sg.dalvadex.live.call.com.CallStateViewComponent
import sg.dalvadex.live.login.report.LoginPageReporter
import sg.dalvadex.live.room.proto.PCS_UpdateRoomAttrRes

class MultiStepCallback(
    private val branch: Int,
    private val first: Any?,
    private val second: Any?
) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (branch) {
            0 -> {
                (first as CallStateViewComponent).apply {
                    val event = second as CallEvent.StartCall
                    val result = p1 as LivePermissionResult
                    // A missing RECORD_AUDIO entry counts as not granted.
                    val granted = result.granted[Manifest.permission.RECORD_AUDIO] ?: false
                    if (granted) {
                        callViewModel.startCall2(event.param)
                    } else {
                        AppLog.warn(
                            CallStateViewComponent.moduleTag,
                            "requestPermissions() called but permission is not granted"
                        )

                        CallStateViewComponent.finishNow(this)
                    }
                    viewModel.audioPermissionGranted.emitValue(granted)
                }


            }

            1 -> {
                val photo = first as String
                val userName = second as String
                (p1 as LoginPageReporter).apply {
                    action.setValue("3")
                    pageType.setValue("3")
                    enterFrom.setValue(enterFromValue)
                    this.photo.setValue(photo)
                    this.userName.setValue(userName)
                }

            }

            else -> {
                val title = first as String
                val viewModel = second as RoomDetailViewModel
                val pcs = p1 as PCS_UpdateRoomAttrRes
                // Attribute key 1 holds the title, and a missing entry becomes an empty string.
                val newTitle = pcs.attrs[1] ?: ""
                // The log fires only when the title changes, but the title is stored and posted in
                // either case.
                if (newTitle != title) {
                    IntLogger.log("title: $title set to $newTitle from server,seq=", pcs.seqId, "RoomDetailVM")
                }
                SeatConfig.instance().updateTitle(newTitle)
                BaseViewModel.postEmitValue(viewModel.roomTitle, newTitle)
            }
        }
    }

}
