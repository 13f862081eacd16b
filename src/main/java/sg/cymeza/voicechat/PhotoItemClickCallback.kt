package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.personal.primary.components.PersonalNewPhotoWellComponent

/** Photo-wall tap picked by [kind]; 2 opens the large preview on the tapped photo. */
class PhotoItemClickCallback(private val component: PersonalNewPhotoWellComponent, private val kind: Int) : (Int) -> Unit {
    override fun invoke(position: Int) {
        if (kind != 2) {
            LogFacade.info("PhotoItemClickCallback", "kind=$kind position=$position")
            return
        }
        val preview = component.support.config().layoutPhotoPreview
        preview.root.visibility = View.VISIBLE
        preview.vpPhotoPreview.currentItem = position
        if ((component.thumbnailAdapter?.itemCount ?: 0) > position) {
            component.thumbnailAdapter?.selectItem(position)
        }
        preview.tvPreviewIndex.text = "${position + 1}/${component.photoAdapter?.itemCount ?: 0}"
    }
}
