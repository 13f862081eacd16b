/*
 * Sends a request to apply room theme resources to the current room, then reports the outcome with
 * a toast and an optional boolean callback. The room id is the session holder's timestamp while
 * the session is preparing, and the session's room id otherwise. A successful reply only counts
 * when its hostUid equals the session owner's uid; any other host is logged and ignored, and the
 * callback is not called.
 */
package sg.cymeza.voicechat

import kotlin.Unit
import sg.dalvadex.live.protocol.theme.PCS_UseRoomThemeResourceReq
import sg.dalvadex.live.protocol.theme.PCS_UseRoomThemeResourceRes
import sg.dalvadex.live.room.RoomHelper

suspend fun useTheme(
    roomType: Int, themeId: Int, userThemeMap: MutableMap<Int, Int>, needToast: Boolean, callback: ((Boolean) -> Unit)?
) {
    // Any current room type below zero aborts before a request is built. For example, -1 becomes 0
    // and fails the check.
    if ((RoomTypeUtils.currentRoomType() + 1) <= 0) {
        YYLog.error("MultiRoomThemeLet", "usingTheme() roomType invalid ")
        return
    }
    val roomId = if (RoomHelper.getSessionState().isPreparing) {
        SessionState2.SessionStateHolder.instance.timestamp
    } else {
        RoomHelper.getSessionState().roomId()
    }
    val requestBuilder = ProtoRequest3.Builder(PCS_UseRoomThemeResourceReq::class, PCS_UseRoomThemeResourceRes::class)
    requestBuilder.request(UseRoomThemeRequest(roomId, userThemeMap))
    requestBuilder.resCodeMapper = ResCodeExtractor.instance
    requestBuilder.successCallback = MultiRoomThemeCallback.INSTANCE
    requestBuilder.errorCallback = MultiRoomThemeErrorHandler.INSTANCE
    // Suspends until the request finishes; the result code is then mapped into a Success or Error
    // outcome.
    val protoRequest = requestBuilder.build().sendForOutcome()
    val useInfo = AudioDebugUtils.mapResultCode(protoRequest, SettingsMapper3(0))
    if (useInfo is Result4.Success) {
        if ((useInfo.data as PCS_UseRoomThemeResourceRes).hostUid == RoomHelper.getSessionState().ownerUid()) {
            if (needToast) {
                // If NewResourceUtils throws, the same string id is read through ResourceUtils
                // instead.
                val message = try {
                    NewResourceUtils.getString(R.string.z2)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.z2)
                }
                ToastUtils.showToast(0, message)
            }
            callback?.let {
                it(true)
            }
        } else {
            LogSink.accept(LogFacade.warn("MultiRoomThemeLet", "usingTheme suc,ignore cause owner no match"))
        }
    }
    // An outcome that is neither Success nor Error shows no toast and never calls the callback.
    if (useInfo is Result4.Error) {
        val message = try {
            NewResourceUtils.getString(R.string.z1)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.z1)
        }
        ToastUtils.showToast(0, message)
        callback?.let {
            it(false)
        }
    }
}
