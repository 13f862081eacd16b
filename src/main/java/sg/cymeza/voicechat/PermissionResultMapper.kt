package sg.cymeza.voicechat

import rx.functions.Func1

/** Maps a permission result to whether the predicate accepts it (e.g. all permissions granted). */
class PermissionResultMapper(private val predicate: (Any?) -> Boolean) : Func1<LivePermissionResult, Boolean> {
    override fun call(result: LivePermissionResult): Boolean = predicate(result)
}
