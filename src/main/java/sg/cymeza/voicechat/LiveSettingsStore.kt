package sg.cymeza.voicechat

/** Per-user PK settings, kept in the "name_pk_prefs" store. */
object LiveSettingsStore : TypeDelegationPrefs({ MMKVFactory.getPrefs("name_pk_prefs") }, { UserInfoHelper.myUid().toString() }) {

    /**
     * How often the PK guide dialog has been shown to this user; stored under
     * "pk_guide_total_count" followed by the uid, 0 until first shown.
     */
    var pkGuideTotalCount: Int by UserPrefKey("pk_guide_total_count", 0)
}
