package sg.cymeza.voicechat

import sg.dalvadex.live.personal.primary.components.AbsPersonalComponent

/**
 * Shared observer body, picked by kind: 2 hands each value to the wrapped function (the user-info
 * collect page's nickname source), 6 is a personal-page component's start listener, which runs
 * its onYYCreate.
 */
class NicknameObserver(private val target: Any, private val kind: Int) : Callback7<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onResult(value: Any?) {
        when (kind) {
            2 -> (target as (Any?) -> Any?).invoke(value)
            6 -> (target as AbsPersonalComponent).onYYCreate()
        }
    }
}
