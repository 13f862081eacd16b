package sg.cymeza.voicechat

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of the multi-mic anchor panel dialog (layout d1): close and setting buttons and the title. */
class MultiV2AnchorPanelBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val btnClose: ImageButton,
    @JvmField val btnSetting: ImageButton,
    @JvmField val tvTitle: TextView
) : ViewBinding3 {
    override fun getRoot(): View = rootView
}
