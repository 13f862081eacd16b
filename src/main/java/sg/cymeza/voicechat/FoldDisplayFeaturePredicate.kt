/*
 * As a Kotlin function value, it can be passed straight to a filter over SidecarDisplayFeature
 * lists.
 */
package sg.cymeza.voicechat

import androidx.window.sidecar.SidecarDisplayFeature

// Accepts only fold and hinge display features.
object FoldDisplayFeaturePredicate : Function1<SidecarDisplayFeature, Boolean> {
    override fun invoke(feature: SidecarDisplayFeature): Boolean {
        return feature.type == SidecarDisplayFeature.TYPE_HINGE || feature.type == SidecarDisplayFeature.TYPE_FOLD
    }
}
