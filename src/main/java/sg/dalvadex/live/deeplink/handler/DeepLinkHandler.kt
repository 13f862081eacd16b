/*
 * A singleton that runs a deep link session through a fixed chain of handlers. handle2 first
 * checks whether the link is a duplicate of the previous one, unless the intent carries a flag to
 * skip that check. It then calls each handler in HandlerType declaration order until one returns
 * Success or Failure. The collected results are wrapped in a Result2F, using the variant of the
 * last result. handle2 then logs, reports an event with the link URL, and logs the launch source.
 * The debounce state, lastDeepLink and lastTimestamp, persists across calls for the life of the
 * process.
 */
package sg.dalvadex.live.deeplink.handler

import sg.cymeza.voicechat.ActivityAvailableRule
import sg.cymeza.voicechat.CallSessionDeepLinkHandler
import sg.cymeza.voicechat.ColdBootVisitorCacheHandler
import sg.cymeza.voicechat.DeepLinkVisitorHandler
import sg.cymeza.voicechat.LinkSession
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NoLoginDeepLinkHandler
import sg.cymeza.voicechat.Result2
import sg.cymeza.voicechat.Result2F
import sg.cymeza.voicechat.SupportedDeepLinkDispatch
import sg.cymeza.voicechat.HamoStatisManager
import sg.cymeza.voicechat.StepFactoryC
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.getDataUriString
import sg.cymeza.voicechat.getExtParameters
import sg.cymeza.voicechat.getHost
import sg.cymeza.voicechat.setHost
import sg.cymeza.voicechat.getSourceType
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.deeplink.report.DeepLinkReporters
import sg.evreria.al.deeplink.DestroyReason

object DeepLinkHandler : StepFactoryC {

    private const val TAG = "DeepLinkHandler"

    /**
     * 防抖间隔内，与上一次打开的 DeepLink 互为前缀的链接视为重复
     */
    private var lastDeepLink: String? = null
    /**
     * Updated together with lastDeepLink. Both stay null until the first check that runs while
     * debounce is enabled, and neither changes while debounce is disabled.
     */
    private var lastTimestamp: Long? = null

    /**
     * Built once, on first access, with one handler per HandlerType entry. Reordering the enum
     * entries therefore reorders the chain.
     */
    val handlers: List<DeepLinkBaseHandler> by lazy {
        HandlerType.entries.map { it.newInstance() }
    }

    override fun handle2(pack: LinkSession): Result2 {
        val intent = pack.intent
        // A true flag bypasses the duplicate check once. Resetting it to false means that if the
        // same intent is handled again, it is checked.
        if (intent.getBooleanExtra("deep_link_block_check_duplicated", false)) {
            // 已经检查过重复的为一轮处理，不在此轮再检查
            intent.putExtra("deep_link_block_check_duplicated", false)
            YYLog.info(TAG, "handle() no need check duplicated")
        } else {
            val duplicated = checkDuplicated(pack)
            if (duplicated != null) {
                YYLog.info(TAG, "handle()  check duplicated ${duplicated.value}")
                return duplicated
            }
        }

        val resultList = mutableListOf<Result2>()
        // Only the first handler that returns anything other than Loading ends the loop. If every
        // handler returns Loading, resultList holds all six results.
        for (handler in handlers) {
            val current = handler.handle2(pack)

            resultList += current
            when (current) {
                // 当前 Handler 没有处理
                is Result2.Loading -> continue
                is Result2.Success, is Result2.Failure -> break
            }
        }

        // 执行结果，用来判断是否 deepLink 被处理
        val results = Result2F(resultList)
        // The variant comes from the last result only. For example, [Loading, Loading, Failure]
        // gives Failure wrapping all three results. An empty list falls to Loading.
        val disposedResult = when (resultList.lastOrNull()) {
            is Result2.Failure -> Result2.Failure(results)
            is Result2.Success -> Result2.Success(results)
            else -> Result2.Loading(results)
        }
        val trackId = pack.resultCode
        val host = pack.getHost()
        val parameters = pack.getExtParameters()
        YYLog.info(TAG, "handle: <$trackId> host=$host parameters=$parameters")

        val url = pack.getDataUriString()
        val map = HashMap<String, String?>()
        map["link_url"] = url
        HamoStatisManager.getInstance().reportEventDefer("010108001", map)

        // 上报拉活启动源
        reportIfLaunch(pack)
        return disposedResult
    }

    private fun checkDuplicated(pack: LinkSession): Result2? {
        val intent = pack.intent
        val debounceInterval: Long = RotyLiveSettings.deepLinkDebounceInterval
        if (debounceInterval <= 0L) {
            YYLog.info(TAG, "checkDuplicated: debounce logic has been disabled remotely")
            return null
        }
        val last = lastDeepLink
        val lastTime = lastTimestamp
        val dataString = intent.dataString

        if (lastTime != null &&
            !last.isNullOrEmpty() && !dataString.isNullOrEmpty()
            && (last.startsWith(dataString) || dataString.startsWith(last))
        ) {
            YYLog.error(
                TAG,
                "checkDuplicated: <${pack.resultCode}> Found duplicated intent, " +
                        "【last one】$last, 【duplicated one】$dataString"
            )
            // For example, with an interval of 1000, a last link at 5000 and a new one at 5800,
            // the delta is 800, so the new link is blocked. A new createdAt earlier than the
            // stored time gives a negative delta, which is also blocked.
            val deltaTime: Long = pack.createdAt - lastTime
            if (deltaTime <= debounceInterval) {
                YYLog.error(TAG, "checkDuplicated: <${pack.resultCode}> Block duplicated DeepLink: $dataString")
                reportDuplicate(pack, deltaTime, 15)
                val result = DeepLinkBaseHandler.Result("global", "duplicated intent", 15)
                // The stored link and time are left unchanged here, so the window is measured from
                // the first link, not from each blocked repeat. Returning early skips the handlers
                // and the event report in handle2.
                return Result2.Loading(Result2F(listOf(Result2.Loading(result))))
            } else {
                // 不认为是重复的
                YYLog.error(
                    TAG,
                    "checkDuplicated: <${pack.resultCode}> Found duplicated but timeout, deltaTime $deltaTime"
                )
                reportDuplicate(pack, deltaTime, 16)
                lastDeepLink = intent.dataString
                lastTimestamp = pack.createdAt
            }
        } else {
            lastDeepLink = intent.dataString
            lastTimestamp = pack.createdAt
        }
        return null
    }

    /**
     * Only logs a launch source code. For a "room" or "invite" host, a "fromImo" value of "true"
     * gives "5", and then "fromvc" gives "6". A "message_chat" host gives "4". In every other
     * case, the "extra_deeplink_from" extra decides: missing gives "3", a non-empty value is used
     * as it is, and an empty value gives "unknown".
     */
    private fun reportIfLaunch(bundle: LinkSession) {
        val launchFrom: String
        if ("room" == bundle.getHost() || "invite" == bundle.getHost()) {
            val fromImo = bundle.getExtParameters()["fromImo"] as String?
            if (fromImo != null && fromImo.toBoolean()) {
                launchFrom = "5"
                LogFacade.info("DeepLink", "reportIfLaunch() launchFrom:$launchFrom")
                return
            }
            val fromVc = bundle.getExtParameters()["fromvc"] as String?
            if (fromVc != null && fromVc.toBoolean()) {
                launchFrom = "6"
                LogFacade.info("DeepLink", "reportIfLaunch() launchFrom:$launchFrom")
                return
            }
        }
        launchFrom = if ("message_chat" == bundle.getHost()) {
            "4"
        } else {
            val extraFrom = bundle.intent.getStringExtra("extra_deeplink_from")
            when {
                extraFrom == null -> "3"
                extraFrom.isNotEmpty() -> extraFrom
                else -> "unknown"
            }
        }
        LogFacade.info("DeepLink", "reportIfLaunch() launchFrom:$launchFrom")
    }

    /**
     * Runs handle2 on a new LinkSession built from the same intent. It copies the timings, result
     * code, extras, params and destroy reason, and sets the host to "main".
     */
    fun forwardCopy(pack: LinkSession) {
        val intent = LinkSession(pack.intent).apply {
            createdAt = pack.createdAt
            endTimeMs = pack.endTimeMs
            startTimeMs = pack.startTimeMs
            resultCode = pack.resultCode
            extras.putAll(pack.extras)
            params.putAll(pack.params)
            destroyReason = pack.destroyReason
            setHost("main")
            pack.params["deep_link_ext_blockReport"] = true
        }
        handle2(intent)
    }

    /**
     * Passes costTime as both cost arguments. The code is 15 when the duplicate was blocked and 16
     * when it arrived outside the window. It is always reported under step "duplicated" and name
     * "global", with the SHUTDOWN ordinal.
     */
    fun reportDuplicate(
        pack: LinkSession, costTime: Long,
        duplicateErrCode: Int
    ) {
        DeepLinkReporters.reportStep(
            pack, costTime, "duplicated",
            costTime, duplicateErrCode,
            "duplicated intent",
            "global",
            pack.getSourceType(),
            DestroyReason.SHUTDOWN.ordinal
        )
    }

    enum class HandlerType(
        val typeName: String,
    ) {

        COLD_BOOT_VISITOR_CACHE_CHECKER("cold_boot"),
        REQUIRE_ACTIVITY_HANDLER("require_activity"),
        VISITOR_CHECKER("visitor_checker"),
        CALL_SESSION_HANDLER("call"),
        VISITOR_HANDLER("visitor"),
        SUPPORTED_HANDLER("supported"),
        ;

        /**
         * The when is exhaustive over the enum, so every entry must map to a handler class. apply
         * copies this entry's typeName onto the instance, so its Results are tagged with that
         * name.
         */
        fun newInstance(): DeepLinkBaseHandler {
            return when (this) {
                VISITOR_HANDLER -> DeepLinkVisitorHandler()
                CALL_SESSION_HANDLER -> CallSessionDeepLinkHandler()
                REQUIRE_ACTIVITY_HANDLER -> ActivityAvailableRule()
                SUPPORTED_HANDLER -> SupportedDeepLinkDispatch()
                COLD_BOOT_VISITOR_CACHE_CHECKER -> ColdBootVisitorCacheHandler()
                VISITOR_CHECKER -> NoLoginDeepLinkHandler()
            }.apply {
                typeName = this@HandlerType.typeName
            }
        }
    }
}
