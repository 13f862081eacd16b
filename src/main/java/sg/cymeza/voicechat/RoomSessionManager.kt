/*
 * Defines a Binder IPC contract for a room session: the Stub unpacks incoming transactions by code
 * and calls the abstract methods, and the nested Proxy packs the same calls into parcels for a
 * remote binder. Both sides must agree on the code numbers, on the interface token and on the
 * order in which each argument is written and read. Most calls are one-way; only getUserInfo (14)
 * and isLive (20) wait for a reply, which the Stub fills with writeNoException before the result.
 * Binder arguments become objects again through queryLocalInterface, which yields the same object
 * within one process and a proxy wrapping the binder otherwise.
 */
package sg.cymeza.voicechat

import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException

import sg.dalvadex.live.room.ipc.RoomLoginInfo
import sg.dalvadex.live.room.ipc.RoomRegetInfo

interface RoomSessionManager : IInterface {

    /**
     * Server side: a subclass implements the interface methods plus the four abstract ones below,
     * and onTransact routes each parcel to one of them; asBinder returns this, so the Stub itself
     * is the binder handed to clients.
     */
    abstract class Stub : Binder(), RoomSessionManager {

        final override fun asBinder(): IBinder = this

        @Throws(RemoteException::class)
        final override fun onTransact(
            code: Int,
            data: Parcel,
            reply: Parcel?,
            flags: Int
        ): Boolean {
            // Codes below FIRST_CALL_TRANSACTION, such as 0, skip both the token check and the
            // dispatch and go straight to super.onTransact; INTERFACE_TRANSACTION lies above
            // LAST_CALL_TRANSACTION, which is why its test sits in the else branch.
            if (code >= IBinder.FIRST_CALL_TRANSACTION) {
                if (code <= IBinder.LAST_CALL_TRANSACTION) {
                    // enforceInterface consumes the token the Proxy writes first and throws
                    // SecurityException on a different descriptor, so it has to run before any
                    // argument is read.
                    data.enforceInterface("sg.dalvadex.live.room.ipc.IRoomSessionManager")
                } else if (code == IBinder.INTERFACE_TRANSACTION) {
                    // IBinder.INTERFACE_TRANSACTION: reply with the descriptor
                    reply!!.writeString("sg.dalvadex.live.room.ipc.IRoomSessionManager")
                    return true
                }
                // Codes above the call range, other than the descriptor query, match no branch and
                // fall through to super.onTransact. Codes 11, 17, 19 and 21, which the Proxy never
                // sends, go to the Stub's own abstract methods.
                when (code) {
                    // A null binder leaves listener null and registerListener is still called with
                    // it.
                    1 -> {
                        var listener: RoomSessionListener? = null
                        val binder = data.readStrongBinder()
                        if (binder != null) {
                            // Within one process this returns the caller's listener object itself;
                            // across processes it returns null and the binder is wrapped in a
                            // proxy, whose remote is assigned right after construction.
                            val local = binder.queryLocalInterface("sg.dalvadex.live.room.ipc.IRoomSessionListener")
                            if (local is RoomSessionListener) {
                                listener = local
                            } else {
                                val proxy = RoomSessionListener.RoomSessionListenerBinder.RoomSessionListenerProxy()
                                listener = proxy
                                proxy.remote = binder
                            }
                        }
                        registerListener(listener)
                        return true
                    }
                    2 -> {
                        var config: LiveLibConfig? = null
                        val binder = data.readStrongBinder()
                        if (binder != null) {
                            // Same unwrap as code 1: the local LiveLibConfig if there is one,
                            // otherwise a Stub.Proxy pointed at the binder.
                            val local = binder.queryLocalInterface("sg.dalvadex.live.room.ipc.ILiveLibConfig")
                            if (local is LiveLibConfig) {
                                config = local
                            } else {
                                val proxy = LiveLibConfig.Stub.Proxy()
                                config = proxy
                                proxy.remote = binder
                            }
                        }
                        setConfigListener(config)
                        return true
                    }
                    3 -> {
                        // A leading int acts as a presence flag: 1 means a RoomLoginInfo follows,
                        // 0 means null, exactly as Proxy.login writes it.
                        val info = if (data.readInt() != 0) {
                            RoomLoginInfo.CREATOR.createFromParcel(data)
                        } else {
                            null
                        }
                        login(info)
                        return true
                    }
                    4 -> {
                        data.readInt()
                        return true
                    }
                    5 -> {
                        // Wire order is room id, user id, muted flag, as Proxy.setMuted writes
                        // them; the call reorders them into the signature's (id, muted, userId),
                        // so writes of 7, 42, 1 arrive as setMuted(7, true, 42).
                        val id = data.readLong()
                        val userId = data.readLong()
                        val muted = data.readInt() != 0
                        setMuted(id, muted, userId)
                        return true
                    }
                    6 -> {
                        // Wire order is room id, a flag, the password string, then the audio,
                        // video and speaker flags; the second slot, read here as
                        // multiMediaEnabled, is what Proxy.enterRoom writes from isLogin, and it
                        // is passed as the third argument.
                        val roomId = data.readLong()
                        val multiMediaEnabled = data.readInt() != 0
                        val passWord = data.readString()
                        val audioEnable = data.readInt() != 0
                        val videoEnable = data.readInt() != 0
                        val speakerEnable = data.readInt() != 0
                        enterRoom(
                            roomId,
                            passWord,
                            multiMediaEnabled,
                            audioEnable,
                            videoEnable,
                            speakerEnable
                        )
                        return true
                    }
                    7 -> {
                        // Kotlin evaluates arguments left to right, so the long is read before the
                        // int, the order Proxy.setRoomRole writes.
                        setRoomRole(
                            data.readLong(),
                            data.readInt() != 0
                        )
                        return true
                    }
                    8 -> {
                        kickUser(data.readLong())
                        return true
                    }
                    9 -> {
                        // Room id first, then the same presence flag as code 3 guarding a
                        // RoomRegetInfo.
                        val roomID = data.readLong()
                        val info = if (data.readInt() != 0) {
                            RoomRegetInfo.CREATOR.createFromParcel(data)
                        } else {
                            null
                        }
                        rejoinRoom(roomID, info)
                        return true
                    }
                    10 -> {
                        // createIntArray yields null when the sender passed a null array, because
                        // writeIntArray(null) stores a length of -1.
                        setUserIds(data.createIntArray())
                        return true
                    }
                    11 -> {
                        // The version int comes before the callback binder; a binder without a
                        // local IStringListCallback is wrapped in BroadcastConfigProxy.
                        val sdkVer = data.readInt()
                        var listener: IStringListCallback? = null
                        val binder = data.readStrongBinder()
                        if (binder != null) {
                            val local = binder.queryLocalInterface("sg.dalvadex.live.room.ipc.IGetBroadcastConfigListener")
                            if (local is IStringListCallback) {
                                listener = local
                            } else {
                                val proxy = BroadcastConfigProxy()
                                listener = proxy
                                proxy.remote = binder
                            }
                        }
                        getBroadcastConfig(sdkVer, listener)
                        return true
                    }
                    12 -> {
                        // Sequence, result code, then the listener binder, the order
                        // Proxy.queryResult writes them.
                        val seq = data.readLong()
                        val resultCode = data.readInt()
                        var resultListener: IResultListener? = null
                        val binder = data.readStrongBinder()
                        if (binder != null) {
                            val local = binder.queryLocalInterface("sg.dalvadex.live.room.ipc.IResultListener")
                            if (local is IResultListener) {
                                resultListener = local
                            } else {
                                val proxy = IResultListener.Stub.Proxy2()
                                resultListener = proxy
                                proxy.remote = binder
                            }
                        }
                        queryResult(seq, resultCode, resultListener)
                        return true
                    }
                    13 -> {
                        setState(data.readInt())
                        return true
                    }
                    14 -> {
                        // Two-way call: writeNoException must precede the result because
                        // Proxy.getUserInfo calls readException before reading the binder; a null
                        // result goes out as a null binder, which the Proxy turns back into null.
                        val userInfoBinder = getUserInfo()
                        reply!!.writeNoException()
                        reply.writeStrongInterface(userInfoBinder)
                        return true
                    }
                    15 -> {
                        close()
                        return true
                    }
                    16 -> {
                        // Any nonzero int counts as true.
                        val result = data.readInt() != 0
                        enableAudio(result)
                        return true
                    }
                    17 -> {
                        val enable = data.readInt() != 0
                        enableIPCResetRoomState(enable)
                        return true
                    }
                    18 -> {
                        // Width is read before height, matching Proxy.setLayout.
                        val width = data.readInt()
                        val height = data.readInt()
                        setLayout(width, height)
                        return true
                    }
                    19 -> {
                        // By left-to-right argument evaluation the first int becomes topic and the
                        // second sequence.
                        recordFailedVSIP(
                            data.readInt(),
                            data.readInt()
                        )
                        return true
                    }
                    20 -> {
                        // The boolean travels as 1 or 0 after the no-exception header;
                        // Proxy.isLive turns any nonzero value back into true.
                        val live = if (isLive()) 1 else 0
                        reply!!.writeNoException()
                        reply.writeInt(live)
                        return true
                    }
                    21 -> {
                        // The key is read before the value; if either string is null, the !!
                        // throws NullPointerException instead of calling putExtra.
                        val key = data.readString()
                        val value = data.readString()
                        putExtra(key!!, value!!)
                        return true
                    }
                    22 -> {
                        reset()
                        return true
                    }
                }
            }
            // Codes inside the call range with no branch, for example 23, also end up here.
            return super.onTransact(code, data, reply, flags)
        }

        /**
         * Client side: each method writes the interface token and then its arguments in the exact
         * order the Stub reads them, and transacts on remote; every method dereferences remote
         * with !!, so it must be set before the first call.
         */
        class Proxy : RoomSessionManager {
            @JvmField
            var remote: IBinder? = null

            /**
             * Returns null until remote has been assigned.
             */
            override fun asBinder(): IBinder? = remote

            @Throws(RemoteException::class)
            override fun registerListener(roomSessionListener: RoomSessionListener?) {
                // Parcels come from a shared pool, so the finally block returns this one even when
                // transact throws.
                val data = Parcel.obtain()
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.room.ipc.IRoomSessionManager")
                    // The listener's binder is written, or a null binder when the listener is
                    // null.
                    data.writeStrongInterface(roomSessionListener)
                    // FLAG_ONEWAY returns without waiting for the Stub, so no reply parcel is
                    // needed and an exception thrown on the server side never reaches this caller.
                    remote!!.transact(1, data, null, IBinder.FLAG_ONEWAY)
                } finally {
                    data.recycle()
                }
            }

            @Throws(RemoteException::class)
            override fun setConfigListener(liveLibConfig: LiveLibConfig?) {
                val data = Parcel.obtain()
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.room.ipc.IRoomSessionManager")
                    data.writeStrongInterface(liveLibConfig)
                    remote!!.transact(2, data, null, IBinder.FLAG_ONEWAY)
                } finally {
                    data.recycle()
                }
            }

            @Throws(RemoteException::class)
            override fun login(info: RoomLoginInfo?) {
                val data = Parcel.obtain()
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.room.ipc.IRoomSessionManager")
                    // Flag 1 followed by the object's fields, or flag 0 alone for null, which the
                    // Stub's code 3 reads back.
                    if (info != null) {
                        data.writeInt(1)
                        info.writeToParcel(data, 0)
                    } else {
                        data.writeInt(0)
                    }
                    remote!!.transact(3, data, null, IBinder.FLAG_ONEWAY)
                } finally {
                    data.recycle()
                }
            }

            @Throws(RemoteException::class)
            override fun setMuted(
                roomId: Long,
                muted: Boolean,
                userId: Long
            ) {
                val data = Parcel.obtain()
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.room.ipc.IRoomSessionManager")
                    // userId is written before the muted flag even though it is the last
                    // parameter.
                    data.writeLong(roomId)
                    data.writeLong(userId)
                    data.writeInt(if (muted) 1 else 0)
                    remote!!.transact(5, data, null, IBinder.FLAG_ONEWAY)
                } finally {
                    data.recycle()
                }
            }

            @Throws(RemoteException::class)
            override fun enterRoom(
                roomId: Long,
                paw: String?,
                isLogin: Boolean,
                supportsAudio: Boolean,
                supportsVideo: Boolean,
                supportsSpeaker: Boolean,
            ) {
                val data = Parcel.obtain()
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.room.ipc.IRoomSessionManager")
                    data.writeLong(roomId)
                    // isLogin goes on the wire before paw although paw comes first in the
                    // parameter list; the Stub reads the same slots in this order.
                    data.writeInt(if (isLogin) 1 else 0)
                    data.writeString(paw)
                    data.writeInt(if (supportsAudio) 1 else 0)
                    data.writeInt(if (supportsVideo) 1 else 0)
                    data.writeInt(if (supportsSpeaker) 1 else 0)
                    remote!!.transact(6, data, null, IBinder.FLAG_ONEWAY)
                } finally {
                    data.recycle()
                }
            }

            @Throws(RemoteException::class)
            override fun setRoomRole(
                roomId: Long,
                isAnchor: Boolean
            ) {
                val data = Parcel.obtain()
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.room.ipc.IRoomSessionManager")
                    data.writeLong(roomId)
                    // true becomes 1 and false 0.
                    data.writeInt(if (isAnchor) 1 else 0)
                    remote!!.transact(7, data, null, IBinder.FLAG_ONEWAY)
                } finally {
                    data.recycle()
                }
            }

            @Throws(RemoteException::class)
            override fun kickUser(userId: Long) {
                val data = Parcel.obtain()
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.room.ipc.IRoomSessionManager")
                    data.writeLong(userId)
                    remote!!.transact(8, data, null, IBinder.FLAG_ONEWAY)
                } finally {
                    data.recycle()
                }
            }

            @Throws(RemoteException::class)
            override fun rejoinRoom(
                roomId: Long,
                rejoinInfo: RoomRegetInfo?
            ) {
                val data = Parcel.obtain()
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.room.ipc.IRoomSessionManager")
                    data.writeLong(roomId)
                    // Same presence-flag pattern as login, after the room id.
                    if (rejoinInfo != null) {
                        data.writeInt(1)
                        rejoinInfo.writeToParcel(data, 0)
                    } else {
                        data.writeInt(0)
                    }
                    remote!!.transact(9, data, null, IBinder.FLAG_ONEWAY)
                } finally {
                    data.recycle()
                }
            }

            @Throws(RemoteException::class)
            override fun setUserIds(userIds: IntArray?) {
                val data = Parcel.obtain()
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.room.ipc.IRoomSessionManager")
                    // A null array is encoded as length -1 and arrives as null.
                    data.writeIntArray(userIds)
                    remote!!.transact(10, data, null, IBinder.FLAG_ONEWAY)
                } finally {
                    data.recycle()
                }
            }

            @Throws(RemoteException::class)
            override fun queryResult(seq: Long, code: Int, cb: IResultListener?) {
                val data = Parcel.obtain()
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.room.ipc.IRoomSessionManager")
                    data.writeLong(seq)
                    data.writeInt(code)
                    // Writes cb's binder, or a null binder when cb is null.
                    data.writeStrongInterface(cb)
                    remote!!.transact(12, data, null, IBinder.FLAG_ONEWAY)
                } finally {
                    data.recycle()
                }
            }

            @Throws(RemoteException::class)
            override fun setState(i: Int) {
                val data = Parcel.obtain()
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.room.ipc.IRoomSessionManager")
                    // The state int is passed through unchanged.
                    data.writeInt(i)
                    remote!!.transact(13, data, null, IBinder.FLAG_ONEWAY)
                } finally {
                    data.recycle()
                }
            }

            @Throws(RemoteException::class)
            override fun getUserInfo(): IUserInfoStub? {
                val data = Parcel.obtain()
                // Only getUserInfo and isLive obtain a reply parcel and transact with flags 0, so
                // they block until the Stub has answered.
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.room.ipc.IRoomSessionManager")
                    remote!!.transact(14, data, reply, 0)
                    // readException rethrows an exception the Stub recorded; on success it
                    // consumes the header from writeNoException, leaving the binder next.
                    reply.readException()
                    val binder = reply.readStrongBinder()
                    return if (binder == null) {
                        null
                    } else {
                        // Same unwrap as on the Stub side: the local IUserInfoStub in-process,
                        // otherwise a proxy with remote set to the returned binder.
                        val local = binder.queryLocalInterface("sg.dalvadex.live.room.ipc.IUserInfoStub")
                        if (local is IUserInfoStub) {
                            local
                        } else {
                            val proxy = IUserInfoStub.Stub.Proxy()
                            proxy.remote = binder
                            proxy
                        }
                    }
                } finally {
                    // Both pooled parcels are released whether the call returned or threw.
                    reply.recycle()
                    data.recycle()
                }
            }

            @Throws(RemoteException::class)
            override fun close() {
                val data = Parcel.obtain()
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.room.ipc.IRoomSessionManager")
                    // No arguments follow the token.
                    remote!!.transact(15, data, null, IBinder.FLAG_ONEWAY)
                } finally {
                    data.recycle()
                }
            }

            @Throws(RemoteException::class)
            override fun enableAudio(enable: Boolean) {
                val data = Parcel.obtain()
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.room.ipc.IRoomSessionManager")
                    // true becomes 1 and false 0.
                    data.writeInt(if (enable) 1 else 0)
                    remote!!.transact(16, data, null, IBinder.FLAG_ONEWAY)
                } finally {
                    data.recycle()
                }
            }

            @Throws(RemoteException::class)
            override fun setLayout(width: Int, height: Int) {
                val data = Parcel.obtain()
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.room.ipc.IRoomSessionManager")
                    // Width first, then height.
                    data.writeInt(width)
                    data.writeInt(height)
                    remote!!.transact(18, data, null, IBinder.FLAG_ONEWAY)
                } finally {
                    data.recycle()
                }
            }

            @Throws(RemoteException::class)
            override fun isLive(): Boolean {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.room.ipc.IRoomSessionManager")
                    remote!!.transact(20, data, reply, 0)
                    reply.readException()
                    // Any nonzero reply int is read as true.
                    return reply.readInt() != 0
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            @Throws(RemoteException::class)
            override fun reset() {
                val data = Parcel.obtain()
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.room.ipc.IRoomSessionManager")
                    // No arguments follow the token.
                    remote!!.transact(22, data, null, IBinder.FLAG_ONEWAY)
                } finally {
                    data.recycle()
                }
            }
        }

        /** Code 11: asks the server for the broadcast config and answers through listener. */
        abstract fun getBroadcastConfig(sdkVer: Int, listener: IStringListCallback?)

        /** Code 17: whether an IPC reset may reset the room state. */
        abstract fun enableIPCResetRoomState(enable: Boolean)

        /** Code 19: remembers a video server address that failed. */
        abstract fun recordFailedVSIP(topic: Int, sequence: Int)

        /** Code 21: stores one extra option under key. */
        abstract fun putExtra(key: String, value: String)

        /**
         * Zero is the flag value getUserInfo and isLive pass for a blocking transact.
         */
        companion object {
            @JvmField
            val DEFAULT_FLAGS = 0
        }
    }

    /**
     * Sent as one-way code 1; the Stub receives the caller's own listener object in-process, a
     * proxy for it otherwise, or null.
     */
    @Throws(RemoteException::class)
    fun registerListener(roomSessionListener: RoomSessionListener?)

    /**
     * Sent as one-way code 2, unwrapped like the listener of code 1.
     */
    @Throws(RemoteException::class)
    fun setConfigListener(liveLibConfig: LiveLibConfig?)

    /**
     * Sent as one-way code 3; a null info travels as a 0 flag and arrives as null.
     */
    @Throws(RemoteException::class)
    fun login(info: RoomLoginInfo?)

    /**
     * Sent as one-way code 5 with userId before muted on the wire.
     */
    @Throws(RemoteException::class)
    fun setMuted(roomId: Long, muted: Boolean, userId: Long)

    /**
     * Sent as one-way code 6; param is the string the Proxy calls paw and the Stub calls passWord.
     */
    @Throws(RemoteException::class)
    fun enterRoom(
        roomId: Long,
        param: String?,
        isLogin: Boolean,
        supportsAudio: Boolean,
        supportsVideo: Boolean,
        supportsSpeaker: Boolean,
    )

    /**
     * Sent as one-way code 7.
     */
    @Throws(RemoteException::class)
    fun setRoomRole(roomId: Long, isAnchor: Boolean)

    /**
     * Sent as one-way code 8 carrying only the user id.
     */
    @Throws(RemoteException::class)
    fun kickUser(userId: Long)

    /**
     * Sent as one-way code 9; a null rejoinInfo arrives as null.
     */
    @Throws(RemoteException::class)
    fun rejoinRoom(roomId: Long, rejoinInfo: RoomRegetInfo?)

    /**
     * Sent as one-way code 10; a null array arrives as null.
     */
    @Throws(RemoteException::class)
    fun setUserIds(userIds: IntArray?)

    /**
     * Sent as one-way code 12; the callback is passed as a binder.
     */
    @Throws(RemoteException::class)
    fun queryResult(seq: Long, code: Int, cb: IResultListener?)

    /**
     * Sent as one-way code 13.
     */
    @Throws(RemoteException::class)
    fun setState(i: Int)

    /**
     * Blocking code 14; returns a local object in-process, a proxy otherwise, or null.
     */
    @Throws(RemoteException::class)
    fun getUserInfo(): IUserInfoStub?

    @Throws(RemoteException::class)
    fun close()

    /**
     * Sent as one-way code 16.
     */
    @Throws(RemoteException::class)
    fun enableAudio(enable: Boolean)

    /**
     * Sent as one-way code 18.
     */
    @Throws(RemoteException::class)
    fun setLayout(width: Int, height: Int)

    /**
     * Blocking code 20; waits for the Stub's answer.
     */
    @Throws(RemoteException::class)
    fun isLive(): Boolean

    /**
     * Sent as one-way code 22 with no arguments.
     */
    @Throws(RemoteException::class)
    fun reset()
}
