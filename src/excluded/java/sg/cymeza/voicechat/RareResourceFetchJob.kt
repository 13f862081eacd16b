/*
 * Extension on ResourceFetcher that passes one Bitmap to callback on every path: a default image
 * when params.z is not in tags or maps to no URL, otherwise the image fetched at imgSize converted
 * from dp to px, falling back to the default when the fetch returns null.
 */
package sg.cymeza.voicechat

import android.graphics.Bitmap
import android.graphics.BitmapFactory

suspend fun ResourceFetcher.fetchRareResource(
    params: com.tencent.qgame.animplayer.mix.x,
    callback: (Bitmap) -> Unit
) {
    if (params.z !in tags) {
        LogHelper.log("fetchImage not supported, tag: ", params.z, "EnterRoomRareResourceFetcher")
        val defaultBitmap = BitmapFactory.decodeResource(
            activity.resources,
            paramBean.defaultImgRes ?: R.drawable.ahk,
        )
        callback(defaultBitmap)
        return
    }
    // A tag that is missing from lazyTags counts as an empty URL.
    val imageUrl = paramBean.lazyTags.value[params.z] ?: ""
    if (imageUrl.isEmpty()) {
        callback(ResourceFetcher.loadDefaultImage(this))
        return
    }
    val px = DimenUtils.dpToPx(paramBean.imgSize)
    callback(fetchImageSuspend(imageUrl, px, null) ?: ResourceFetcher.loadDefaultImage(this))
}
