package sg.cymeza.voicechat

import sg.dalvadex.live.pk.common.base.PkInviteEntryTab

/**
 * PK邀请列表页签信息
 *
 * @param tab 页签类型
 * @param name 页签名称
 * @param icon 页签图标
 */
data class PkInviteTabInfo(val tab: PkInviteEntryTab, val name: String, val icon: String?)
