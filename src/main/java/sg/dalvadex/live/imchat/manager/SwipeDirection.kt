/*
 * Lists the directions a card can be swiped, with None meaning no movement.
 */
package sg.dalvadex.live.imchat.manager

enum class SwipeDirection {
    Left, Right, None
}
