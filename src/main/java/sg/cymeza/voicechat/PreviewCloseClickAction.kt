package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.personal.primary.components.PersonalNewPhotoWellComponent

/** The big-image preview's close button (kind 5) closes the preview. */
class PreviewCloseClickAction(private val component: PersonalNewPhotoWellComponent, private val kind: Int) : () -> Unit {
    override fun invoke() {
        component.support.config.layoutPhotoPreview.root.visibility = View.GONE
    }
}
