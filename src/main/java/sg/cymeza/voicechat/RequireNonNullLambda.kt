/*
 * Accepts a display feature whose rect has a left or top of zero.
 */
package sg.cymeza.voicechat

import androidx.window.sidecar.SidecarDisplayFeature

object RequireNonNullLambda : (SidecarDisplayFeature) -> Boolean {
    override fun invoke(p1: SidecarDisplayFeature): Boolean = p1.rect.left == 0 || p1.rect.top == 0
}
