package sg.cymeza.voicechat

object LiveSettingsStore : TypeDelegationPrefs(SettingsSupplier3(2), ValueSupplier5(4)) {

    /**
     * Stored under "pk_guide_total_count", with 0 passed as its initial value.
     */
    private val pkGuideTotalCountDelegate = UserPrefKey("pk_guide_total_count", 0)
}
