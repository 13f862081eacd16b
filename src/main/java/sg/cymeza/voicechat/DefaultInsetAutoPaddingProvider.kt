/*
 * Implements InsetAutoPaddingProvider as a pass-through: insets come back unchanged, no view is
 * padded, and the compat option is one instance made with the object.
 */
package sg.cymeza.voicechat

import android.view.View

class DefaultInsetAutoPaddingProvider : InsetAutoPaddingProvider {
    @JvmField
    val defaultOption = CompatOption()

    override fun dispatchOnApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return insets
    }

    override val compatOption: CompatOption
        get() = defaultOption

    override val insetAutoPaddingView: View?
        get() = null
}
