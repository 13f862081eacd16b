/*
 * A single shared object receives room-session callbacks and forwards most of them unchanged to
 * one replaceable listener, logging an error or warning when none is set. Three callbacks do their
 * own work. onMediaServerChanged checks a media-director reply and, under MediaDirector's lock,
 * updates the cached redirect info and cookie. onMediaServersUpdated fills PrefetchManager's
 * per-sid cache before forwarding. onMediaStreamChanged ignores events for other rooms, records
 * the pending media info and chains a JoinMediaChannelCallback onto MediaTaskManager's pending
 * task, passing this object as one of its arguments.
 */
package sg.dalvadex.live.room

import sg.cymeza.voicechat.JoinMediaChannelCallback
import sg.cymeza.voicechat.PendingMediaInfo
import sg.cymeza.voicechat.ListUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.TaggedLogger2
import sg.cymeza.voicechat.LogUtils
import sg.cymeza.voicechat.MediaDirector
import sg.cymeza.voicechat.MediaTaskManager
import sg.cymeza.voicechat.MediaTopics
import sg.cymeza.voicechat.PrefetchManager
import sg.cymeza.voicechat.RoomSessionListener
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.room.data.MediaSrcInfo
import sg.dalvadex.live.room.data.RoomDetail
import sg.dalvadex.live.room.proto.PYYMediaServerInfo
import sg.dalvadex.live.room.stat.AudienceLiveStatBase

object RoomListenerManager : RoomSessionListener.NullRoomSessionListener() {

  @JvmField
  val TAG: String = LiveTag.ofModule("listenerMgr", LiveTag.Category.CORE, "base")
  @JvmField
  val lock = Any()
  @JvmField
  var listener: RoomSessionListener? = null

  /**
   * Passing null is allowed and makes later forwarded callbacks fall back to logging.
   */
  fun updateListener(listener: RoomSessionListener?, pLog: TaggedLogger2) {
    synchronized(lock) {
      this.listener = listener
    }
    pLog.info(RoomConfig.TAG_ROOM, "set IRoomSessionListener->" + listener)
  }

  override fun onSessionState(state: Int, data: Map<*, *>?, fromCache: Boolean) {
    // Copying the field into a local keeps the null check and the call on the same reference, even
    // if updateListener swaps it in between.
    val l = this.listener
    if (l != null) {
      l.onSessionState(state, data, fromCache)
    } else {
      LogFacade.error(TAG, "onEventReport error type = ".plus(state))
    }
  }

  override fun onMemberData(resCode: Int, type: Long, map: Map<*, *>?) {
    val l = this.listener
    if (l != null) {
      l.onMemberData(resCode, type, map)
    } else {
      LogFacade.error(TAG, "onRoomBanned w/o listener:".plus(type))
    }
  }

  override fun onRoomJoined(
      resCode: Int,
      ownerUid: Long,
      eventType: Int,
      tseq: Int,
      extra: Int,
      roomDetail: RoomDetail?,
      roomSrcInfo: MediaSrcInfo?,
      data: Map<*, *>?,
      fromCache: Boolean) {

    val l = this.listener
    if (l != null) {
      l.onRoomJoined(resCode, ownerUid, eventType, tseq, extra, roomDetail, roomSrcInfo, data,
          fromCache)

    } else {
      // The log topic is picked from JOIN_MEDIA and REJOIN_MEDIA using fromCache.
      val item = MediaTopics.JOIN_MEDIA.select(MediaTopics.REJOIN_MEDIA, fromCache)
      item.warn(TAG,
          "onJoinMediaGroupCallRes w/o listener:".plus(ownerUid), null)
    }
  }

  override fun onMediaServerChanged(resCode: Int, mediaServerInfo: PYYMediaServerInfo) {
    val director = MediaDirector.instance

    // Only the rejected-info branches produce a message for the final log. The clear-cache,
    // failed-code and accepted branches return early. For example, resCode 200 with no cookie
    // anywhere logs the cookie message and changes nothing.
    val msg = when {
      !director.inited -> "handleFetchMediaDirectorRes called(), mInited = false"
      resCode == -1 -> {
        YYLog.info(MediaDirector.TAG,
            "handleFetchMediaDirectorRes called(), Reget MediaDirector invalid and clear cache")
        director.clearCache("handleFetchMediaDirectorRes")
        return
      }
      resCode != 200 -> {
        LogUtils.logMessage(
            "handleFetchMediaDirectorRes failed, resCode:",
            resCode,
            MediaDirector.TAG)
        return
      }

      // The reply is rejected only when neither the new info nor the director has a cookie,
      // because a missing cookie can be filled from the cached one later.
      mediaServerInfo.mCookie == null && director.mediaCookie == null ->
        "handleFetchMediaDirectorRes invalid info.mCookie ".plus(
            mediaServerInfo.mCookie).plus(
            " mMediaCookie = ").plus(director.mediaCookie)

      !MediaDirector.isValidInfoList(mediaServerInfo.mMediaProxyInfo) -> {
        "handleFetchMediaDirectorRes invalid mMediaProxyInfo ".plus(
            mediaServerInfo.mMediaProxyInfo)
      }

      !MediaDirector.isValidInfoList(mediaServerInfo.mVideoProxyInfo) ->
        "handleFetchMediaDirectorRes invalid mVideoProxyInfo ".plus(
            mediaServerInfo.mVideoProxyInfo)

      // The info must have both director flags set; having only one is rejected.
      !mediaServerInfo.isMsDirector || !mediaServerInfo.isVsDirector ->
        "handleFetchMediaDirectorRes none-director info found, return"

      else -> {
        YYLog.info(MediaDirector.TAG, "handleFetchMediaDirectorRes, info = $mediaServerInfo")
        // Taken outside the lock and compared with the integer sid of the cached redirect info
        // below.
        val currentSid = RoomHelper.getSessionState().roomId().toInt()

        synchronized(director.lock) {
          // check reliability of new director if our cache has a director from redirecting.
          val cached = director.redirectInfo
          when {
            // The new info is dropped only when all of these hold: the cache came from a redirect,
            // the session is valid, the current sid is positive, and the cached sid is non-zero,
            // equals the current sid and differs from the new sid. Example: current sid 5, cached
            // redirect sid 5, new sid 7 means the new info is ignored; a new sid of 5 replaces the
            // cache.
            cached != null && cached.isFromRedirect &&
                RoomHelper.getSessionState().isValid() && currentSid > 0 &&
                cached.mSid != 0 && cached.mSid == currentSid &&
                mediaServerInfo.mSid != cached.mSid -> {
              YYLog.warn(
                  MediaDirector.TAG,
                  "handleFetchMediaDirectorRes, abandon new director as we have cached director from redirect for current sid, newInfo.sid:${mediaServerInfo.mSid}, currentSid:$currentSid, cached.sid:${cached.mSid}")
            }
            else -> {
              director.redirectInfo = mediaServerInfo

              if (mediaServerInfo.mCookie == null) {
                // no cookie in the new info, keep using the cached one
                mediaServerInfo.mCookie = director.mediaCookie
              } else {
                // remember the new cookie
                director.mediaCookie = mediaServerInfo.mCookie
              }
            }
          }

        }
        return
      }
    }

    YYLog.info(MediaDirector.TAG, msg)
  }

  override fun onMediaServersUpdated(sids: IntArray, infos: Array<PYYMediaServerInfo>, type: Int) {
    sids.let {
      YYLog.info(PrefetchManager.TAG,
          "onPrefetchedMediaRes() called with: sids = " + ListUtils.format(sids.toMutableList())
              + ", type = [" + type + "]")
      // infos is indexed by position in sids, so it must be at least as long as sids. A repeated
      // sid keeps the later entry.
      for (index in sids.indices) {

        // Storing the info and clearing that sid's request time under one lock keeps the two maps
        // in step for PrefetchManager's readers.
        synchronized(PrefetchManager.INSTANCE.lock) {
          PrefetchManager.INSTANCE.mediaServerInfoCache.put(sids[index], infos[index])
          PrefetchManager.INSTANCE.lastRequestTimes.remove(sids[index])
        }
      }

      // Any type other than 0 or 1 leaves lastFrom unchanged.
      when (type) {
        0 -> PrefetchManager.INSTANCE.lastFrom = "prefetch"
        1 -> PrefetchManager.INSTANCE.lastFrom = "prejoin"
      }

      val l = this.listener
      if (l != null) {
        l.onMediaServersUpdated(sids, infos, type)
      } else LogFacade.error(TAG, "onPrefetchedMediaRes w/o listener")
    }
  }

  override fun onMediaStreamChanged(
      resCode: Int,
      ownerUid: Long,
      eventType: Int,
      mp: PYYMediaServerInfo?,
      sid: Int,
      tseq: Int,
      ms: MediaSrcInfo?,
      wasIdle: Boolean,
      fromCache: Boolean) {
    val item = MediaTopics.JOIN_MEDIA.select(MediaTopics.REJOIN_MEDIA, wasIdle)

    // An event for a room other than the current one returns before anything is recorded or
    // queued.
    if (RoomHelper.getSessionState().roomId() != ownerUid) {
      item.d(TAG, "onJoinMediaChannelRes, but gid does not match, ignore. RoomId:".plus(
          RoomHelper.getSessionState().roomId()))
      return
    }

    // The pending info is stored before the join task is queued.
    RoomHelper.getSession().setPendingMediaInfo(PendingMediaInfo(resCode, eventType, sid, ownerUid, ms, mp))

    AudienceLiveStatBase.getInstance(AudienceLiveStatBase.statClass)
        .markStartSdkOrJoinChannelAdded()
    val taskManager = MediaTaskManager.getInstance()
    // The previous pendingTask is handed to enqueue, and its result becomes the new pendingTask.
    taskManager.pendingTask = taskManager.enqueue(taskManager.pendingTask, "handleLogin",
        JoinMediaChannelCallback(item, ownerUid, resCode, this, eventType, mp, sid, tseq, ms,
            wasIdle, fromCache)::refresh)
  }

  /**
   * Forwarded as is; only the log text differs between these plain callbacks.
   */
  override fun onMediaServerAssigned(
      resCode: Int,
      ownerUid: Long,
      eventType: Int,
      mp: PYYMediaServerInfo?) {
    val l = this.listener
    if (l != null) {
      l.onMediaServerAssigned(resCode, ownerUid, eventType, mp)
    } else {
      LogFacade.error(TAG, "onRegetMediaChannelRes w/o listener:".plus(ownerUid))
    }
  }

  override fun onTimeSync(time: Long) {
    val l = this.listener
    if (l != null) {
      l.onTimeSync(time)
    } else {
      LogFacade.error(TAG, "onLinkdDisconnectTimeout w/0 listener:".plus(time))
    }
  }

  override fun onStreamState(tseq: Int, subCid: Byte, uid: Long, block: Long) {
    val l = this.listener
    if (l != null) {
      l.onStreamState(tseq, subCid, uid, block)
    } else {
      LogFacade.error(TAG, "onPingOwnerStatus w/o listener:".plus(uid))
    }
  }


}
