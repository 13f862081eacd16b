/*
 * Exposes a ProgressBar's raw progress as a float for animation. setValue truncates, so 4.9 writes
 * 4.
 */
package sg.cymeza.voicechat

import android.widget.ProgressBar

class ProgressAbsoluteProperty(name: String) : CompatFloatProperty<ProgressBar>(name) {

    override fun get(target: ProgressBar): Float {
        return target.progress.toFloat()
    }

    override fun setValue(target: ProgressBar, value: Float) {
        target.progress = value.toInt()
    }
}
