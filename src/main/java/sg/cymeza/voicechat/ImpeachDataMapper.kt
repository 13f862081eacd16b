package sg.cymeza.voicechat

import sg.dalvadex.live.impeach.ImpeachReasonData
import sg.dalvadex.live.impeach.ImpeachSceneData
import sg.dalvadex.live.impeach.proto.ImpeachReason
import sg.dalvadex.live.impeach.proto.ImpeachScene

/** Turns the impeach config protocol structs into the data classes the report dialogs keep. */
object ImpeachDataMapper {
    fun toSceneData(scene: ImpeachScene): ImpeachSceneData =
        ImpeachSceneData(scene.reasons.map { toReasonData(it) })

    fun toReasonData(reason: ImpeachReason): ImpeachReasonData =
        ImpeachReasonData(
            reason.name,
            reason.impeachContentType,
            reason.impeachReason,
            reason.subReasons.mapTo(ArrayList()) {
                ImpeachReasonData(it.name, reason.impeachContentType, it.impeachSubReason, ArrayList())
            }
        )
}
