package sg.cymeza.voicechat

import android.media.MediaCodec
import android.media.MediaExtractor
import android.view.Surface

import kotlin.jvm.internal.Ref

class HardDecodeStartTask(
    private val decoder: AnimPlayer, private val extractor: Ref.ObjectRef<MediaExtractor?>,
    private val codec: MediaCodec?, private val surface: Ref.ObjectRef<Surface?>,
    private val codecRef: Ref.ObjectRef<MediaCodec?>
) : Runnable {
    override fun run() {
        try {
            // The codec!! sits inside the try, so a null codec is reported through onFailed like a
            // decode error.
            this@HardDecodeStartTask.decoder.startDecode(
                this@HardDecodeStartTask.codec!!,
                this@HardDecodeStartTask.extractor.element,
                this@HardDecodeStartTask.surface.element
            )
        } catch (e: Throwable) {
            "MediaCodec exception e=$e".let {
                LogFacade.error("AnimPlayer.HardDecoder", it, e)
                this@HardDecodeStartTask.decoder.onFailed(10002, "0x2 $it")
                // This releases codecRef.element rather than the codec parameter, so it frees
                // whatever codec the ref holds when the failure happens.
                this@HardDecodeStartTask.decoder.release(this@HardDecodeStartTask.codecRef.element, extractor.element, surface.element)
            }
        }
    }
}
