package sg.cymeza.voicechat

import android.content.Intent
import android.os.Bundle

interface VoiceSessionCallback {
    fun handleIntent(intent: Intent)

    fun getStatusCode(): Int

    fun containsItem(item: AlbumMediaItem): Boolean

    fun getItems(): ArrayList<AlbumMediaItem>

    fun isEnabled(): Boolean

    fun restoreState(state: Bundle)

    fun isActive(): Boolean

    fun getCount(): Int

    fun getSelectedIndex(): Int

    fun setSelectedIndex(index: Int)

    fun setItems(items: List<AlbumMediaItem>)

    /**
     * Nullable, unlike getStatusCode, so callers must handle a missing code.
     */
    fun getPendingCode(): Int?
}
