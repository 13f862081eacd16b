package sg.cymeza.voicechat

import org.json.JSONObject

/**
 * Guest PK choices, kept per user in the global preferences. Defaults are built once, when this
 * object is first used.
 */
object PkPrefKeys : TypeDelegationPrefs({ PrefsProvider.global() }, { UserInfoHelper.SafeUserInfo.getUidOrZero().toString() }) {
    /** 选择pk时长 */
    var selectPkDuration by UserPrefKey("keySelectGuestPkDuration", 300)
    /** 保存的嘉宾PK模式 */
    var savedGuestPkMode by UserPrefKey("keySavedGuestPkMode", "")
    /** 惩罚模式 */
    var selectPunishmentMode by UserPrefKey("keySelectPunishmentMode", JSONObject(mapOf(
        AudioEffectResolver.micSettings.value.let {
            // This cast throws if micSettings does not hold a NoticeEvent at that moment.
            it as UiEvent.NoticeEvent
            "keyFlag" to  it.code
        },
        AudioEffectResolver.micSettings.value.let {
            it as UiEvent.NoticeEvent
            "keyDes" to it.description
        }
    )).toString())
    /** 自定义惩罚内容 */
    var customPunishment by UserPrefKey("keyCustomPunishment", AudioEffectResolver.micSettings.value.let {
        it as UiEvent.NoticeEvent
        it.description
    })
    var editPanelTipShowCount by UserPrefKey("keyEditPanelTipShowCount" , 0)
    /** 房主是否允许加入PK */
    var enableHostJoin by UserPrefKey("keyEnableHostJoin", true)
}
