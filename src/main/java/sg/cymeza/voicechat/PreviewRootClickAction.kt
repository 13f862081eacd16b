package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.personal.primary.components.PersonalNewPhotoWellComponent

/** A tap on the big-image preview's backdrop (kind 3) closes the preview. */
class PreviewRootClickAction(private val component: PersonalNewPhotoWellComponent, private val kind: Int) : () -> Unit {
    override fun invoke() {
        component.support.config.layoutPhotoPreview.root.visibility = View.GONE
    }
}
