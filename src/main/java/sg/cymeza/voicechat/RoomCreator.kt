package sg.cymeza.voicechat

import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.controllers.prepare.FetchMyRoomCallback
import sg.dalvadex.live.room.proto.PCS_PullMyRoomInfoReq

class RoomCreator {

    /**
     * Asks the server for the current user's room. FetchMyRoomCallback gets the reply together
     * with createIfNotExist and the caller's callback.
     */
    fun fetchMyRoom(createIfNotExist: Boolean, callback: RoomCreateCallback) {
        val req = PCS_PullMyRoomInfoReq()
        AppLogger.logger.info(TAG, "fetchMyRoom createIfNotExist: $createIfNotExist, req:${req}")
        SessionManager2.getInstance().sendRequestDefault(req, FetchMyRoomCallback(this, createIfNotExist, callback))
    }

    companion object {
        /** Room pulls cached by their creator key. */
        @JvmField
        val pullInstances = HashMap<String, RoomListPullBase<*>>()

        /** The puller class for each room type; a type missing here gets a DefaultRoomListPull. */
        @JvmField
        val pullerClasses = HashMap<Int, Class<out RoomListPullBase<*>>>()

        /** The pull shared by builders without creator params. */
        @JvmField
        var defaultPuller: RoomListPullBase<*>? = null

        val TAG =
            LiveTag.ofModule("RoomCreator", LiveTag.Category.CORE)
    }

}
