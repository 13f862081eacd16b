/*
 * Turns raw string maps into typed post structs. User maps are keyed by string names and post maps
 * by Short field ids. Most fields fall back to an empty string, 0 or an empty list when their
 * entry is missing or does not parse. A null or empty map yields a default struct instead.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.list.struct.LocationInfoStruct
import sg.dalvadex.live.post.list.struct.PictureInfoStruct
import sg.dalvadex.live.post.list.struct.PostInfoStruct
import sg.dalvadex.live.post.list.struct.PostUserInfoStruct
import sg.dalvadex.live.post.utils.PostUserExtraInfo
import sg.dalvadex.live.post.utils.PostUserGender

/**
 * Post 相关数据解析工具
 */
object PostParser {

    /**
     * Gender and birthday are JSON stored inside the data2 and data6 entries and are decoded
     * through GsonUtils. postCount is read from the follow entry and followStatus from cert_ok, so
     * a missing or non-numeric value becomes 0.
     */
    @JvmStatic
    fun parseUserInfo(data: Map<String, String>?): PostUserInfoStruct {
        if (data.isNullOrEmpty()) {
            return PostUserInfoStruct()
        }
        return PostUserInfoStruct(
            nickName = data["nick_name"] ?: "",
            gender = (GsonUtils.jsonToBean(PostUserGender::class.java, data["data2"]))?.gender ?: "",
            signature = data["data1"] ?: "",
            postCount = data["follow"]?.toIntOrNull() ?: 0,
            followStatus = data["cert_ok"]?.toIntOrNull() ?: 0,
            birthDay = GsonUtils.jsonToBean(PostUserExtraInfo::class.java, data["data6"])?.extraInfo?.birthday?: "",
            exactCountryCode = data["exactCountryCode"] ?: ""
        )
    }

    @JvmStatic
    fun parsePostInfo(data: Map<Short, String>?): PostInfoStruct {
        // A null or empty map gives a struct built from just 0, with no fields read.
        if (data.isNullOrEmpty()) {
            return PostInfoStruct(0)
        }
        // Both times are divided by 1000 to get seconds, so 5500 becomes 5. isOriginal defaults to
        // 1 rather than 0, and isOpined is true only for the exact value 1.
        return PostInfoStruct(
            postId = data[1.toShort()]?.toLongOrNull() ?: 0L,
            objType = data[4.toShort()]?.toIntOrNull() ?: 0,
            isTop = data[15.toShort()]?.toIntOrNull() ?: 0,
            content = data[8.toShort()] ?: "",
            createTime = (data[30.toShort()]?.toLongOrNull() ?: 0L) / 1000, //单位秒
            updateTime = (data[6.toShort()]?.toLongOrNull() ?: 0L) / 1000, //单位秒
            isOriginal = data[19.toShort()]?.toIntOrNull() ?: 1,
            pictures = if (data[12.toShort()].isNullOrBlank()) {
                // A missing or blank picture entry skips JSON parsing and yields an empty list.
                arrayListOf()
            } else {
                GsonUtils.json2Array(
                    PictureInfoStruct::class.java,
                    data[12.toShort()]
                )
            },
            viewCount = data[68.toShort()]?.toIntOrNull() ?: 0,
            commentCount = data[67.toShort()]?.toIntOrNull() ?: 0,
            opinion = data[22.toShort()]?.toIntOrNull() ?: 0,
            shareCount = data[21.toShort()]?.toIntOrNull() ?: 0,
            isOpined = data[28.toShort()]?.toIntOrNull() == 1,
            postTitle = data[49.toShort()] ?: "",
            extraInfo = data[24.toShort()] ?: "",
            category = data[13.toShort()]?.toIntOrNull() ?: 0,
            location = if (data[69.toShort()].isNullOrEmpty()) {
                // Location stays null only when its entry is missing or empty. Unlike pictures,
                // text that is blank but not empty still goes to the parser.
                null
            } else {
                GsonUtils.jsonToBean(
                    LocationInfoStruct::class.java,
                    data[69.toShort()]
                )
            },
        )
    }
}
