/*
 * Sealed row models for a list: an image post with a mutable last-row flag, an empty placeholder,
 * a no-more footer with optional height, and a user row.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.post.list.struct.PostInfoStruct

sealed class ListItemData {

    data class ImagePostItemData(val post: PostInfoStruct, var isLast: Boolean): ListItemData()


    data class EmptyItemData(val title: String, val desc: String? = null): ListItemData()

    data class NoMoreItemData(val height: Int? = null): ListItemData()

    data class PersonalItemData(val user: UserInfoStruct): ListItemData()
}
