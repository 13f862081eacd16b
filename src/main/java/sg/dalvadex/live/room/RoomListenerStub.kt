/*
 * A standalone forwarding adapter: every overridden room-session callback passes its arguments
 * unchanged to `listener` when one is set, and otherwise logs an error. The one exception is
 * onMediaStreamChanged, which warns on the JOIN_MEDIA topic. Unlike the shared manager, it takes
 * no locks and does no filtering or caching. onMediaServerChanged also takes a nullable info, and
 * onMediaServersUpdated takes nullable infos.
 */
package sg.dalvadex.live.room

import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MediaTopics
import sg.cymeza.voicechat.RoomSessionListener
import sg.dalvadex.live.room.data.MediaSrcInfo
import sg.dalvadex.live.room.data.RoomDetail
import sg.dalvadex.live.room.proto.PYYMediaServerInfo

class RoomListenerStub : RoomSessionListener.NullRoomSessionListener() {


  companion object {
    val TAG: String = LiveTag.ofModule("listenerStub", LiveTag.Category.CORE, "base")
  }

  /**
   * Plain mutable field with no synchronization; whoever owns the stub sets it. While it is null,
   * every callback only logs.
   */
  var listener: RoomSessionListener? = null

  override fun onSessionState(state: Int, map: Map<*, *>?, fromCache: Boolean) {
    // The `?: run` branch is what handles the case when no listener is set.
    listener?.let {
      it.onSessionState(state, map, fromCache)
    } ?: run {
      LogFacade.error(TAG, "onFetchMediaDirectorRes mListener == null.")
    }
  }

  override fun onMemberData(resCode: Int, type: Long, map: Map<*, *>?) {

    listener?.let {
      it.onMemberData(resCode, type, map)
    } ?: run {
      LogFacade.error(TAG, "onRoomBanned mListener == null.")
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
    listener?.let {
      it.onRoomJoined(resCode, ownerUid, eventType, tseq, extra, roomDetail, roomSrcInfo, data,
          fromCache)
    } ?: run {
      LogFacade.error(TAG, "onJoinMediaGroupCallRes mListener == null.")
    }
  }

  /**
   * Passes a possibly null info straight through, with none of the director checks that the shared
   * manager applies.
   */
  override fun onMediaServerChanged(resCode: Int, mediaServerInfo: PYYMediaServerInfo?) {
    listener?.let {
      it.onMediaServerChanged(resCode, mediaServerInfo)
    } ?: run {
      LogFacade.error(TAG, "onFetchMediaDirectorRes mListener == null.")
    }
  }

  /**
   * Forwards sids and infos together without reading them, so any length check is left to the
   * receiver.
   */
  override fun onMediaServersUpdated(sids: IntArray, infos: Array<PYYMediaServerInfo>?, type: Int) {
    listener?.let {
      it.onMediaServersUpdated(sids, infos, type)
    } ?: run {
      LogFacade.error(TAG, "onPrefetchedMediaRes mListener == null.")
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
    listener?.let {
      // All nine arguments are passed on. There is no room-id check and no task queuing here,
      // unlike the manager's version.
      it.onMediaStreamChanged(resCode, ownerUid, eventType, mp, sid, tseq, ms, wasIdle, fromCache)
    } ?: run {
      MediaTopics.JOIN_MEDIA.warn(TAG, "onJoinMediaChannelRes mListener == null.", null)
    }
  }

  override fun onMediaServerAssigned(
      resCode: Int,
      ownerUid: Long,
      eventType: Int,
      mp: PYYMediaServerInfo?) {
    listener?.let {
      it.onMediaServerAssigned(resCode, ownerUid, eventType, mp)
    } ?: run {
      LogFacade.error(TAG, "onRegetMediaChannelRes mListener == null.")
    }
  }

  /**
   * The time value is only forwarded; it is never stored or adjusted here.
   */
  override fun onTimeSync(time: Long) {
    listener?.let {
      it.onTimeSync(time)
    } ?: run {
      LogFacade.error(TAG, "onLinkdDisconnectTimeout mListener == null.")
    }
  }

  override fun onStreamState(tseq: Int, subCid: Byte, uid: Long, block: Long) {

    listener?.let {
      it.onStreamState(tseq, subCid, uid, block)
    } ?: run {
      LogFacade.error(TAG, "onPingOwnerStatus mListener == null.")
    }
  }

}
