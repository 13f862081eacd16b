/*
 * Reads per-table database cursors and per-user device ids from preferences, returning 0 or an
 * empty string when nothing is stored.
 */
package sg.cymeza.voicechat

object DbCursorStore : TypeDelegationPrefs(ImDbPrefsSupplier, ImDbPrefsSecondarySupplier) {

    fun getDbCursor(table: Int, b: Byte) = prefsProvider().getLong("key_db_cursor_${table}_$b", 0)

    fun getDeviceId(myUid: Int) = prefsProvider().getString("key_im_sdk_db_device_id_$myUid", "") ?: ""
}
