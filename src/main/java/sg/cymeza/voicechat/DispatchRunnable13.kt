/*
 * Defers one of three callbacks onto a Runnable. callbackType is fixed at construction together
 * with target and message, and it decides how run casts those two objects. Type 1 forwards a push,
 * type 2 applies a room theme to a MultiRoomAtmosphereComponent and may report the theme id for
 * statistics, and every other type asks a SessionModelManager to load a model.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.dalvadex.live.common.base.callback.AssignPushCallBack
import sg.dalvadex.live.multiatmosphere.MultiRoomAtmosphereComponent
import sg.dalvadex.live.room.ISessionHelper
import sg.dalvadex.live.room.controllers.ModelFactory
import sg.dalvadex.live.room.controllers.SessionModelManager
import sg.dalvadex.live.room.stat.OwnerStatTracker

/**
 * target and message are untyped; objects that do not match callbackType make run throw
 * ClassCastException.
 */
class DispatchRunnable13(
    @JvmField val callbackType: Int,
    @JvmField val target: Any?,
    @JvmField val message: Any?
) : Runnable {

    override fun run() {
        // callbackType selects how target and message are cast. 1 is an assign push, 2 a room theme
        // notify for a MultiRoomAtmosphereComponent; any other value expects a SessionModelManager
        // and a ModelFactory. (0 was Facebook's app-events persistence, run by that SDK itself.)
        when (callbackType) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as AssignPushCallBack<IProtocol>).onAssignPush(message as IProtocol)
            }
            2 -> {
                val multiRoomAtmosphereComponent = target as MultiRoomAtmosphereComponent
                val themeStruct = message as MultiRoomThemeStruct?
                YYLog.info(
                    "MultiRoomAtmosphereComponent",
                    "onRoomThemeNotify\uFF0CthemeStruct = $themeStruct"
                )
                // A null themeStruct, or one without an atmosphereStruct, sets only the static
                // background (null for a null struct), not reversed, and skips the statistics
                // report.
                if (themeStruct?.atmosphereStruct == null) {
                    multiRoomAtmosphereComponent.setMoodBackground(
                        themeStruct?.resourceUrl,
                        null,
                        false
                    )
                } else {
                    val resourceUrl = themeStruct.resourceUrl
                    val atmosphereStruct = themeStruct.atmosphereStruct
                    val reversed = themeStruct.isReversal
                    // With an atmosphere, the dynamic theme URL and the reversal flag are passed
                    // along with the static resource URL.
                    multiRoomAtmosphereComponent.setMoodBackground(
                        resourceUrl,
                        atmosphereStruct.dynThemeUrl,
                        reversed
                    )
                    // Previewed themes change the background but are never reported, and reports
                    // come only from the session's own room.
                    if (!themeStruct.previewing) {
                        val resourceUrl2 = themeStruct.resourceUrl
                        if (!ISessionHelper.state().isMyRoom()) {
                            YYLog.info(
                                "MultiRoomAtmosphereComponent",
                                "reportRoomTheme\uFF0C!ISessionHelper.state().isMyRoom() return"
                            )
                            return
                        }
                        YYLog.info(
                            "MultiRoomAtmosphereComponent",
                            "reportRoomTheme\uFF0CthemeUrl = " + resourceUrl2 + "; type = " + RoomTypeUtils.getVoiceRoomFlag() + " themeId=" + themeStruct.id
                        )
                        // An empty resource URL reports atmosphere id 0 instead of the theme id;
                        // e.g. a theme with id 7 and an empty URL is pushed as 0.
                        if (TextUtils.isEmpty(resourceUrl2)) {
                            OwnerLiveStatReporter.DEFAULT_VALUE
                            OwnerStatTracker.getInstance(
                                OwnerLiveStatReporter::class.java
                            ).pushAtmosphere(0)
                            YYLog.info(
                                "MultiRoomAtmosphereComponent",
                                "reportRoomTheme atmosphere themeUrl=" + resourceUrl2 + " themeId=" + themeStruct.id
                            )
                            return
                        }
                        OwnerLiveStatReporter.DEFAULT_VALUE
                        OwnerStatTracker.getInstance(
                            OwnerLiveStatReporter::class.java
                        ).pushAtmosphere(themeStruct.id)
                        YYLog.info(
                            "MultiRoomAtmosphereComponent",
                            "reportRoomTheme atmosphere themeUrl=" + resourceUrl2 + " themeId=" + themeStruct.id
                        )
                        return
                    }
                    return
                }
            }
            else -> {
                val manager = target as SessionModelManager
                val type = message as ModelFactory
                // The model for the given ModelFactory is loaded with null for both remaining
                // arguments.
                manager.loadModel(type, null, null)
            }
        }
    }
}
