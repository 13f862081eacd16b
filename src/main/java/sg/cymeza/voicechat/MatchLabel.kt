/*
 * Base class for match labels whose text is the team key, a dot and the side size; for example,
 * key "red" with SizeTier6 gives "red.3V3".
 */
package sg.cymeza.voicechat

abstract class MatchLabel(
        val team: MicModeKey,
        val gameMode: SizeTier
) {


    override fun toString(): String {
        val teamSize = when (this.gameMode) {
            is SizeTier.SizeTier2 -> "1V1"
            is SizeTier.SizeTier4 -> "2V2"
            is SizeTier.SizeTier6 -> "3V3"
            is SizeTier.SizeTier8 -> "4V4"
            is SizeTier.SizeTier10 -> "5V5"
            is SizeTier.SizeTier12 -> "6V6"
        }
        return "${this.team.key}.${teamSize}"
    }


}
