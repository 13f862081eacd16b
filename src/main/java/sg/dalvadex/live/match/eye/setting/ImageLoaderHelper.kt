package sg.dalvadex.live.match.eye.setting

import sg.cymeza.voicechat.EyeMatchHelper
import sg.dalvadex.live.match.eye.view.EyeMatchAvatarEditView

/** Loads eye pictures into the avatar page's view. */
object ImageLoaderHelper {
    /**
     * source is the eye picture info (JSON with static and dynamic pictures) or a plain url. The
     * static picture is shown, or the dynamic one when preferDynamic is set and it exists.
     */
    fun load(view: EyeMatchAvatarEditView, source: String?, preferDynamic: Boolean) {
        val (staticUrl, dynamicUrl) = EyeMatchHelper.parseEyePics(source)
        val url = if (preferDynamic && !dynamicUrl.isNullOrEmpty()) dynamicUrl else staticUrl
        view.setPhotoUrl(if (url.isNullOrEmpty()) source else url)
    }
}
