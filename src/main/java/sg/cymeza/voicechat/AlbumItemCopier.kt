/*
 * Builds a new MediaItem from an existing one, copying the media type, timestamp, checked flag and
 * index, and giving the copy freshly constructed image and video beans whose fields are copied one
 * at a time. A bean that is null in the source stays null in the copy. Editing a bean on the copy
 * does not touch the source's bean objects, but any field that itself holds a mutable object is
 * still shared by reference.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.exports.albumtools.entity.ImageBean
import sg.dalvadex.live.exports.albumtools.entity.VideoBean

object AlbumItemCopier {
    @JvmStatic
    fun deepCopy(source: MediaItem): MediaItem {
        val target = MediaItem()
        target.mediaType = source.mediaType
        target.timestamp = source.timestamp
        // Only the fields listed here carry over, so a field added to ImageBean stays at its
        // default in the copy until it is added here too.
        target.imageBean = source.imageBean?.let { image ->
            ImageBean().apply {
                path = image.path
                thumbnailPath = image.thumbnailPath
                parentPath = image.parentPath
                title = image.title
                thumbnailOrientation = image.thumbnailOrientation
                addedTime = image.addedTime
                modified = image.modified
                height = image.height
                width = image.width
                imageId = image.imageId
                size = image.size
                isSelected = image.isSelected
                contentUri = image.contentUri
                isFavorite = image.isFavorite
            }
        }
        // Same rule as the image bean: any VideoBean field not assigned below keeps its default
        // value in the copy.
        target.videoBean = source.videoBean?.let { video ->
            VideoBean().apply {
                id = video.id
                path = video.path
                thumbnailPath = video.thumbnailPath
                title = video.title
                size = video.size
                duration = video.duration
                modified = video.modified
                parentPath = video.parentPath
                width = video.width
                height = video.height
                rotation = video.rotation
                isSelected = video.isSelected
                isFavorite = video.isFavorite
            }
        }
        target.checked = source.checked
        target.index = source.index
        return target
    }
}
