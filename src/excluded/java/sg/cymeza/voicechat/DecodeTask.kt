package sg.cymeza.voicechat

import android.media.MediaCodec
import android.media.MediaExtractor
import android.view.Surface

import kotlin.jvm.internal.Ref

class DecodeTask(
    private val decoder: AnimPlayer, private val extractor: Ref.ObjectRef<MediaExtractor?>,
    private val codec: MediaCodec?, private val surface: Ref.ObjectRef<Surface?>,
    private val codecRef: Ref.ObjectRef<MediaCodec?>
) : Runnable {
    override fun run() {
        try {
            // The codec!! sits inside the try, so a null codec is reported through onFailed like a
            // decode error.
            this@DecodeTask.decoder.startDecode(
                this@DecodeTask.codec!!,
                this@DecodeTask.extractor.element,
                this@DecodeTask.surface.element
            )
        } catch (e: Throwable) {
            "MediaCodec exception e=$e".let {
                LogFacade.errorWithCause("AnimPlayer.HardDecoder", it, e)
                this@DecodeTask.decoder.onFailed(10002, "0x2 $it")
                // This releases codecRef.element rather than the codec parameter, so it frees
                // whatever codec the ref holds when the failure happens.
                this@DecodeTask.decoder.release(this@DecodeTask.codecRef.element, extractor.element, surface.element)
            }
        }
    }
}
