package sg.cymeza.voicechat

import android.net.Uri
import android.text.TextUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import sg.dalvadex.live.aidl.RoomCoverUrlResolver
import sg.dalvadex.live.aidl.RoomStruct

/**
 * Image prefetch for a freshly pulled room list (list type 3), so the list shows its pictures
 * without waiting for the network.
 */
object LogTracker {
    private const val TAG = "RoomListImagePrefetch"

    /** Puts the owners' head images of the rooms into the disk cache; meant for a background thread. */
    @JvmStatic
    fun prefetchAvatar(rooms: List<RoomStruct>) {
        val pipeline = Fresco.getImagePipeline()
        for (room in rooms) {
            val url = room.userStruct?.getDisplayHeadUrl() ?: continue
            if (TextUtils.isEmpty(url)) continue
            val uri = Uri.parse(url)
            if (pipeline.isInDiskCacheSync(uri)) continue
            pipeline.prefetchToDiskCache(ImageRequestBuilder.newBuilderWithSource(uri).build(), AppContextHolder.getContext())
        }
        LogFacade.debug(TAG, "prefetchAvatar rooms:${rooms.size}")
    }

    /** Puts the covers the popular list shows (see RoomCoverUrlResolver) into the bitmap cache. */
    @JvmStatic
    fun prefetchPopularImages(rooms: List<RoomStruct>) {
        val pipeline = Fresco.getImagePipeline()
        for (room in rooms) {
            val url = RoomCoverUrlResolver.resolveCoverUrl(room)
            if (TextUtils.isEmpty(url)) continue
            val uri = Uri.parse(url)
            if (pipeline.isInBitmapMemoryCache(uri)) continue
            pipeline.prefetchToBitmapCache(ImageRequestBuilder.newBuilderWithSource(uri).build(), AppContextHolder.getContext())
        }
        LogFacade.debug(TAG, "prefetchPopularImages rooms:${rooms.size}")
    }
}
