/*
 * Reasons a PK can end, each with an Int flag: NORMAL is 200, the others 0 to 3.
 */
package sg.dalvadex.live.pk.guest.base

enum class GuestPkFinishReason(val flag: Int) {
    NORMAL(200),
    YELLOW_ESCAPE(0),
    BLUE_ESCAPE(1),
    OWNER_CLOSE(2),
    INVALID_MIC_MODE(3);
}
