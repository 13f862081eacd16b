package sg.cymeza.voicechat

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Surface
import kotlin.jvm.internal.Ref
import sg.dalvadex.live.component.GiftManager
import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout
import sg.dalvadex.live.protocol.payment.SendVItemNotification
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.freemode.view.FreeModeComponent
import java.util.concurrent.ExecutionException

/**
 * index selects the branch and fixes the runtime types of component and extra. A mismatch throws
 * ClassCastException, and any unlisted index takes the else branch.
 */
class ComponentDispatchRunnable(
    private val index: Int,
    private val component: Any?,
    private val extra: Any?
) : Runnable {
    override fun run() {
        when (index) {
            0 -> {
                val component = component as ImmediateValueSource
                val listener = extra as ResultSource.Listener
                try {
                    // Only ExecutionException and InterruptedException go to onError. Any other
                    // throwable propagates out of run().
                    listener.onSuccess(component.future.get())
                } catch (t: ExecutionException) {
                    listener.onError(t)
                } catch (t: InterruptedException) {
                    listener.onError(t)
                }
            }
            1 -> {
                val component = component as LoginHeartbeat
                val extra = extra as Bundle

                val THISClazz = LoginHeartbeat::class.java
                // The send is skipped while the class is shielded, and a throwable from it is
                // recorded instead of propagating.
                if (!ReflectionGuard.isShielded(THISClazz)) {
                    try {
                        component.sender.send(extra, "fb_mobile_login_heartbeat")
                    } catch (t: Throwable) {
                        ReflectionGuard.recordCrash(t, THISClazz)
                    }
                }
            }
            2 -> {
                val component = component as LazySet
                val extra = extra as ConfigSource

                // The null check and the add share one lock, so a supplier can't slip between the
                // queued and resolved states. While values is null, suppliers wait in
                // pendingSuppliers.
                synchronized(component) {
                    if (component.values == null) {
                        component.pendingSuppliers.add(extra)
                    } else {
                        component.values!!.add(extra.get())
                    }
                }
            }
            3 -> {
                // Video Hard decoder Logic
                val component = component as AnimPlayer
                val extra = extra as MediaDataSource

                var error: Throwable? = null
                try {
                    val isRenderSuccess = component.isReady()
                    if (!isRenderSuccess) {
                        error = RuntimeException("render create fail")
                    }
                } catch (e: Throwable) {
                    error = e
                }
                // Nothing has been allocated yet, so release gets only nulls. Each error code
                // pairs with the hex tag in its message.
                if (error != null) {
                    component.reportError(10004, "0x4 render create fail e=$error")
                    component.release(null, null, null)
                    return
                }

                // The refs let the catch blocks release whatever was created before the failure.
                val extractorRef = Ref.ObjectRef<MediaExtractor>()
                val codecRef = Ref.ObjectRef<MediaCodec>()
                val surfaceRef = Ref.ObjectRef<Surface>()
                var format: MediaFormat? = null
                try {
                    val extractor = MediaExtractor()
                    extra.setDataSource(extractor)
                    extractorRef.element = extractor

                    // Video track to parse
                    val trackIndex = CodecUtils.findVideoTrack(extractor)
                    if (trackIndex < 0) {
                        throw RuntimeException("No video track found")
                    }
                    extractor.selectTrack(trackIndex)
                    format =
                        extractor.getTrackFormat(trackIndex) ?: throw RuntimeException("format is null")
                    val trackMime = format.getString(MediaFormat.KEY_MIME)
                    // Case-sensitive match against the platform HEVC MIME type "video/hevc".
                    val isHevc = (trackMime ?: "").contains("hevc", false)
                    if (isHevc && !CodecUtils.isHevcSupported()) {
                        component.reportError(10008, "0x8 hevc not support sdk:" + Build.VERSION.SDK_INT + ",support hevc:" + CodecUtils.isHevcSupported())
                        component.release(null, null, null)
                        return
                    }

                    // Get width and height
                    val videoWidth = format.getInteger("width")
                    val videoHeight = format.getInteger("height")
                    LogFacade.verbose("AnimPlayer.HardDecoder", "Video size is $videoWidth x $videoHeight")
                    component.onVideoSize(videoWidth, videoHeight)
                    val textureHolder: TextureHolder? = component.textureHolder
                    if (textureHolder != null) {
                        val textureId = textureHolder.textureIds[0]
                        val surfaceTexture = HardDecoderSurfaceTexture(textureId)
                        surfaceTexture.setOnFrameAvailableListener(component)
                        surfaceTexture.setDefaultBufferSize(videoWidth, videoHeight)
                        component.surfaceTexture = surfaceTexture
                        textureHolder.release()
                    }
                } catch (e2: Throwable) {
                    LogFacade.error("AnimPlayer.HardDecoder", "MediaExtractor exception e=$e2", e2)
                    component.reportError(10001, "0x1 MediaExtractor exception e=$e2")
                    component.release(codecRef.element as MediaCodec?, extractorRef.element as MediaExtractor?, surfaceRef.element as Surface?)
                    return
                }

                try {
                    // Create decoder from media format
                    val trackMime = format!!.getString(MediaFormat.KEY_MIME)
                    val mimeType = trackMime ?: ""
                    LogFacade.verbose("AnimPlayer.HardDecoder", "Video MIME is $mimeType")
                    // An empty MIME type makes createDecoderByType throw, which is reported as
                    // 10009.
                    val codec = MediaCodec.createDecoderByType(mimeType)

                    LogFacade.info("AnimPlayer.HardDecoder", "select codec ${codec.name}")

                    // The Surface is stored in its ref before configure, so a failed configure
                    // still releases it.
                    surfaceRef.element = Surface(component.surfaceTexture)
                    val surface = surfaceRef.element
                    codec.configure(format, surface, null, 0)
                    codec.start()

                    // Start decode
                    val handler = component.handlerHolder.handler
                    handler?.post(HardDecodeStartTask(component, extractorRef, codec, surfaceRef, codecRef))
                    codecRef.element = codec
                } catch (e2: Throwable) {
                    LogFacade.error("AnimPlayer.HardDecoder", "MediaCodec configure exception e=$e2", e2)
                    component.reportError(10009, "0x9 MediaCodec config exception e=$e2")
                    component.release(codecRef.element as MediaCodec?, extractorRef.element as MediaExtractor?, surfaceRef.element as Surface?)
                }
            }
            4 -> {
                val component = component as GiftManager
                val extra = extra as SendVItemNotification

                var giftInfo: UserIPInfo?
                if (!(component.view as ViewHostImpl).isHidden()) {
                    LogFacade.debug("TreasureEgg", "receiveVitem: $extra")
                    // Items sent by this user with a nonzero seqId are skipped unless
                    // others["forceShow"] is "1". The comparison is null-safe.
                    if (extra.seqId == 0 || extra.fromUid != RoomHelper.getSessionState().selfUid() || "1" == extra.others.get("forceShow")) {
                        val type = extra.showType
                        if (type.toInt() == 1 || type.toInt() == 7) {
                            giftInfo = UserIPInfo()
                            giftInfo.id = extra.vitemId
                            giftInfo.fromUid = extra.fromUid
                            giftInfo.fromHeadIcon = extra.fromHeadIcon
                            giftInfo.fromNickName = extra.fromNickName
                            giftInfo.toUid = extra.toUid
                            giftInfo.toNickName = extra.toNickName
                            giftInfo.imgUrl = extra.vitemImgUrl
                            giftInfo.giftName = extra.vitemName
                            giftInfo.count = extra.vitemCount
                            giftInfo.comboTime = extra.comboTime
                            giftInfo.cb = extra.others.get("cb")
                            val currentComboGiftNum = extra.vitemCount
                            val totalComboGiftNum = extra.others.get("totalComboGiftNum")
                            // An empty or missing totalComboGiftNum falls back to this item's
                            // vitemCount.
                            giftInfo.totalCount = if (TextUtils.isEmpty(totalComboGiftNum)) currentComboGiftNum else IntParser.sumCombo(currentComboGiftNum, totalComboGiftNum)
                            giftInfo.tid = extra.others.get("tid")
                            val listener = (component.component as ComponentManager).get(ChatRoomListener::class.java)
                            listener?.onRoomInfo(giftInfo)
                        }
                    }
                }
            }
            else -> {
                val component = component as FreeModeComponent
                val extra = extra as BooleanArray
                val speakerState = extra
                val multiFrameLayout = component.multiFrameLayout
                if (multiFrameLayout != null) {
                    val totalMicCount = MultiFrameLayout.getMaxSeatCount()
                    if (speakerState.size >= totalMicCount) {
                        // Seats are 1-based, so speakerState[0] is never read.
                        for (seat in 1..totalMicCount) {
                            val micSpeakingView = multiFrameLayout.getItemView(MultiFrameLayout.getSeatViewId(seat))
                            if (micSpeakingView != null) {
                                if (speakerState[seat]) {
                                    micSpeakingView.toggleSpeaker()
                                } else {
                                    micSpeakingView.stopRecording()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
