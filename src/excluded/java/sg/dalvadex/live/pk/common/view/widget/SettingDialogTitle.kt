/*
 * Constraint layout that inflates its title binding into itself. During construction it posts a
 * runnable from DialogTitleProvider to run 50 ms later through ThreadUtils2. It removes the same
 * runnable when the view is detached, so a detach before the delay elapses drops the pending run.
 */
package sg.dalvadex.live.pk.common.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import sg.cymeza.voicechat.DialogTitleProvider
import sg.cymeza.voicechat.SettingDialogTitleBinding
import sg.cymeza.voicechat.ThreadUtils2

class SettingDialogTitle(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    private val dialogTitle: Lazy<*>
    val titleBinding = SettingDialogTitleBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        const val DEFAULT_STATE = 0
    }

    init {
        // lazy creates the runnable once, so every later removeCallbacks and postDelayed call gets
        // the same instance.
        dialogTitle = lazy(DialogTitleProvider(this))
        // Drop any pending run before scheduling a fresh one
        ThreadUtils2.removeCallbacks(dialogTitle.value as Runnable)
        ThreadUtils2.postDelayed(dialogTitle.value as Runnable, 50L)
    }

    override fun onDetachedFromWindow() {
        ThreadUtils2.removeCallbacks(dialogTitle.value as Runnable)
        super.onDetachedFromWindow()
    }
}
