/*
 * Carries the call's peer, robot flag and channel to CallActivity as a Parcelable intent extra.
 */
package sg.dalvadex.live.call

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StartCallParam(
    val peerUid: Int,
    val isRobot: Boolean,
    val channelId: String,
) : Parcelable
