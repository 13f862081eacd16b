/*
 * Holds the sizing of mic items for the current room as mutable singleton state, which
 * generateVoiceItemViewConfigByType recomputes from a GenerateItemParam. The param takes a
 * snapshot of room type, mic layout and guest PK status when it is built. Its equals lets a
 * repeated call with the same snapshot return early. Callers read voiceItemConfig,
 * reducedItemConfig and drawHeightToScreenWidth after the call.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.exports.pk.GuestPkRoomStatus
import sg.dalvadex.live.room.RoomHelper

object VoiceItemViewConfigs {
    var voiceItemConfig: VoiceItemConfig? = null
    var reducedItemConfig: VoiceItemConfig? = null
    var drawHeightToScreenWidth: Float = 1.0f
    var lastParam: GenerateItemParam? = null

    fun generateVoiceItemViewConfigByType(param: GenerateItemParam) {
        // The check uses the custom equals over all three fields, so an unchanged room skips both
        // the recomputation and the result log.
        if (lastParam == param) {
            LogFacade.info("voice_item_view", "generateVoiceItemViewConfigByType cancel cuz same param")
            return
        }
        lastParam = param
        // Guest PK is checked first and wins over multiRoomType. This branch leaves
        // reducedItemConfig as it was.
        if (param.isInGuestPk) {
            voiceItemConfig = VoiceItemConfig(0.75f, 1.0714285f, 0.76f)
            val size = PkRoomStatusAccess.getCurrentPkStatus().getCurrentPkStatus().leftSideMics.size
            // size / 2 is integer division, so five left-side mics give 2 × 0.26 = 0.52, the same
            // as four.
            drawHeightToScreenWidth = 0.26f * (size / 2);
        } else if (param.multiRoomType == 3) {
            voiceItemConfig = VoiceItemConfig(0.75f, 1.0714285f, 0.76f)
            reducedItemConfig = VoiceItemConfig(0.7f, 1.0f, 0.8233f)
            // Layout 100001 is the only one given a shorter draw height; every other layout keeps
            // 1.0.
            drawHeightToScreenWidth = when (param.micLayoutTypeForShow) {
                100001 -> 0.8075f
                else -> 1.0f
            }
        } else if (param.multiRoomType == 0) {
            voiceItemConfig = VoiceItemConfig(0.7f, 0.93333334f, 0.8233f)
            reducedItemConfig = VoiceItemConfig(0.64f, 0.8533333f, 0.8233f)
            drawHeightToScreenWidth = when (param.micLayoutTypeForShow) {
                100001 -> 0.9083333f
                else -> 1.0f
            }

        }
        // Room types other than 0 and 3, outside guest PK, arrive here with every config
        // unchanged. lastParam is already updated, so a repeat call with that param still returns
        // early.
        LogFacade.info("voice_item_view", "generateVoiceItemViewConfigByType  param:$param, voiceItemConfig:$voiceItemConfig, drawHeightToScreenWidth:$drawHeightToScreenWidth", )
    }


    /**
     * The defaults read the current session and live status when the object is constructed, so
     * GenerateItemParam() captures the state at that moment.
     */
    class GenerateItemParam(
        val multiRoomType: Int = RoomHelper.getSessionState().multiRoomType,
        val micLayoutTypeForShow: Int = RoomTypeUtils2.getLiveStatus(),
    ) {
        /**
         * This is evaluated once at construction, not on each read, so a PK status change needs a
         * new param.
         */
        val isInGuestPk =
            PkRoomStatusAccess.getCurrentPkStatus().getCurrentPkStatus().status != GuestPkRoomStatus.NONE


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GenerateItemParam) return false

            if (multiRoomType != other.multiRoomType) return false
            if (micLayoutTypeForShow != other.micLayoutTypeForShow) return false
            if (isInGuestPk != other.isInGuestPk) return false

            return true
        }

        /**
         * The hash combines the same three fields that equals compares, which keeps the two
         * consistent.
         */
        override fun hashCode(): Int {
            var result = multiRoomType
            result = 31 * result + micLayoutTypeForShow
            result = 31 * result + isInGuestPk.hashCode()
            return result
        }

        override fun toString(): String {
            return "GenerateItemParam(multiRoomType=$multiRoomType, micLayoutTypeForShow=$micLayoutTypeForShow, isInGuestPk=$isInGuestPk)"
        }


    }
}
