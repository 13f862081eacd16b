package sg.cymeza.voicechat

object RevenuePrefs : BasePrefs("pref_revenue") {

    /**
     * Stays -1 until a click time is stored.
     */
    var lastClickParcelEntryTime by userPref("last_click_parcel_coupon_parcel_time", -1L)

    /**
     * Each flag gets its own key by appending localParcelKey. The setters only ever store true, so
     * nothing here clears a flag.
     */
    fun setHasShowLessOneHourParcel(localParcelKey: String) {
        var showLastClickLess1HourParcel by PrefValue("last_click_less_1hour_parcel_set$localParcelKey", false)
        showLastClickLess1HourParcel = true
    }

    fun setHasClickNewParcel(localParcelKey: String) {
        var clickNewParcel by PrefValue("has_click_new_parcel_set$localParcelKey", false)
        clickNewParcel = true
    }

    /**
     * Reads the same key that setHasShowLessOneHourParcel writes.
     */
    fun hasShowLessOneHourParcel(localParcelKey: String): Boolean {
        val hasClickNewParcel by PrefValue("last_click_less_1hour_parcel_set$localParcelKey", false)
        return hasClickNewParcel
    }

    fun hasClickNewParcel(localParcelKey: String): Boolean {
        val hasClickNewParcel by PrefValue("has_click_new_parcel_set$localParcelKey", false)
        return hasClickNewParcel
    }

}
