/*
 * Display settings per dialog kind; the two constants differ only in type and in showImmediately.
 */
package sg.ixvalin.live.uidesign.dialog.base

enum class DialogModel(
    val type: String,
    val dependence: String,
    val exclusion: Boolean,
    val showImmediately: Boolean,
    val showOnce: Boolean,
    val expirationTime: String
) {
    DEFAULT("default", "", false, false, false, ""),

    SHOW_NOW("show_now", "", false, true, false, ""),
}
