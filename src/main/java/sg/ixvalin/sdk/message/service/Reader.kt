/*
 * Drives pulling messages from the server and tracks which sync is in flight. doSync passes a
 * SyncTask to ImHandlerUtils.runOrPost. performSync builds a PCS_GetMessageReq with a count of 50
 * from the stored receive seq and currentReqData, sends it with a GetMessageCallback, and posts a
 * funnel stat for the request key. That callback and onLinkdConnStat clear currentReqData and
 * pendingReqData, the state these pieces share. performSync sends nothing unless the link is
 * connected and currentReqData is set.
 */
package sg.ixvalin.sdk.message.service

import android.content.Context
import android.os.SystemClock
import sg.ixvalin.sdk.message.service.protocol.PCS_GetMessageReq
import sg.cymeza.voicechat.AppConfigAccessor
import sg.cymeza.voicechat.ClientInfoRequester
import sg.cymeza.voicechat.FunnelStat
import sg.cymeza.voicechat.IdGenerator
import sg.cymeza.voicechat.ImHandlerUtils
import sg.cymeza.voicechat.ImMessageHandler
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.OnIndexChangedListener
import sg.cymeza.voicechat.SeqPrefs
import sg.cymeza.voicechat.SessionFunnelTask
import sg.cymeza.voicechat.Tracer
import sg.cymeza.voicechat.ThreadHandlers
import sg.cymeza.voicechat.YYLog

class Reader {
    /**
     * Describes one sync: where it came from and the seq a push announced, with 0 treated as no
     * seq.
     */
    class SyncReqData(val origin: Int, val toSeqId: Long) {
        var times = 1
        /**
         * Taken from elapsedRealtime when the object is created; GetMessageCallback copies it into
         * the event it reports.
         */
        var startTime = SystemClock.elapsedRealtime()

        override fun toString(): String {
            return StringBuffer()
                    .append("{origin=").append(origin)
                    .append(", toSeqId=").append(toSeqId)
                    .append(", times=").append(times)
                    .append("}")
                    .toString()
        }

        val hasPushSeq: Boolean
            get() = origin == GET_ORIGIN_PUSH && toSeqId != 0L

        /** A pull toward a pushed seq, whose toSeqId bounds what it fetches. */
        fun isInitialPull(): Boolean = hasPushSeq
    }

    /**
     * The sync whose request is in flight or being prepared; performSync reads it and returns
     * early when it is null.
     */
    @JvmField
    var currentReqData: SyncReqData? = null
    @JvmField
    var pendingReqData: SyncReqData? = null
    var mLastRequestTime: Long = 0
    lateinit var reqKeyGenerator: IdGenerator
    lateinit var linkClient: ClientInfoRequester
    lateinit var context: Context
    lateinit var userInfo: AppConfigAccessor
    /** Told of new messages; null when the service was started without one. */
    @JvmField
    var newMsgNotifier: ImMessageHandler? = null
    var version: Byte = 0
    var serviceType: Byte = 0

    /**
     * Reads the stored receive seq for this appId and serviceType only while the prefs object
     * holds 0, defaulting to 0, and keeps the result on that object.
     */
    val seq: Long
        get() {
            val uid = this@Reader.userInfo.appId
            val serviceType = serviceType
            val prefs = SeqPrefs.forUser(context, uid, serviceType)
            if (prefs.seq == 0L) {
                val seq = prefs.preferences().getLong(prefs.prefKey, 0L)
                YYLog.info("imsdk-message", "SharePrefManager#loadReceiveSeq, seq=$seq")
                prefs.seq = seq
            }
            return prefs.seq
        }

    /** The link state listener the service registers on its connection; see [onLinkdConnStat]. */
    @JvmField
    val connListener = OnIndexChangedListener { stat -> onLinkdConnStat(stat) }

    /**
     * Link state 2 is connected. On any other state the reply to the request in flight is lost
     * with the link, so the current and pending syncs are dropped and the next doSync starts anew.
     */
    fun onLinkdConnStat(stat: Int) {
        if (stat == 2) {
            return
        }
        // The log is written only when there is something to drop; both fields are cleared either
        // way.
        if (currentReqData != null || pendingReqData != null) {
            YYLog.info("imsdk-message", "Reader#onLinkdConnStat, stat=$stat, drop current=$currentReqData, pending=$pendingReqData")
        }
        currentReqData = null
        pendingReqData = null
    }

    fun doSync(origin: Int, force: Boolean, toSeqId: Long) {
        // force bypasses the ready check: with force false and userInfo.isReady true nothing is
        // queued. NewMsgNotifyCallback passes isBeVisitor as force.
        if (!force && userInfo.isReady) {
            YYLog.warn("imsdk-message", "Reader#doSync, isVisitor and not force")
            return
        }
        ImHandlerUtils.runOrPost(SyncTask(this, origin, toSeqId))
    }

    companion object {
        const val GET_ORIGIN_PUSH = 1

        @JvmStatic
        fun performSync(reader: Reader) {
            val linkClient = reader.linkClient
            // Without a connection both the current and pending syncs are dropped, so a later
            // doSync starts from scratch.
            if (!linkClient.isConnected) {
                YYLog.error("imsdk-message", "Reader#performSync, linkd is disconnect.")
                reader.currentReqData = null
                reader.pendingReqData = null
                return
            }
            val reqData = reader.currentReqData
            if (reqData == null) {
                YYLog.error("imsdk-message", "Reader#performSync, mCurrentReqData is null.")
                return
            }
            // Type 1 is used only when the sync came from a push carrying a nonzero seq, and type
            // 2 otherwise; for example, origin GET_ORIGIN_PUSH with toSeqId 0 sends type 2.
            val reqType = if (reqData.hasPushSeq) 1 else 2
            val lastSeq = reader.seq
            LogFacade.debug("imsdk-message", "Reader, performSync, lastSeq=$lastSeq, reqType=$reqType")
            val req = PCS_GetMessageReq()
            val info = reader.userInfo
            info.resetState()
            req.appId = 126
            req.uid = info.appId
            req.reqType = reqType.toByte()
            req.serviceType = reader.serviceType
            req.lastMsgSeq = lastSeq
            req.count = 50
            req.version = reader.version
            // Set just before sending, so it records on the elapsedRealtime clock when the latest
            // request went out.
            reader.mLastRequestTime = SystemClock.elapsedRealtime()
            val idGenerator = reader.reqKeyGenerator
            req.reqkey = idGenerator.nextId()
            val reqKey = req.reqkey
            val uid = info.appId
            // The funnel stat is filled in before sending but posted after sendRequest, together
            // with req.seq as read at that point.
            val sessionStat = FunnelStat()
            sessionStat.reqKey = reqKey
            sessionStat.state = 0
            sessionStat.uid = uid
            sessionStat.startTime = SystemClock.uptimeMillis()
            sessionStat.putExtra("reqtime", SystemClock.uptimeMillis().toString())
            linkClient.sendRequest(req, GetMessageCallback(reader, req))
            val statHelper = Tracer.InstanceHolder.INSTANCE
            val sentReqKey = req.reqkey
            val seq = req.seq
            // A request key of 0 gets no funnel stat, only an error log.
            if (sentReqKey == 0L) {
                YYLog.error("imsdk-message", "StatHelper#addSessionFunnelStat error: reqkey is 0.")
            } else {
                LogFacade.info("StatHelper",
                        "addSessionFunnelStat, reqkey = $sentReqKey, seq = ${seq.toLong() and 0xffffffffL}, sessionStat = $sessionStat")
                ThreadHandlers.getUriStatHandler().post(SessionFunnelTask(statHelper, sentReqKey, sessionStat, seq))
            }
            YYLog.debug("imsdk-message", "Reader#performGetMessages, $req, reqData=${reader.currentReqData}")
        }
    }
}
