package sg.dalvadex.live.pk.common.base

/**
 * PkInviteEntryTab stores entry names, not value, so renaming an entry breaks stored tabs.
 */
enum class LivePkPlayMainMode(val value: Byte) {

    NORMAL(0),      // 随机匹配

    TEAM(1),        // 团队对战

    GROUP(2),       // 分组

    MULTI(3),

    ROOM(4),        // 房间PK

    GUEST(5),       // 连麦

    GAME(6),        // 游戏

    GUEST_BATTLE(7); // 访客对战
}
