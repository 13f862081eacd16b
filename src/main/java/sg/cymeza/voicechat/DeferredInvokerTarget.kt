package sg.cymeza.voicechat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

/**
 * A user-info widget whose avatar width follows its own width and avatar style (1, 2 or 3);
 * DeferredFactory type 2 resizes the avatar once attached and then applies the user info.
 */
abstract class DeferredInvokerTarget(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    abstract val logTag: String
    abstract val binding: Binding
    abstract val avatarStyle: Int

    abstract fun applyUserInfo()

    /** The widget's views, as far as the avatar goes. */
    interface Binding {
        val avatarLayout: View
    }
}
