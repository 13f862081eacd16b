package sg.dalvadex.live.room.controllers

/** The room role a component is built for; ALL builds it for every role. */
enum class ComponentRoleType {
    ALL,
    OWNER,
    AUDIENCE
}
