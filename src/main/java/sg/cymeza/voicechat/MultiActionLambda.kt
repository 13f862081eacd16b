/*
 * A single function object whose action depends on caseId: it sets a default timeout, logs a
 * permission result, or returns one of two LiveLibSettings flags.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.LiveLibSettings

/** Merged single-argument lambdas, selected by [caseId]. */
class MultiActionLambda(
    val caseId: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // The argument must have the type that the chosen case casts to, or a ClassCastException
        // is thrown; any caseId other than 0, 1 or 2 takes the last branch.
        when (caseId) {
            0 -> {
                val b = p1 as RequestOptions.Builder
                b.timeoutMs = LaunchTimings.DEFAULT_TIMEOUT_MS
                return Unit
            }
            1 -> {
                // p1 contains the permission result Boolean
                LogUtils.logValue(
                    "requestLocationPermission() requestNotificationPermission return ",
                    p1 as Boolean?,
                    "PermissionHelper"
                )
                return Unit
            }
            2 -> {
                val settings = p1 as LiveLibSettings
                return settings.fixSwitchMicBetween4and6Error2()
            }
            else -> {
                val settings = p1 as LiveLibSettings
                return settings.enableDropMatchResWhenInline()
            }
        }
    }
}
