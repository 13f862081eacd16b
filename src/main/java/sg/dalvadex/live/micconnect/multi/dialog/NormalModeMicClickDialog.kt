package sg.dalvadex.live.micconnect.multi.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.CompatDialogFragment
import sg.cymeza.voicechat.DialogClickListener

/** Tells a visitor tapping an empty mic seat (arg key_mic_num) that seats take a signed-in user; its button dismisses it. */
class NormalModeMicClickDialog : CompatDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val micNum = arguments?.getInt(KEY_MIC_NUM, DEFAULT_VALUE) ?: DEFAULT_VALUE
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
                setOnClickListener(DialogClickListener(this@NormalModeMicClickDialog, 1))
            })
        }
    }

    companion object {
        const val KEY_MIC_NUM = "key_mic_num"

        @JvmField
        val DEFAULT_VALUE = -1
    }
}
