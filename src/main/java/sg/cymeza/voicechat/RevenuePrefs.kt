/*
 * Stores parcel display state: one timestamp under UserPrefKey and per-parcel boolean flags under
 * PrefKey. Each flag key is a fixed prefix with localParcelKey appended.
 */
package sg.cymeza.voicechat

object RevenuePrefs : TypeDelegationPrefs({ PrefsProvider.get("pref_revenue") }, { PrefsProvider.user() }) {

    /**
     * The newest parcel get time seen when the parcel entry was last clicked; -1 until one is stored.
     */
    var lastRecentShowParcelGetTime by UserPrefKey("last_click_parcel_coupon_parcel_time", -1L)

    fun setHasShowLessOneHourParcel(localParcelKey: String) {
        // A delegate is built per call; the key must match hasShowLessOneHourParcel's exactly, or
        // the flag is never read back.
        var showLastClickLess1HourParcel by PrefKey("last_click_less_1hour_parcel_set$localParcelKey", false)
        showLastClickLess1HourParcel = true
    }

    fun setHasClickNewParcel(localParcelKey: String) {
        // With localParcelKey "abc" the stored key is "has_click_new_parcel_setabc".
        var clickNewParcel by PrefKey("has_click_new_parcel_set$localParcelKey", false)
        clickNewParcel = true
    }

    fun hasShowLessOneHourParcel(localParcelKey: String): Boolean {
        // Returns false until the matching setter has run for this localParcelKey.
        val hasClickNewParcel by PrefKey("last_click_less_1hour_parcel_set$localParcelKey", false)
        return hasClickNewParcel
    }

    fun hasClickNewParcel(localParcelKey: String): Boolean {
        val hasClickNewParcel by PrefKey("has_click_new_parcel_set$localParcelKey", false)
        return hasClickNewParcel
    }

}
