package sg.cymeza.voicechat

import android.content.Intent
import android.os.Bundle
import sg.dalvadex.live.albumutils.unify.base.BaseAlbumFragment

/** The album screen's select strategy: limits, pages, load type and the bottom bar. */
interface VoiceSessionCallback {
    fun handleIntent(intent: Intent)

    /** The maximum number of items that may be selected. */
    fun getStatusCode(): Int

    /** True when the item is refused (the user has been told why). */
    fun containsItem(item: MediaItem): Boolean

    /** The album pages shown in the tabs. */
    fun getItems(): ArrayList<BaseAlbumFragment>

    /** Whether items of the other media type are greyed out once anything is selected. */
    fun isEnabled(): Boolean

    fun restoreState(bundle: Bundle?)

    /** Whether a tapped image is cropped (and returned) instead of previewed. */
    fun isCropAfterChoose(): Boolean

    /** The load type handed to the album loader. */
    fun getCount(): Int

    /** The view model's select mode. */
    fun getSelectedIndex(): Int

    /** Tells the user that the selection limit [index] is reached. */
    fun setSelectedIndex(index: Int)

    /** The selection changed. */
    fun setItems(selectedList: List<MediaItem?>?)

    /** The layout of the bottom bar. */
    fun getPendingCode(): Int
}
