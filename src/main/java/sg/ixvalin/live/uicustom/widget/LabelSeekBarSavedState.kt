/*
 * Carries a seek bar's progress through view state saving. The view builds an instance from its
 * super state and sets progress, writeToParcel appends progress after the base state, and CREATOR
 * rebuilds an instance that reads it back.
 */
package sg.ixvalin.live.uicustom.widget

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * Saved state of LabelSeekBar.
 */
class LabelSeekBarSavedState : View.BaseSavedState {

    var progress = 0

    internal constructor(superState: Parcelable?) : super(superState)

    /**
     * Constructor called from [CREATOR.createFromParcel]
     */
    private constructor(parcel: Parcel) : super(parcel) {
        // Read only after super(parcel) has taken the base state, matching the write order in
        // writeToParcel.
        progress = parcel.readInt()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(progress)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LabelSeekBarSavedState> {
            override fun createFromParcel(parcel: Parcel) = LabelSeekBarSavedState(parcel)
            override fun newArray(size: Int) = arrayOfNulls<LabelSeekBarSavedState
            >(size)
        }
    }
}
