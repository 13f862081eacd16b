/*
 * Holds one match candidate with four sub-scores that default to 60, made Parcelable through the
 * Parcelize plugin; averageScore rounds their mean up.
 */
package sg.dalvadex.live.home.coffeematch

import android.os.Parcelable

import kotlin.math.ceil

import kotlinx.parcelize.Parcelize

import sg.dalvadex.live.aidl.UserInfoStruct

@Parcelize
data class CoffeeMatchUser(
    val fortune: Int = 0,
    val user: UserInfoStruct,
    val activeScore: Int = 60,
    val locationScore: Int = 60,
    val eyeScore: Int = 60,
    val voiceScore: Int = 60,
    val albums: List<String>? = null,
    var hasSendCard: Boolean = false,
    var hasReport: Boolean = false,
) : Parcelable {
    fun averageScore(): Int {
        // Rounds up: scores 60, 70, 80 and 71 average 70.25, which gives 71.
        return ceil(listOf(activeScore, locationScore, eyeScore,voiceScore).average())
            .toInt()
    }
}
