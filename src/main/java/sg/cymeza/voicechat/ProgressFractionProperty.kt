/*
 * Exposes progress as a fraction of max. Example: 30 of 120 reads 0.25, and writing 0.5 with max
 * 120 sets 60.
 */
package sg.cymeza.voicechat

import android.widget.ProgressBar

class ProgressFractionProperty(name: String) : CompatFloatProperty<ProgressBar>(name) {

    override fun get(target: ProgressBar): Float {
        val progress: Float = target.progress.toFloat()
        // This is float division, so a max of 0 yields NaN or Infinity instead of throwing.
        val result: Float = progress / target.max
        return result
    }

    override fun setValue(target: ProgressBar, value: Float) {
        val progress: Float = target.max * value
        target.progress = progress.toInt()
    }
}
