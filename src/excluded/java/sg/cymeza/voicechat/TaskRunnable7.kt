/*
 * Runs one of several tasks chosen by kind, casting target and arg to the types that task needs.
 * Kind 2 sets up video decoding for an AdaptiveDecoder: it prepares the renderer, opens a
 * MediaExtractor over the data source, picks the video track, sizes a SurfaceTexture, then creates
 * and starts a MediaCodec bound to a Surface over that texture and hands decoding to an
 * AdaptiveDecodeTask. Each stage reports its own code to the decoder and releases what was built
 * so far before returning. Any kind other than 0, 1 and 2 hands the ComponentName in arg to a
 * ComponentListener.
 */
package sg.cymeza.voicechat

import android.content.ComponentName
import android.hardware.SensorEvent
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Build
import android.view.Surface
import com.appsflyer.internal.AFj1wSDK
import kotlin.jvm.internal.Ref

class TaskRunnable7(private val kind: Int, private val target: Any?, private val arg: Any?) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                val captureConfig = this.target as CaptureConfig
                if (captureConfig.outputFormat != null) {
                    captureConfig.outputFormat!!.javaClass
                } else {
                    captureConfig.cropType
                }
            }
            1 -> {
                val appsFlyerSdk = this.target as AFj1wSDK
                val sensorEvent = this.arg as SensorEvent
                AFj1wSDK.z(appsFlyerSdk, sensorEvent)
            }
            2 -> {
                val adaptiveDecoder = this.target as AdaptiveDecoder
                val dataSource = this.arg as MediaDataSource
                // The renderer must be ready before any media object is opened; on a false result
                // or a throw, release gets all nulls because nothing has been created yet.
                try {
                    val ret = adaptiveDecoder.prepareRender()
                    if (!ret) {
                        throw RuntimeException("render create fail")
                    }
                } catch (e: Throwable) {
                    (adaptiveDecoder as AdaptiveDecoder).reportError(10004, "0x4 render create fail e=$e")
                    (adaptiveDecoder as AdaptiveDecoder).release(null, null, null)
                    return
                }

                var videoFormat: MediaFormat? = null
                // These holders let the catch blocks release whatever extractor, codec or surface
                // existed when a step threw, and the same holders are passed to
                // AdaptiveDecodeTask.
                val extractorHolder = Ref.ObjectRef<MediaExtractor>()
                val codecHolder = Ref.ObjectRef<MediaCodec>()
                val surfaceHolder = Ref.ObjectRef<Surface>()

                // 1. 初始化 MediaExtractor 并选择视频轨道
                try {
                    val extractor = MediaExtractor()
                    dataSource.setExtractor(extractor)
                    extractorHolder.element = extractor

                    val videoTrackIndex = MediaExtractorUtils.findVideoTrack(extractor)
                    if (videoTrackIndex >= 0) {
                        extractor.selectTrack(videoTrackIndex)
                        videoFormat = extractor.getTrackFormat(videoTrackIndex)
                    } else {
                        throw RuntimeException("No video track found")
                    }

                    if (videoFormat == null) {
                        throw RuntimeException("format is null")
                    }

                    // 检查是否支持 HEVC
                    val mime = videoFormat.getString(MediaFormat.KEY_MIME) ?: ""
                    // An HEVC stream is refused with code 10008 when isHevcSupported() is false;
                    // only the extractor exists at this point, so it is the only object released.
                    if (StringUtils2.contains(mime, "hevc", false) && !MediaExtractorUtils.isHevcSupported()
                    ) {
                        (adaptiveDecoder as AdaptiveDecoder).reportError(10008, "0x8 hevc not support sdk:${Build.VERSION.SDK_INT},support hevc:${MediaExtractorUtils.isHevcSupported()}")
                        (adaptiveDecoder as AdaptiveDecoder).release(null, extractorHolder.element, null)
                        return
                    }

                    // 获取视频宽高
                    val videoWidth = videoFormat.getInteger(MediaFormat.KEY_WIDTH)
                    val videoHeight = videoFormat.getInteger(MediaFormat.KEY_HEIGHT)
                    LogFacade.info("AnimPlayer.AdaptiveDecoder", "Video size is $videoWidth x $videoHeight")
                    (adaptiveDecoder as AdaptiveDecoder).onVideoSize(videoWidth, videoHeight)

                    // 配置 SurfaceTexture
                    (adaptiveDecoder as AdaptiveDecoder).textureIds?.let { textureIds ->
                        val surfaceTexture = AdaptiveDecoderSurfaceTexture(textureIds.ids[0])
                        surfaceTexture.setOnFrameAvailableListener(adaptiveDecoder as AdaptiveDecoder)
                        surfaceTexture.setDefaultBufferSize(videoWidth, videoHeight)
                        (adaptiveDecoder as AdaptiveDecoder).surfaceTexture = surfaceTexture
                        textureIds.release()
                    }

                } catch (e: Throwable) {
                    LogFacade.error("AnimPlayer.AdaptiveDecoder", "MediaExtractor exception e=$e", e)
                    (adaptiveDecoder as AdaptiveDecoder).reportError(10001, "0x1 MediaExtractor exception e=$e")
                    (adaptiveDecoder as AdaptiveDecoder).release(codecHolder.element, extractorHolder.element, surfaceHolder.element)
                    return
                }

                // 2. 创建并配置解码器
                try {
                    // The format is non-null here because the first stage returns on every path
                    // that leaves it null.
                    val mime = videoFormat!!.getString(MediaFormat.KEY_MIME) ?: ""
                    LogFacade.info("AnimPlayer.AdaptiveDecoder", "Video MIME is $mime")

                    // Storing the codec in codecHolder at once lets the catch below release it if
                    // configure or start throws.
                    val codec = MediaCodecProvider.createCodec(mime, dataSource.getSourceName())
                    codecHolder.element = codec
                    LogFacade.error("AnimPlayer.AdaptiveDecoder", "select codec ${codec.getName()}")

                    val surface = Surface((adaptiveDecoder as AdaptiveDecoder).surfaceTexture)
                    surfaceHolder.element = surface

                    // Passing a surface makes the codec render decoded frames into the
                    // SurfaceTexture rather than return them as buffers; flag 0 configures a
                    // decoder.
                    codec.configure(videoFormat, surface, null, 0)
                    // After start, decoding continues in AdaptiveDecodeTask on the decoder's
                    // handler; if that handler is null the task is not posted.
                    codec.start()

                    (adaptiveDecoder as AdaptiveDecoder).handlerHolder.handler?.post(AdaptiveDecodeTask(adaptiveDecoder as AdaptiveDecoder, extractorHolder, codec, surfaceHolder, dataSource, mime, codecHolder))

                    codecHolder.element = codec
                } catch (e: Throwable) {
                    LogFacade.error("AnimPlayer.AdaptiveDecoder", "MediaCodec configure exception e=$e", e)
                    (adaptiveDecoder as AdaptiveDecoder).reportError(10009, "0x9 MediaCodec config exception e=$e")
                    (adaptiveDecoder as AdaptiveDecoder).release(codecHolder.element, extractorHolder.element, surfaceHolder.element)
                    return
                }
            }
            else -> {
                val componentListener = this.target as ComponentListener
                val componentName = this.arg as ComponentName
                componentListener.onComponent(componentName)
            }
        }
    }
}
