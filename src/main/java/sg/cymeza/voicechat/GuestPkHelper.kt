/*
 * Extension helpers for guest PK in multi-person rooms. The saved per-mode mic counts in
 * PkPrefKeys feed getGuestPkMicMode, and currentGuestPkMicMode turns the room type and that count
 * into a MatchLabel. supportThisMicMode then checks two sides' mic lists against the modes that
 * label's team allows. PK status is stored as a small keyFlag/keyDes JSON, and parseGuestPkState
 * and getPkStatusText turn status back into events and text.
 */
package sg.cymeza.voicechat

import org.json.JSONObject
import sg.dalvadex.live.exports.pk.GuestPkMicSide
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.SessionState

private const val TAG = "GuestPk_"

fun SessionState.supportGuestPk(): Boolean {
    return isMultiLive()
}

fun SessionState.currentGuestPkMicMode(): MatchLabel {
    // Only room types 0 and 3 are handled, each with its own mode key. A saved count of 12 picks
    // the first label and any other tier picks the second, while any other room type throws.
    return when (getMultiRoomType()) {
        0 -> {
            when (getGuestPkMicMode(MicModeKey.AudioMode9Key.instance)) {
                is SizeTier.SizeTier12 -> DefaultPkConfig.DEFAULT
                else -> DefaultPolicyHolder.DEFAULT
            }
        }

        3 -> {
            when (getGuestPkMicMode(MicModeKey.AudioMode12Key.instance)) {
                is SizeTier.SizeTier12 -> DefaultLinkPolicy2.DEFAULT
                else -> DefaultConfig2.DEFAULT
            }
        }
        else -> throw IllegalStateException("allSupportGuestPkMode: invalid multiRoomType!")
    }.also {
        LogFacade.info(
            TAG, "currentGuestPkMicMode: roomType=${getMultiRoomType()}, " +
                    "isVoiceRoom=${isVoiceRoom()}, result=$it"
        )
    }
}

/** The mic count saved for this mode key (SaveModeCallback writes key -> count); a missing or negative entry means 12. */
fun getGuestPkMicMode(key: MicModeKey): SizeTier {
    // An empty or malformed saved string becomes an empty object, so the lookup returns -1.
    val config = PkPrefKeys.savedGuestPkMode.asJSON()
    var micCount = config.optInt(key.key, -1)
    if (micCount < 0) {
        micCount = 12
    }
    // Counts outside the even values 2 to 12, such as 0, 7 or 14, map to SizeTier4.
    return when (micCount) {
        2 -> SizeTier.SizeTier2.DEFAULT
        4 -> SizeTier.SizeTier4.DEFAULT
        6 -> SizeTier.SizeTier6.DEFAULT
        8 -> SizeTier.SizeTier8.DEFAULT
        10 -> SizeTier.SizeTier10.DEFAULT
        12 -> SizeTier.SizeTier12.DEFAULT
        else -> SizeTier.SizeTier4.DEFAULT
    }
}

fun SessionState.supportThisMicMode(
    oneSideMics: List<*>, otherSideMics: List<*>
): Boolean {
    // Checks run in order, and the first failure names the logged reason; an empty string means
    // all passed. For example, 4 mics per side passes with a room capacity of 8, while 5 per side
    // fails.
    val notValidMsg = when {
        !RoomHelper.getSessionState().isValid() -> "state().isValid.not!"
        !RoomHelper.getSessionState().supportGuestPk() -> "not supportGuestPk!"
        oneSideMics.isEmpty() || otherSideMics.isEmpty() -> "sideMics isEmpty!"
        oneSideMics.size != otherSideMics.size -> "oneSideMics.size != otherSideMics.size!"
        (oneSideMics.size + otherSideMics.size) > MultiRoomMicUtils.getMultiRoomMicCount() -> {
            "micsCapacity is not match"
        }
        else -> ""
    }
    if (notValidMsg.isNotEmpty()) {
        AppLog.warn("GuestPk_", "supportThisMicMode: $notValidMsg")
        return false
    }
    // Shifting left by one doubles the side size, so 4 mics per side must match a mode whose
    // gameMode value is 8.
    val sideMicsSize = oneSideMics.size shl 1
    // modes offered for the current layout; one of them must fit both sides together
    val supportedModes: List<MatchLabel> = when (currentGuestPkMicMode().team) {
        is MicModeKey.AudioMode12Key -> listOf(DefaultLinkPolicy2.DEFAULT, DefaultConfig2.DEFAULT)
        is MicModeKey.AudioMode9Key -> listOf(DefaultPolicyHolder.DEFAULT)
        else -> emptyList()
    }
    return supportedModes.any { it.gameMode.value == sideMicsSize }
}

fun UiEvent.reportGuestPkStatus() {
    val statusCode = code
    val desc = if (this is UiEvent.NoticeEvent) description else ""
    // Non-notice events store an empty keyDes.
    val statusMap = mapOf("keyFlag" to statusCode, "keyDes" to desc)
    PkPrefKeys.selectPunishmentMode = JSONObject(statusMap).toString()
}

fun UiEvent.getPkStatusText(): String {
    // Codes 2 and 3 give no text and 1 gives a fixed string. Other codes use the custom punishment
    // text or, when it is empty, a default string. Each lookup falls back to ResourceUtils when
    // NewResourceUtils throws.
    val msg = when (code) {
        2 -> ""
        1 -> try {
            NewResourceUtils.getString(R.string.a1y)
        } catch (ex: Exception) {
            ResourceUtils.getString(R.string.a1y)
        }
        3 -> ""
        else -> PkPrefKeys.customPunishment.ifEmpty {
            try {
                NewResourceUtils.getString(R.string.a1z)
            } catch (ex: Exception) {
                ResourceUtils.getString(R.string.a1z)
            }
        }
    }
    return msg
}

fun String.parseGuestPkState(): UiEvent {
    // A missing or unparsable flag reads as 0 and so gives a NoticeEvent; for example
    // {"keyFlag":0,"keyDes":"x"} gives NoticeEvent("x").
    val flag = asJSON().optInt("keyFlag")
    val disabledBefore = flag == 2
    val disabledInstantly = flag == 1 || flag == 3
    return when {
        disabledBefore -> UiEvent.LoadingEvent
        disabledInstantly -> UiEvent.FailureEvent
        else -> UiEvent.NoticeEvent(asJSON().optString("keyDes"))
    }
}

/**
 * Only the seat number and uid carry over; user seats render on the VIEW side with an empty name,
 * avatar and options.
 */
fun GuestSeat.toRenderModel(): PkMicSlot {
    return when (this) {
        is GuestSeat.EmptySeat -> PkMicSlot.EmptySlot(micNum)
        is GuestSeat.UserSeat -> PkMicSlot.UserSlot(
            side = GuestPkMicSide.VIEW, num = micNum, uid = uid,
            name = "", avatar = "", options = emptyList()
        )
    }
}

private inline fun String.asJSON(): JSONObject {
    // Empty input returns an empty object without logging.
    return if (isEmpty()) JSONObject() else try {
        JSONObject(this)
    } catch (ex: Exception) {
        AppLog.error("asJSON", "AppListHelper.asJSON: Failed to parse json object")
        JSONObject()
    }
}
