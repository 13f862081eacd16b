package sg.cymeza.voicechat

import android.view.View
import sg.ixvalin.live.image.YYNormalImageView
import org.json.JSONObject
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.personal.primary.components.PersonalNewPhotoWellComponent

/**
 * User-info update picked by [kind]; 8 fills the photo wall, the large preview and its thumbnails
 * from the user's album (the non-empty data2..data5 entries of bigAlbum). No photo hides the wall.
 */
class PhotoDataHandler(private val component: PersonalNewPhotoWellComponent, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind != 8) {
            LogFacade.info("PhotoDataHandler", "kind=$kind")
            return
        }
        val userInfo = value as? UserInfoStruct ?: return
        val photos = parseAlbum(userInfo.bigAlbum)
        component.support.config().layoutPhotoWell.root.visibility = if (photos.isEmpty()) View.GONE else View.VISIBLE
        component.photoAdapter?.setPhotos(photos)
        component.pagerAdapter?.let { pager ->
            pager.pagerItems.clear()
            pager.pagerItems.addAll(photos)
            pager.pagerItemViews.clear()
            photos.forEach { _ -> pager.pagerItemViews.add(YYNormalImageView(pager.context)) }
            pager.notifyDataSetChanged()
        }
        component.thumbnailAdapter?.let { thumbs ->
            thumbs.photos.clear()
            thumbs.photos.addAll(photos.map { photo -> AlbumItem().apply { url = photo.url; empty = false } })
            thumbs.selectedIndex = 0
            thumbs.photos.firstOrNull()?.selected = true
            thumbs.notifyDataSetChanged()
        }
    }

    private fun parseAlbum(bigAlbum: String?): List<AlbumItem> {
        if (bigAlbum.isNullOrEmpty()) return emptyList()
        return try {
            val json = JSONObject(bigAlbum)
            listOf("data2", "data3", "data4", "data5").mapNotNull { key ->
                json.optString(key).takeIf { it.isNotEmpty() }?.let { url -> AlbumItem().apply { this.url = url; empty = false } }
            }
        } catch (e: Exception) {
            LogFacade.warn("PhotoDataHandler", "bad album json: ${e.message}")
            emptyList()
        }
    }
}
