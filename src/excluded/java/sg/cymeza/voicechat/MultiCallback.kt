/*
 * Runs one of four behaviours chosen by kind, and casts the argument to the type that kind
 * expects, so a mismatched argument throws ClassCastException. Kind 0 starts an impeach-config
 * fetch. Kind 1 reacts to LBS match load-state changes by driving the shared request timer, push
 * registration and retry job held in LbsMatchNotifyManager. Kind 2 resets a PK record flow, and
 * any other kind formats a task statistic as a string.
 */
package sg.cymeza.voicechat

import java.util.Timer
import sg.evreria.proto.lite.cancel.CancelableDisposable
import sg.dalvadex.live.match.lbs.LbsMatchProtoManager
import sg.dalvadex.live.match.lbs.LbsMatchNotifyManager
import sg.dalvadex.live.match.lbs.proto.PCS_AdventureMatchMatchedNotify

class MultiCallback(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        when (this.kind) {
            0 -> {
                val type = p as Int
                // Any type other than 2 does nothing and still returns Unit.
                if (type == 2) {
                    YYLog.info("ImpeachConfigManager", "queryImpeachConfig")
                    if (ImpeachConfigManager.isFetchingConfig) {
                        YYLog.info("ImpeachConfigManager", "queryImpeachConfig isFetchingConfig")
                    } else {
                        // The flag is set before the launch, so further type-2 calls only log
                        // while it stays true.
                        ImpeachConfigManager.isFetchingConfig = true
                        CoroutineLaunchers.launchWithDefaults(AppScope.INSTANCE, null, null, ImpeachConfigFetcher(2, null), 3)
                    }
                }
                return Unit
            }
            1 -> {
                val state = p as Pair<*, *>
                val loadState = state.first as LbsMatchProtoManager.LbsMatchLoadState
                val loadInfo = state.second as LbsMatchRequest
                LogFacade.info("LbsMatchNotifyManager", "matchState change, loadState: " + loadState + ", state: " + loadInfo)
                val ordinal = loadState.ordinal
                when (ordinal) {
                    1 -> {
                        val active = loadInfo.active
                        if (active) {
                            // A timer is created only when none exists, so repeated active states
                            // keep the running schedule instead of stacking a second one.
                            if (LbsMatchNotifyManager.requestTimer == null) {
                                LbsMatchNotifyManager.requestTimer = Timer()
                                // The check interval is kept in lastNotifyTime and used as the
                                // timer period, with the first run at delay 0.
                                LbsMatchNotifyManager.lastNotifyTime = LbsMatchNotifyManager.getCheckIntervalMillis()
                                val timer2 = LbsMatchNotifyManager.requestTimer
                                if (timer2 != null) {
                                    timer2.schedule(MatchRequestTimerTask(), 0L, LbsMatchNotifyManager.lastNotifyTime)
                                }
                            }
                            LogFacade.info("LbsMatchNotifyManager", "startRequestTimer")
                            // The previous loadJob is disposed before a new push handler is
                            // registered, so loadJob only ever holds the newest registration.
                            val disposable = LbsMatchNotifyManager.loadJob
                            if (disposable != null) {
                                disposable.dispose()
                            }
                            val matchedNotifyCallback = MatchedNotifyCallback()
                            val matchedNotifyHandler = MatchedNotifyHandler(PCS_AdventureMatchMatchedNotify::class, matchedNotifyCallback)
                            val vRegPush = LiteProtoProvider.getLiteProto().registerPush(matchedNotifyHandler)
                            LogFacade.info("LiteProto", "regPush name=PCS_AdventureMatchMatchedNotify isRegSuc=" + vRegPush + ".")
                            // A failed registration stores EmptyDisposable, so loadJob is still
                            // non-null and later dispose calls need no special case; a successful
                            // one wraps an UnregisterPushAction for this handler.
                            LbsMatchNotifyManager.loadJob = if (!vRegPush) {
                                YYLog.error("LiteProto", "regPush name=PCS_AdventureMatchMatchedNotify isRegSuc=false.")
                                EmptyDisposable.INSTANCE
                            } else {
                                CancelableDisposable(UnregisterPushAction(matchedNotifyHandler))
                            }
                        } else {
                            // An inactive request in state 1 stops the timer and drops the
                            // registration.
                            LbsMatchNotifyManager.stopRequestTimer()
                            val disposable2 = LbsMatchNotifyManager.loadJob
                            if (disposable2 != null) {
                                disposable2.dispose()
                            }
                        }
                    }
                    else -> {
                        // Every ordinal except 1 stops the timer before the nested branch runs.
                        LbsMatchNotifyManager.stopRequestTimer()
                        when (ordinal) {
                            2 -> {
                                val disposable3 = LbsMatchNotifyManager.loadJob
                                if (disposable3 != null) {
                                    disposable3.dispose()
                                }
                                val jobMonitorWrapper = LbsMatchNotifyManager.retryJob
                                if (jobMonitorWrapper != null) {
                                    // The old retry job is cancelled first, so retryJob tracks
                                    // only the coroutine launched next, which is given 60000L.
                                    jobMonitorWrapper.cancel(null)
                                }
                                LbsMatchNotifyManager.retryJob = CoroutineLaunchers.launchWithDefaults(AppScope.INSTANCE, null, null, LbsMatchRefreshCoroutine(60000L, null), 3)
                            }
                            else -> {
                                // Ordinal 0 and ordinals above 2 only drop the push registration.
                                val disposable4 = LbsMatchNotifyManager.loadJob
                                if (disposable4 != null) {
                                    disposable4.dispose()
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            2 -> {
                // The cast only checks the argument's type; the value itself is not used.
                p as PkModule
                val roomDataSource = PkModule.loadExportsModule()
                if (roomDataSource != null) {
                    val pkBeginRecord = roomDataSource.getHost()
                    if (pkBeginRecord != null) {
                        pkBeginRecord.recordFlow().reset()
                    }
                }
                // This kind returns null rather than Unit.
                return null
            }
            else -> {
                val stat = p as TaskStats.Stat
                val name = stat.name
                val count = stat.count
                // A count of zero or less yields 0 instead of dividing; for example, name "load"
                // with wallMs 300 and count 4 gives "load":"75" with both parts quoted.
                return "\"" + name + "\":\"" + (if (count > 0) stat.wallMs / count else 0L) + "\""
            }
        }
    }
}
