/*
 * PictureClickHandler adapts PostDetailFragment.handleClickPicture to a function type so it can be
 * passed as a picture-click callback.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.detail.PostDetailFragment
import sg.dalvadex.live.post.list.struct.PictureInfoStruct

class PictureClickHandler(private val fragment: PostDetailFragment) : (PictureInfoStruct) -> Unit {
     override fun invoke(pictureInfo: PictureInfoStruct) {
         fragment.handleClickPicture(pictureInfo)
    }
}
