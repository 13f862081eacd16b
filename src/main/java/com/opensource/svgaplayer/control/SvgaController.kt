/*
 * Drives one SVGA request for a view. It accepts results and failures only from its current data
 * source, turns a valid result into an SVGADrawable, and hands final outcomes to the listener and
 * the load callback. It owns the latest ImageResult and closes it when that result is replaced or
 * released, and it closes stale sources and their results on arrival. release, called through
 * DeferredReleaser.Releasable, clears the shown drawable before dropping the listener and all held
 * resources.
 */
package com.opensource.svgaplayer.control

import android.content.Context
import android.graphics.drawable.Drawable
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.datasource.AbstractDataSource
import java.lang.ref.WeakReference
import sg.cymeza.voicechat.BitmapCacheSize
import sg.cymeza.voicechat.DeferredReleaser
import sg.cymeza.voicechat.ImageResult
import sg.cymeza.voicechat.LocalTestingDirProvider
import sg.cymeza.voicechat.StringIntCacheKey
import sg.cymeza.voicechat.SvgaContainer
import sg.cymeza.voicechat.SvgaInfo
import sg.cymeza.voicechat.SvgaLoadListener
import sg.cymeza.voicechat.SvgaSdkHelper
import sg.cymeza.voicechat.ValueSupplier

class SvgaController : DeferredReleaser.Releasable {
    var contextRef: WeakReference<Context>? = null
    var listener: SvgaContainer? = null
    var isDetached = false
    var dataSource: AbstractDataSource<ImageResult<BitmapCacheSize>>? = null
    internal var cacheKey: StringIntCacheKey? = null
    /** True until the first request setup, which then skips taking it off the release queue. */
    var justConstructed: Boolean = true
    var statsSupplier: ValueSupplier<SVGADynamicEntity>? = null
    /**
     * The result last accepted. It is owned here and closed when a newer one replaces it, or on
     * releaseResources.
     */
    private var currentResult: ImageResult<BitmapCacheSize>? = null
    var animationCallback: ValueSupplier<SvgaLoadListener?>? = null
    var requestId: String? = null
    var errorHolder: LocalTestingDirProvider? = null
    var dataSourceSupplier: ValueSupplier<AbstractDataSource<ImageResult<BitmapCacheSize>>>? =
        null

    fun onNewResult(
        requestIdentifier: String?,
        source: AbstractDataSource<ImageResult<BitmapCacheSize>>?,
        result: ImageResult<BitmapCacheSize>,
        isFinal: Boolean
    ) {
        // A callback is accepted only when no source is involved at all, or when the id matches
        // requestId, the source is the current dataSource and isDetached is true. After
        // releaseResources, isDetached is false, so any late non-null source is rejected and
        // closed.
        if (source == null && dataSource == null
            || requestIdentifier == requestId && source === dataSource && isDetached
        ) {
            val extended: SVGADrawable?
            try {
                extended = buildCacheInfo(result)
            } catch (exp: Exception) {
                result.close()
                onFailure(requestIdentifier, source, exp, isFinal)
                return
            }

            val outdated = currentResult
            currentResult = result
            try {
                // Non-final results are only stored as currentResult, and nothing is shown until
                // the final one arrives. A result without cache yields a null drawable for the
                // listener.
                if (isFinal) {
                    var hint: SvgaInfo? = null

                    dataSource = null
                    result.get()?.cache?.let {
                        hint =
                            SvgaInfo(it.videoSize.width, it.videoSize.height, it.FPS, it.frames)
                    }
                    listener?.setFinalDrawable(extended)
                    animationCallback?.get()?.onImageSet(hint)
                }
            } finally {
                // This runs even if the listener or callback throws, and it skips closing when the
                // same result arrives twice.
                if (outdated != null && outdated != result) {
                    outdated.close()
                }
            }

        } else {
            SvgaSdkHelper.logWarn(TAG, "ignore_old_datasource")
            result.close()
            if (source != null) {
                source.close()
            }
        }
    }

    fun onFailure(
        requestIdentifier: String?,
        source: AbstractDataSource<ImageResult<BitmapCacheSize>>?,
        throwable: Throwable?,
        isFinal: Boolean
    ) {
        if (source == null && dataSource == null
            || requestIdentifier == requestId && source === dataSource && isDetached
        ) {
            // Non-final failures are ignored. A final one shows errorHolder's delegate, cast to
            // Drawable, as the fallback.
            if (isFinal) {
                SvgaSdkHelper.logWarn(TAG, "get svag failed msg = ${throwable?.message}")
                dataSource = null
                animationCallback?.get()?.onImageSet(null)
                listener?.setFinalDrawable(errorHolder?.delegate as Drawable?)
            }
        } else {
            source?.close()
        }
    }

    /**
     * Throws IllegalStateException for an invalid result and returns null when there is no cache.
     * The dynamic entity defaults to SVGADynamicEntity() when the supplier is absent or returns null.
     */
    private fun buildCacheInfo(cacheResult: ImageResult<BitmapCacheSize>): SVGADrawable? {
        check(cacheResult.isValid) { "Check failed." }

        val cacheSize = cacheResult.get()

        if (cacheSize != null && cacheSize.cache != null) {
            val latestStats =
                statsSupplier?.get()
            return latestStats?.let {
                SVGADrawable(
                    cacheSize.cache,
                    it
                )
            } ?: SVGADrawable(cacheSize.cache, SVGADynamicEntity())
        }
        return null
    }

    /**
     * Unlike release, this leaves the listener in place, so only the request state is reset.
     */
    fun releaseResources() {
        contextRef?.clear()
        contextRef = null

        isDetached = false

        dataSource?.close()
        dataSource = null

        currentResult?.let {
            it.close()
            currentResult = null
        }
    }

    override fun release() {
        // The drawable is cleared while the listener is still set.
        listener?.setFinalDrawable(null)
        listener = null
        releaseResources()
    }

    companion object {
        private const val TAG = "Controller"
        val sIdGenerator = DeferredReleaser()
    }
}
