/*
 * Returns true for a sidecar display feature that is not a fold, or a fold whose bounds have zero
 * width or height.
 */
package sg.cymeza.voicechat

import androidx.window.sidecar.SidecarDisplayFeature

object NonFoldFeatureFilter : (SidecarDisplayFeature) -> Boolean {
    override fun invoke(feature: SidecarDisplayFeature): Boolean {
        return feature.type != SidecarDisplayFeature.TYPE_FOLD ||
            feature.rect.width() == 0 ||
            feature.rect.height() == 0
    }
}
