/*
 * Holds the state of a media picker. A loader fills albums and pages through a callback, picks are
 * kept in selectedMedia, and changes reach observers through the ObservableData fields. Selection
 * is matched by path throughout. Displayed items are updated on copies made by MediaItems.copyOf
 * before the list is posted again.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.albumutils.allpics.AlbumLoadReport
import sg.dalvadex.live.exports.albumtools.entity.AlbumBean

class AlbumViewModel : BaseViewModel() {
    /**
     * Must be set before loadAlbumData; while it is null, loading, load-more and release do
     * nothing.
     */
    var fileLoader: AlbumFileLoader? = null

    var selectLimitFilter: ((MediaItem) -> Boolean)? = null

    /**
     * Replaced by postMediaList and edited in place by onItemSelect through a MutableList cast, so
     * the list it holds must support set.
     */
    var mediaList: List<MediaItem> = ArrayList()
    val selectedMedia = ArrayList<MediaItem>()

    val albumLiveData = ObservableData<AlbumBean>()
    /**
     * The Boolean is the flag given to postMediaList: true from a first page or an album switch,
     * false after load-more or a selection change.
     */
    val mediaListLiveData = ObservableData<Pair<List<MediaItem>, Boolean>>()
    val selectedLiveData = ObservableData<List<MediaItem>>()
    val loadingLiveData = ObservableData<Boolean>()
    val errorLiveData = ObservableData<String?>()
    val selectLimitLiveData = ObservableData<Int>()
    var albumList: List<AlbumBean> = ArrayList()

    val resetLiveData = ObservableData<Boolean>()
    val mediaClickLiveData = ObservableData<Pair<MediaItem, Int>>()
    val tabIndexLiveData = ObservableData<Int>()
    /**
     * Checked before each add in onItemSelect: with 9 already selected, a tenth pick is refused
     * and 9 is emitted on selectLimitLiveData.
     */
    var maxSelectCount = 9
    // In mode 2 the other selected items get their selection order refreshed
    var selectMode: Int = 2
    var autoRefresh = true
    val selectedMediaCache = ArrayList<MediaItem>()
    var loadType = 4
    var firstLoadCount = 40

    fun loadAlbumData(loadType: Int) {
        AppLog.v("AlbumViewModel", "loadAlbumData loadType: $loadType")
        AlbumLoadReport.begin(loadType)
        this.loadType = loadType
        // The callback is installed before loadData so the first results reach it; each call
        // replaces the previous callback.
        fileLoader?.selectionCallback = object : AlbumSelectionCallback {
            override fun onItemPreview(album: AlbumBean, imageCount: Int, videoCount: Int) {
                AppLog.v(
                    "AlbumViewModel",
                    "onLoadFirst album: ${album.albumName}, imageCount: $imageCount, videoCount: $videoCount"
                )
                syncSelection(album, selectedMedia)
                emitValue(albumLiveData, album)
                postMediaList(album.mediaBeans, true)
                AlbumLoadReport.reportLoadFirst(imageCount, videoCount)
            }

            override fun onItemSelected(album: AlbumBean, imageCount: Int, videoCount: Int) {
                AppLog.v(
                    "AlbumViewModel",
                    "onLoadMore album: ${album.albumName}, imageCount: $imageCount, videoCount: $videoCount"
                )
                syncSelection(album, selectedMedia)
                // Later pages are posted only for the album currently shown, so pages of another
                // album update its flags but not the list.
                if (albumLiveData.value?.albumId == album.albumId) {
                    postMediaList(album.mediaBeans, false)
                }
                AlbumLoadReport.reportLoadMore(imageCount, videoCount)
            }

            override fun onSelectionConfirmed(albums: List<AlbumBean>) {
                AppLog.v("AlbumViewModel", "onLoadFolder albums size: ${albums.size}")
                albumList = ArrayList(albums)
                AlbumLoadReport.reportLoadFolder(
                    albums.size,
                    albums.getOrNull(1)?.albumId == -101L
                )
            }
        }
        fileLoader?.loadData(firstLoadCount, loadType)
    }

    fun loadAlbumMore(loadType: Int) {
        AppLog.v("AlbumViewModel", "loadAlbumMore loadType: $loadType")
        AlbumLoadReport.setLoadMoreBegin()
        // Continues from the album shown; before any album is shown it passes null to the loader.
        fileLoader?.loadMore(albumLiveData.value, loadType)
    }

    fun onItemSelect(media: MediaItem?, position: Int, isSelected: Boolean): Boolean {
        AppLog.v(
            "AlbumViewModel",
            "onItemSelect position: $position, type: ${media?.mediaType}, isSelected: $isSelected"
        )
        // A null item changes nothing and returns the opposite of the requested state.
        val mediaItem = media ?: return !isSelected
        val selected = this.selectedMedia
        if (isSelected && selected.size >= maxSelectCount) {
            AppLog.v("AlbumViewModel", "onItemSelect size > maxSelectCount")
            emitValue(selectLimitLiveData, maxSelectCount)
            return false // 不允许选择
        }
        if (isSelected && selectLimitFilter?.invoke(mediaItem) == true) {
            AppLog.v("AlbumViewModel", "onItemSelect mediaSelectLimit")
            return false
        }
        // A repeated pick is accepted without adding a duplicate or posting again.
        if (isSelected && selected.any { it.path == mediaItem.path }) {
            AppLog.v("AlbumViewModel", "onItemSelect isMediaSelected")
            return true
        }

        if (isSelected) {
            selected.add(mediaItem)
        } else {
            selected.removeAll { it.path == mediaItem.path }
        }
        emitValue(selectedLiveData, selected)

        // Each pass tests the original element item, so the later branches see flags from before
        // this update.
        this.mediaList.forEachIndexed { index, item ->
            if (item.path == mediaItem.path) {
                val copy2 = MediaItems.copyOf(item)
                val imageBean = copy2.imageBean
                if (copy2.mediaType == 1 && imageBean != null) {
                    imageBean.isSelected = isSelected
                } else if (copy2.mediaType == 2) {
                    copy2.videoBean?.apply {
                        this.isSelected = isSelected
                    }
                }
                (mediaList as MutableList<MediaItem>)[index] = copy2
            }
            // In mode 2, indexes become 1-based positions in selectedMedia: with [A, B, C]
            // selected and A removed, B gets 1 and C gets 2.
            if (this.selectMode == 2 && item.isSelected && item.path != mediaItem.path) {
                val copy2 = MediaItems.copyOf(item)
                copy2.index = indexOfMedia(item)
                (mediaList as MutableList<MediaItem>)[index] = copy2
            }
            // Copies mediaList[index] so the changes above are kept; rows of another media type
            // get checked set while anything is selected.
            if (autoRefresh) {
                if (item.mediaType != mediaItem.mediaType) {
                    val copy2 = MediaItems.copyOf(mediaList[index])
                    copy2.checked = selected.isNotEmpty()
                    (mediaList as MutableList<MediaItem>)[index] = copy2
                }
            }
        }
        // The return value gives the caller the item's new selected state.
        postMediaList(mediaList, false)
        return isSelected
    }

    fun reset() {
        this.selectedMedia.clear()
        this.selectedMediaCache.clear()
        this.fileLoader?.clean()
        this.loadAlbumData(loadType)
        emitValue(resetLiveData, true)
    }

    /** Shows the album picked in the folder list. */
    fun updateSelectAlbum(album: AlbumBean) {
        syncSelection(album, selectedMedia)
        emitValue(albumLiveData, album)
        postMediaList(album.mediaBeans, true)
    }

    /** Loads again after the media permission changed, keeping the selection. */
    fun reload() {
        // selectedMedia is kept, so syncSelection applies the same flags again to the reloaded
        // albums.
        loadAlbumData(loadType)
    }

    /**
     * Sets the flag on the album's own beans in place, matched by path; types other than 1 and 2
     * are left alone, and a null selection clears every flag.
     */
    private fun syncSelection(album: AlbumBean?, selectedMedia: ArrayList<MediaItem>?) {
        album ?: return
        val selectedPaths = selectedMedia?.map { it.path }?.toSet() ?: emptySet()
        album.mediaBeans?.forEach { media ->
            val isSelected = selectedPaths.contains(media.path)
            when (media.mediaType) {
                1 -> media.imageBean?.isSelected = isSelected
                2 -> media.videoBean?.isSelected = isSelected
            }
        }
    }

    /**
     * Returns a 1-based position matched by path: with [A, B] selected, B gives 2; null or
     * unselected media gives 0.
     */
    fun indexOfMedia(media: MediaItem?): Int {
        media ?: return 0
        selectedMedia.forEachIndexed { index, item ->
            if (item.path == media.path) {
                return index + 1
            }
        }
        return 0
    }

    fun postMediaList(mediaList: List<MediaItem>?, isMoreLoad: Boolean) {
        // A null list becomes an empty ArrayList, so observers never receive null.
        this.mediaList = mediaList ?: ArrayList()
        emitValue(this.mediaListLiveData, this.mediaList to isMoreLoad)
    }

    override fun onCleared2() {
        super.onCleared2()
        fileLoader?.release()
    }
}
