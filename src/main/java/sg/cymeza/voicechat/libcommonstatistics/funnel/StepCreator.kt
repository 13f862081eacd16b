/*
 * Builds FunnelStep objects from a Parcel, for the typed step array that FunnelModel reads back.
 */
package sg.cymeza.voicechat.libcommonstatistics.funnel

import android.os.Parcel
import android.os.Parcelable

class StepCreator : Parcelable.Creator<FunnelStep> {
    override fun createFromParcel(parcel: Parcel): FunnelStep {
        return FunnelStep(parcel)
    }

    override fun newArray(size: Int): Array<FunnelStep?> {
        return arrayOfNulls(size)
    }

}
