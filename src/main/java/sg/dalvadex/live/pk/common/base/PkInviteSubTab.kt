package sg.dalvadex.live.pk.common.base

/**
 * 1V1定時匹配入口對話框中頂部二級tab頁
 */
enum class PkInviteSubTab {

    // 我的關注
    FRIEND,

    // 陪玩
    CLIENT,

    // 公會PK
    COMPANY,

    // AV房
    FAMILY,

    SYSTEM,

    // 匹配池
    MATCH,

    // 上次好友/随机
    PERSIST
}
