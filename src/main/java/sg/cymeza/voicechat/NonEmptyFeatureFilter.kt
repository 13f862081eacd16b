/*
 * Predicate that keeps a sidecar display feature unless both rect dimensions are zero.
 */
package sg.cymeza.voicechat

import androidx.window.sidecar.SidecarDisplayFeature

object NonEmptyFeatureFilter : (SidecarDisplayFeature) -> Boolean {
    override fun invoke(feature: SidecarDisplayFeature) = feature.rect.width() != 0 || feature.rect.height() != 0
}
