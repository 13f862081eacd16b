/*
 * Converts a user's stored album JSON strings into nine AlbumItem slots, and converts an edited
 * slot list back into one JSON object per image size. buildAlbumList fills slot 0 from the head
 * urls and slots 1 to 8 from the big, mid, small and webp album objects. It uses placeholders when
 * there is no album or a string fails to parse. buildPhotoJson writes one url per slot back under
 * the same keys, and slot i in both methods pairs with albumKeys[i]. The object is also a
 * ChannelLogger that keeps only errors.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import com.yy.iheima.MyApplication
import org.json.JSONException
import org.json.JSONObject
import okhttp3.HttpUrl
import sg.dalvadex.live.aidl.UserInfoStruct

object AlbumPhotoParser : ChannelLogger {

    /**
     * "data1" is slot 0 and "data9" is slot 8. A list with more than nine entries makes keys[9]
     * throw inside buildPhotoJson, which then returns the empty string.
     */
    val albumKeys = arrayOf("data1", "data2", "data3", "data4", "data5", "data6", "data7", "data8", "data9")

    fun applyCertFace(photo: AlbumItem, previewMap: Map<String?, Pair<String?, Int?>?>) {
        val entry = previewMap[photo.bigUrl]
        if (entry != null) {
            val (faceId, dp) = entry
        }
    }

    fun buildAlbumList(userInfo: UserInfoStruct?): ArrayList<AlbumItem>? {
        userInfo ?: return null
        val photos = ArrayList<AlbumItem>()
        val head = userInfo.bigHeadUrl
        val bigJson = userInfo.bigAlbum
        val midJson = userInfo.midAlbum
        val smallJson = userInfo.smallAlbum
        val webpJson = userInfo.webpAlbumJson
        userInfo.uid

        LogFacade.debug("AlbumUtil", "parseAlbumUrlJsonToDatas: 解析相册参数，此时用户 certList = ${userInfo.parseCertStatList().contentToString()}")
        val certDataMap = userInfo.parseCertUrlFaces()

        // With no big album JSON nothing else is parsed. A non-empty head url fills slot 0 and
        // eight placeholders follow; otherwise all nine slots are placeholders.
        if (TextUtils.isEmpty(bigJson)) {
            if (!TextUtils.isEmpty(head)) {
                // 相册格式为空，但是有头像url，那么第一项显示用头像url，剩下的都是占位图
                photos.add(AlbumItem(head, userInfo.middleHeadUrl, userInfo.headUrl, null).also {
                    applyCertFace(it, certDataMap)
                })
                repeat(8) {
                    photos.add(AlbumItem())
                }
            } else {
                // 头像为空，所有的都是占位图
                repeat(9) {
                    photos.add(AlbumItem())
                }
            }
        } else {
            try {
                val bigJsonObj = JSONObject(bigJson)
                // The mid and small strings are parsed unconditionally, so an empty or malformed
                // one throws here and goes to the catch below, the same as a bad big album, giving
                // nine placeholders. Only the webp string is optional.
                val midJsonObj = JSONObject(midJson)
                val smallJsonObj = JSONObject(smallJson)
                var webpJsonObj: JSONObject? = null
                if (!TextUtils.isEmpty(webpJson)) {
                    try {
                        webpJsonObj = JSONObject(webpJson)
                    } catch (e: JSONException) {
                        // an unreadable webp album leaves the webp urls empty
                    }
                }
                val keys = albumKeys
                var bigUrl: String?
                var midUrl: String?
                var smallUrl: String?
                var webpUrl: String? = null
                if (webpJsonObj != null) webpUrl = webpJsonObj.optString(keys[0])
                // Slot 0 prefers the user's bigHeadUrl over the big album's data1. For example,
                // head "h" and data1 "a" give bigUrl "h"; data1 is used only when the head is
                // empty.
                if (TextUtils.isEmpty(head)) {
                    bigUrl = bigJsonObj.optString(keys[0])
                } else {
                    bigUrl = head
                }
                // When middleHeadUrl is empty, the mid album's data1 is written back into
                // userInfo. This changes the caller's struct as a side effect.
                if (TextUtils.isEmpty(userInfo.middleHeadUrl)) {
                    userInfo.middleHeadUrl = midJsonObj.optString(keys[0])
                }
                midUrl = userInfo.middleHeadUrl
                // Slot 0 takes its small url from userInfo.headUrl, not from the small album's
                // data1.
                photos.add(AlbumItem(bigUrl, midUrl, userInfo.headUrl, webpUrl).also {
                    applyCertFace(it, certDataMap)
                })
                // Slots 1 to 8 read keys data2 to data9. optString gives "" for a missing key, so
                // an absent slot becomes an item with empty urls rather than a placeholder, while
                // webpUrl stays null when no webp object was parsed.
                for (i in 1 until 9) {
                    bigUrl = bigJsonObj.optString(keys[i])
                    midUrl = midJsonObj.optString(keys[i])
                    smallUrl = smallJsonObj.optString(keys[i])
                    if (webpJsonObj != null) webpUrl = webpJsonObj.optString(keys[i])
                    photos.add(AlbumItem(bigUrl, midUrl, smallUrl, webpUrl).also {
                        applyCertFace(it, certDataMap)
                    })
                }
                return photos
            } catch (e: Exception) {
                // fallthrough to fill placeholders
            }
            repeat(9) {
                photos.add(AlbumItem())
            }
        }
        return photos
    }

    // 构建原始相册json字符串
    fun buildPhotoJson(dataType: Int, initialList: ArrayList<AlbumItem>, fallbackList: ArrayList<AlbumItem>): String {
        // dataType picks the size that is written: 1 big, 2 mid, 3 small, 4 webp. Any other value
        // writes nothing and returns "{}".
        val obj = JSONObject()
        try {
            val keys = albumKeys
            for (i in 0 until initialList.size) {
                // A skipped item leaves its key out, so the JSON can have gaps; for example, a
                // skipped slot 3 means there is no "data4".
                if (initialList[i].skip) continue
                when (dataType) {
                    1 -> {
                        var bigUrl = initialList[i].bigUrl
                        if (!TextUtils.isEmpty(bigUrl)) {
                            // A url is reported when HttpUrl.parse yields a url whose text contains "%",
                            // but it is still written.
                            val httpUrl = HttpUrl.parse(bigUrl)
                            if (httpUrl != null && httpUrl.toString().contains("%")) {
                                AppUtils.reportAlbumUrlInvalid(("photoType:" + dataType + ",bigAlbumUrl:" + bigUrl))
                            }
                            obj.putOpt(keys[i], bigUrl)
                        } else {
                            // An empty url falls back to the same index of fallbackList, and the
                            // mid and small branches do the same. The fallback is only checked for
                            // null, so an empty fallback string is still written, while a null one
                            // leaves the key out.
                            bigUrl = fallbackList[i].bigUrl
                            if (bigUrl != null) {
                                val httpUrl = HttpUrl.parse(bigUrl)
                                if (httpUrl != null && httpUrl.toString().contains("%")) {
                                    AppUtils.reportAlbumUrlInvalid(("photoType:" + dataType + ",originalBigAlbumUrl:" + bigUrl))
                                }
                                obj.putOpt(keys[i], bigUrl)
                            }
                        }
                    }
                    2 -> {
                        var midUrl = initialList[i].midUrl
                        if (!TextUtils.isEmpty(midUrl)) {
                            val httpUrl = HttpUrl.parse(midUrl)
                            if (httpUrl != null && httpUrl.toString().contains("%")) {
                                AppUtils.reportAlbumUrlInvalid(("photoType:" + dataType + ",midAlbumUrl:" + midUrl))
                            }
                            obj.putOpt(keys[i], midUrl)
                        } else {
                            midUrl = fallbackList[i].midUrl
                            if (midUrl != null) {
                                val httpUrl = HttpUrl.parse(midUrl)
                                if (httpUrl != null && httpUrl.toString().contains("%")) {
                                    AppUtils.reportAlbumUrlInvalid(("photoType:" + dataType + ",originalMidAlbumUrl:" + midUrl))
                                }
                                obj.putOpt(keys[i], midUrl)
                            }
                        }
                    }
                    3 -> {
                        var smallUrl = initialList[i].smallUrl
                        if (!TextUtils.isEmpty(smallUrl)) {
                            val httpUrl = HttpUrl.parse(smallUrl)
                            if (httpUrl != null && httpUrl.toString().contains("%")) {
                                AppUtils.reportAlbumUrlInvalid(("photoType:" + dataType + ",smallAlbumUrl:" + smallUrl))
                            }
                            obj.putOpt(keys[i], smallUrl)
                        } else {
                            smallUrl = fallbackList[i].smallUrl
                            if (smallUrl != null) {
                                val httpUrl = HttpUrl.parse(smallUrl)
                                if (httpUrl != null && httpUrl.toString().contains("%")) {
                                    AppUtils.reportAlbumUrlInvalid(("photoType:" + dataType + ",originalSmallAlbumUrl:" + smallUrl))
                                }
                                obj.putOpt(keys[i], smallUrl)
                            }
                        }
                    }
                    4 -> {
                        val item = initialList[i]
                        // The webp branch never reads fallbackList. It falls back to the same
                        // item's bigUrl, and when both are empty it writes "" so the key is still
                        // present.
                        val webpUrl = if (TextUtils.isEmpty(item.webpUrl)) item.bigUrl else item.webpUrl
                        if (TextUtils.isEmpty(webpUrl)) {
                            obj.putOpt(keys[i], "")
                        } else {
                            val url = webpUrl
                            val httpUrl = HttpUrl.parse(url)
                            if (httpUrl != null && httpUrl.toString().contains("%")) {
                                AppUtils.reportAlbumUrlInvalid(("photoType:" + dataType + ",webpUrl:" + url))
                            }
                            obj.putOpt(keys[i], url)
                        }
                    }
                }
            }
            return obj.toString()
        } catch (e: Exception) {
            // Any exception, such as a fallbackList shorter than the index needing it, drops the
            // partial object and yields an empty string, not "{}".
            return ""
        }
    }


    override fun logVerbose(msg: String) { /* no-op */ }
    override fun logWarning(msg: String) { /* no-op */ }
    /**
     * Only errors are kept, and they are sent to AppLog under the "MMKV" tag once
     * MyApplication.created is true. Verbose, info and warning messages are dropped.
     */
    override fun logError(msg: String) {
        if (MyApplication.created) AppLog.error("MMKV", msg)
    }
    override fun logInfo(msg: String) { /* no-op */ }

}
