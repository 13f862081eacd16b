package sg.dalvadex.live.micconnect.multi.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.CompatDialogFragment
import sg.cymeza.voicechat.ComponentManager
import sg.cymeza.voicechat.FreeMicStateDialogClickListener

/** Shows the state of a free-mode mic seat (arg key_mic_num); its button dismisses it, a role change result closes it. */
class FreeMicStateDialog : CompatDialogFragment() {

    /** Receives the seat action the dialog was opened for. */
    interface Listener

    /** The room's component manager; the role-change result is handed to its MultiRoomCallback. */
    @JvmField
    var component: ComponentManager? = null

    val micNum: Int
        get() = arguments?.getInt(KEY_MIC_NUM, DEFAULT_VALUE) ?: DEFAULT_VALUE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                text = if (micNum == DEFAULT_VALUE) "" else micNum.toString()
            })
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                text = context.getString(android.R.string.ok)
                setOnClickListener(FreeMicStateDialogClickListener(this@FreeMicStateDialog))
            })
        }
    }

    companion object {
        const val KEY_MIC_NUM = "key_mic_num"

        @JvmField
        val DEFAULT_VALUE = -1
    }
}
