/*
 * Four load stages. Each constant carries one shared, mutable isFull flag, initially true.
 */
package sg.dalvadex.live.gift.custom

enum class LoadState(var isFull: Boolean = true) {
    IDLE,
    LOADING,
    SUCCESS,
    FAILED
}
