package sg.dalvadex.live.pk.common.base

/**
 * LivePK场景
 */
enum class LivePkScene constructor(val key: String = "scene") {
    /**
     * Every entry keeps the default key "scene".
     */
    kUnknown, // 未知场景
    kLine, // PK邀请排麦
    k1v1Pk, // 1v1 普通PK
    kTeamPk, // 团队对战
    kMultiPk, // 多人对战
    kMultiRoomPk, // 跨房对战
    kFamilyRoomPk, // 单家族房间对战
    kFamilyTeamPk // 家族团队对战
}
