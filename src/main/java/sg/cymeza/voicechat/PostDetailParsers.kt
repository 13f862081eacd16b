@file:JvmName("PostDetailParsers")
package sg.cymeza.voicechat

import sg.dalvadex.live.post.list.struct.LocationInfoStruct
import sg.dalvadex.live.post.list.struct.PictureInfoStruct
import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct
import sg.dalvadex.live.post.list.struct.PostInfoStruct
import sg.dalvadex.live.post.list.struct.PostUserInfoStruct

/**
 * A post from its numeric-keyed field map (the keys PostParser and the comment parser use); an empty
 * or null map gives a post with id 0. Times arrive in milliseconds and are kept in seconds.
 */
fun Map<Short, String>?.parsePostInfo(): PostInfoStruct {
    val data = this
    if (data.isNullOrEmpty()) return PostInfoStruct(0)
    val pictures = data[12.toShort()]
    val location = data[69.toShort()]
    return PostInfoStruct(
        postId = data[1.toShort()]?.toLongOrNull() ?: 0L,
        postUid = data[5.toShort()]?.toIntOrNull() ?: 0,
        postType = data[4.toShort()]?.toIntOrNull() ?: 0,
        content = data[8.toShort()] ?: "",
        publishTime = (data[30.toShort()]?.toLongOrNull() ?: 0L) / 1000,
        updateTime = (data[6.toShort()]?.toLongOrNull() ?: 0L) / 1000,
        pictureList = if (pictures.isNullOrBlank()) mutableListOf()
            else GsonUtils.json2Array(PictureInfoStruct::class.java, pictures) ?: mutableListOf(),
        viewingCount = data[68.toShort()]?.toIntOrNull() ?: 0,
        commentCount = data[67.toShort()]?.toIntOrNull() ?: 0,
        likeCount = data[22.toShort()]?.toIntOrNull() ?: 0,
        isLiked = data[28.toShort()]?.toIntOrNull() == 1,
        locationInfo = if (location.isNullOrEmpty()) null
            else GsonUtils.jsonToBean(LocationInfoStruct::class.java, location),
    )
}

/** A comment from its numeric-keyed field map (see PostCommentInfoParser). */
fun Map<Short, String>?.parseCommentInfo(): PostCommentInfoStruct = parse(this)

/** A poster or commenter from the user field map: nick_name, data1 (avatar url); empty when null. */
fun Map<String, String>?.parseUserInfo(): PostUserInfoStruct {
    val data = this
    if (data.isNullOrEmpty()) return PostUserInfoStruct()
    return PostUserInfoStruct(
        nickName = data["nick_name"] ?: "",
        avatarUrl = data["data1"] ?: "",
        countryCode = data["exactCountryCode"] ?: "",
    )
}
