/*
 * Collects static helpers plus a Supplier4 whose get returns a new empty TreeSet on each call. The
 * main path is protocol padding: addPadding reads the padding config for the platform, and for
 * listed URIs calls padBuffer to wrap the buffer with a random-length padding message. That
 * message is encoded under a URI chosen by pickFakeUri. Other helpers map the room session state
 * to a string code, send tracking events, build a phone-PIN Bundle and complete a Play services
 * task.
 */
package sg.cymeza.voicechat

import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Random
import java.util.TreeSet
import java.util.concurrent.ExecutorService
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager
import sg.cymeza.voicechat.sdk.exchangekey.SignUtil
import sg.cymeza.voicechat.sdk.network.proto.padding.PSC_Padding
import sg.dalvadex.live.room.RoomHelper

class FileStreams : Supplier4<Any?> {
    override fun get(): Any? {
        return TreeSet<Any?>()
    }

    companion object {
        @JvmStatic
        fun pickFakeUri(paddingFakeUris: ArrayList<String>?): Int {
            var paddingFakeUri = 0
            if (paddingFakeUris != null && paddingFakeUris.size > 0) {
                // Seeding with the current time means two calls in the same millisecond pick the
                // same index.
                val random = Random(System.currentTimeMillis())
                val rand = random.nextInt(paddingFakeUris.size)
                val ruri = paddingFakeUris[rand]
                if (!TextUtils.isEmpty(ruri)) {
                    try {
                        paddingFakeUri = Integer.parseInt(ruri)
                    } catch (e: Exception) {
                        NetLog.errorWithThrowable("lorlator-net-tcp", "paddingRandomProtoe parseInt exception uri=$ruri", e)
                    }
                }
            }
            NetLog.debug("lorlator-net-tcp", "getPaddingFakeUri paddingFakeUri=$paddingFakeUri paddingFakeUris=$paddingFakeUris")
            return paddingFakeUri
        }

        @JvmStatic
        fun hasSockNameFailure(error: AssertionError): Boolean {
            // True only when the error has a cause and its message contains "getsockname failed",
            // matched case-sensitively.
            return if (error.cause == null) false else error.message?.contains("getsockname failed", false) == true
        }

        @JvmStatic
        fun padBuffer(buffer: ByteBuffer, paddingLen: Int, maxPadding: Int, paddingPosition: Boolean, originalUri: Int, fakeUri: Int): ByteBuffer {
            val rand = Random(SystemClock.elapsedRealtime())
            val padding = PSC_Padding()
            // Padding length falls in [paddingLen, maxPadding] inclusive; for example, 10 and 20
            // give nextInt(11), so 0..10 is added to 10, giving 10..20 bytes.
            padding.content = ByteArray(paddingLen + rand.nextInt(maxPadding - paddingLen + 1))
            rand.nextBytes(padding.content)
            val newB = ProtoCodec.encode(fakeUri, padding)
            // The allocation is sized from the capacities of both buffers, and the check below
            // logs when the bytes actually written do not fill it.
            val fulClen = buffer.capacity() + newB.capacity()
            val newBBuffer = ByteBuffer.allocate(fulClen)
            newBBuffer.order(ByteOrder.LITTLE_ENDIAN)
            // true puts the padding message before the data, false after it.
            if (paddingPosition) {
                NetLog.info("lorlator-net-tcp", "paddingRandomProto in uri : $originalUri padding len : ${padding.content.size} paddingPosition  head fake Uri:$fakeUri")
                newBBuffer.put(newB)
                newBBuffer.put(buffer)
            } else {
                NetLog.info("lorlator-net-tcp", "paddingRandomProto in uri : $originalUri padding len : ${padding.content.size} paddingPosition  tail fake Uri:$fakeUri")
                newBBuffer.put(buffer)
                newBBuffer.put(newB)
            }
            if (newBBuffer.position() != newBBuffer.capacity()) {
                NetLog.error("lorlator-net-tcp", "paddingRandomProto padding wrong size=" + newBBuffer.capacity() + ", actual=" + newBBuffer.position())
            }
            // Both source buffers are reset, and the result is flipped so it is ready to be read
            // from position 0.
            buffer.clear()
            newB.clear()
            newBBuffer.flip()
            return newBBuffer
        }

        @JvmStatic
        fun applyPaddingSize(uri: Int) {
            // Same config lookup as addPadding; only tail-padded URIs set the random package size,
            // to maxLen.
            val paddingConfig = OverwallConfigManager.instance().getProtoPaddingConfig(AppConfig2.getInstance().platformId, -1)
            val tailUris = paddingConfig.tailUris
            val maxLen = paddingConfig.maxLen
            if (tailUris != null && tailUris.contains(Integer.toString(uri))) {
                SignUtil.setRandPkgSize(maxLen)
            }
        }

        @JvmStatic
        fun addPadding(uri: Int, realBuffer: ByteBuffer): ByteBuffer {
            var ret = realBuffer
            val paddingConfig = OverwallConfigManager.instance().getProtoPaddingConfig(AppConfig2.getInstance().platformId, -1)
            val tailUris = paddingConfig.tailUris
            val headUris = paddingConfig.headUris
            val paddingFakeUris = paddingConfig.paddingFakeUris
            val minLen = paddingConfig.minLen
            val maxLen = paddingConfig.maxLen
            // A config with minLen above maxLen leaves the buffer unpadded, which also keeps
            // padBuffer's random bound positive.
            if (minLen > maxLen) return ret
            if (tailUris != null && tailUris.contains(uri.toString())) {
                ret = padBuffer(realBuffer, minLen, maxLen, false, uri, pickFakeUri(paddingFakeUris))
            }
            // Head padding wraps the result of the tail step, so a URI in both lists becomes [head
            // padding][data][tail padding], each with its own fake URI.
            if (headUris != null && headUris.contains(uri.toString())) {
                ret = padBuffer(ret, minLen, maxLen, true, uri, pickFakeUri(paddingFakeUris))
            }
            return ret
        }

        @JvmStatic
        fun liveCode(): String {
            return try {
                val result: String
                // Normal live is checked before the multi, voice and game states, so it wins when
                // several flags are set.
                result = if (RoomHelper.getSessionState().isNormalLive) {
                    if (RoomHelper.getSessionState().isThemeLive) {
                        "100060"
                    } else {
                        // Within normal live: theme live gives 100060, otherwise any connected mic
                        // link gives 100020 and none gives 100010.
                        if (MicControllerFactory.getMicConnectController().micLinks.getConnectedCount() > 0) "100020" else "100010"
                    }
                } else if (RoomHelper.getSessionState().isMultiLive || RoomHelper.getSessionState().isVoiceRoom) {
                    var eventCode = if (RoomHelper.getSessionState().isMultiLive) {
                        val multiRoomType = RoomHelper.getSessionState().multiRoomType
                        if (RoomHelper.getSessionState().isVoiceRoom) {
                            // Multi live that is also a voice room gives 110056 for type 3 and
                            // 110054 otherwise. Plain multi live maps types 0, 1, 2 and 3 to
                            // 110051, 110052, 110053 and 110055, and any other type returns
                            // "100000" from the function. A voice room that is not multi live
                            // gives 110050.
                            if (multiRoomType == 3) 110056 else 110054
                        } else if (multiRoomType == 0) 110051
                        else if (multiRoomType == 1) 110052
                        else if (multiRoomType == 2) 110053
                        else if (multiRoomType == 3) 110055
                        else return "100000"
                    } else 110050
                    "" + eventCode
                } else if (RoomHelper.getSessionState().isPhoneGameLive) {
                    "100080"
                } else if (RoomHelper.getSessionState().isPCGameLive) {
                    "100091"
                } else if (RoomHelper.getSessionState().isPCLive) {
                    "100092"
                } else {
                    "100000"
                }
                result
            } catch (t: Throwable) {
                "100000"
            }
        }

        @JvmStatic
        fun reportTrack(pageInfo: BaseTrackingPage) {
            // Once the web SDK's background executor is set, the event is sent on it. Otherwise it
            // is reported on the calling thread, and dropped if there is no secondary writer.
            val executor = NimbusExecutorHolder.executor
            if (executor != null) {
                val task = SendEventLambda(pageInfo)
                executor.execute { task.invoke() }
            } else {
                val secondaryWriter = DeviceLogger.secondaryWriter
                if (secondaryWriter != null) {
                    // The event name is the page name, and its parameters are built on the calling
                    // thread at the time of the call.
                    secondaryWriter.onEvent(pageInfo.pageName, pageInfo.buildTrackParams())
                }
            }
        }

        @JvmStatic
        fun pinBundle(phoneNo: String, source: Int, pinType: Byte): Bundle {
            val bundle = Bundle()
            bundle.putString("phone_no", phoneNo)
            bundle.putByte("pin_type", pinType)
            bundle.putInt("source", source)
            return bundle
        }

        @JvmStatic
        fun completeTask(status: Status, result: Any?, tcs: TaskCompletionSource<Any?>) {
            // Delegates to TaskUtil, which sets the result on a successful status and an
            // ApiException for that status otherwise.
            TaskUtil.setResultOrApiException(status, result, tcs)
        }
    }
}
