package sg.cymeza.voicechat

/**
 * Defaults are built once, when this object is first used.
 */
object PkPrefKeys : TypeDelegationPrefs2(null) {
    /** 选择pk时长 */
    var selectPkDuration by UserPrefDelegate("keySelectGuestPkDuration", 300)
    /** 保存的嘉宾PK模式 */
    var savedGuestPkMode by UserPrefDelegate("keySavedGuestPkMode", "")
    /** 惩罚模式 */
    var selectPunishmentMode by UserPrefDelegate("keySelectPunishmentMode", Util.toSafeString(mapOf(
        AudioEffectResolver.micSettings.value.let {
            // This cast throws if micSettings does not hold a NoticeEvent at that moment.
            it as UiEvent.NoticeEvent
            "keyFlag" to  it.code
        },
        AudioEffectResolver.micSettings.value.let {
            it as UiEvent.NoticeEvent
            "keyDes" to it.description
        }
    ),))
    /** 自定义惩罚内容 */
    var customPunishment by UserPrefDelegate("keyCustomPunishment", AudioEffectResolver.micSettings.value.let {
        it as UiEvent.NoticeEvent
        it.description
    })
    var editPanelTipShowCount by UserPrefDelegate("keyEditPanelTipShowCount" , 0)
    /** 房主是否允许加入PK */
    var enableHostJoin by UserPrefDelegate("keyEnableHostJoin", true)
}
