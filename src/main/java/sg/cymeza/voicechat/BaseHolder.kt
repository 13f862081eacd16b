/*
 * Base for holders that keep their FrameLayout exposed as a plain ViewGroup.
 */
package sg.cymeza.voicechat

import android.view.ViewGroup
import android.widget.FrameLayout

abstract class BaseHolder(container: FrameLayout) {
    val container: ViewGroup = container
}
