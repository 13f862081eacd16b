/*
 * Suspends until EmojiTabLoader.preload, given readFromNet, finishes on the background dispatcher.
 */
package sg.cymeza.voicechat

suspend fun preloadEmojis(readFromNet: Boolean) {
    CoroutineLauncher.runWithContext(DispatcherHolder.getBackgroundDispatcher()) {
        EmojiTabLoader.preload(readFromNet)
    }
}
