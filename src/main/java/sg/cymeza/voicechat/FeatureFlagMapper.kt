/*
 * Maps an argument by strategy: strategy 0 reads a VParcelInfoBean and returns "1" or "0" from
 * statHasLight.
 */
package sg.cymeza.voicechat

import kotlin.jvm.functions.Function1
import sg.dalvadex.live.gift.parcel.VParcelInfoBean
import sg.dalvadex.live.room.LiveLibSettings

class FeatureFlagMapper(
    private val strategy: Int,
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        // Every non-zero strategy takes the settings branch, so the argument must then be a
        // LiveLibSettings or the cast throws.
        return if (strategy == 0) {
            val parcelInfo = arg as VParcelInfoBean
            if (parcelInfo.statHasLight) {
                "1"
            } else {
                "0"
            }
        } else {
            val booleanSettings = arg as LiveLibSettings
            booleanSettings.enableMicConnectStopDrawOpt()
        }
    }
}
