/*
 * Builds a long, centered toast from a custom layout that shows the string held in contentRef,
 * then posts a ToastShower to display it.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import kotlin.jvm.internal.Ref
import sg.cymeza.voicechat.debug.R

class ShowBlockedToastTask(private val owner: ChannelAntibanInfoHandler, private val contentRef: Ref.ObjectRef<*>) : Runnable {
    override fun run() {
        // The ObjectRef must hold a String when this runs, or this cast throws.
        val content = contentRef.element as String
        val toast = Toast(AppContext2.getApplication())
        val inflate = (AppContext2.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.sk, null)
        (inflate.findViewById<View>(R.id.title) as TextView).text = "当前信令防封禁策略:"
        (inflate.findViewById<View>(R.id.content) as EditText).setText(content)
        toast.view = inflate
        toast.duration = Toast.LENGTH_LONG
        // Centered, with a vertical offset of 49 pixels.
        toast.setGravity(Gravity.CENTER, 0, 49)
        ThreadUtils2.post(ToastShower(toast))
    }
}
