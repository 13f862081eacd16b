package sg.cymeza.voicechat

import android.content.Context
import java.lang.ref.WeakReference

/** The context of one SVGA load that every producer receives: the request, its id, its listener and the caller's Context. */
class SvgaAnimationLoader(
    context: Context?,
    @JvmField val svgaRequest: SvgaSourceDescriptor,
    @JvmField val requestId: String,
    @JvmField val listener: VoiceEventListener?
) {
    @JvmField
    val contextRef: WeakReference<Context>? = context?.let { WeakReference(it) }

    /** The cache key of the request: its uri and retry count. */
    internal val loader: Lazy<StringIntCacheKey> = lazy { StringIntCacheKey(svgaRequest.uri.toString(), svgaRequest.retryCount) }

    internal val lazyKey: Lazy<StringIntCacheKey> get() = loader

    val materialId: String get() = requestId

    val id: String get() = requestId
}
