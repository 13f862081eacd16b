/*
 * Implements MixResourceFetcher, answering text and image requests keyed by a tag string for an
 * activity. Text is looked up synchronously in the bean's lazily built tag map and handed back
 * with an alignment. Images are fetched in a coroutine on the activity's lifecycle scope, so that
 * work stops when the scope is cancelled. The companion helper decodes the bean's default image
 * resource, and recycleResources calls recycle on each resource's y.
 */
package sg.cymeza.voicechat

import android.graphics.BitmapFactory
import android.graphics.Paint
import androidx.lifecycle.lifecycleScope
import com.tencent.qgame.animplayer.mix.x
import sg.dalvadex.live.LiveVideoBaseActivity

class ResourceFetcher(
    private val activity: LiveVideoBaseActivity,
    private val paramBean: ResourceFetcherBean,
) : MixResourceFetcher {

    /**
     * Only index 2, "p_txt2", is compared in fetchText; a match gets left alignment instead of
     * centre.
     */
    private val tags = listOf(
        "p_img",
        "p_txt1",
        "p_txt2",
    )

    companion object {

        // Falls back to the vb drawable when the bean has no defaultImgRes, decoding through the
        // activity's resources.
        internal fun loadDefaultImage(pt: ResourceFetcher) =
            BitmapFactory.decodeResource(pt.activity.resources, pt.paramBean.defaultImgRes
                ?: R.drawable.vb)
    }

    override fun recycleResources(resources: ArrayList<x>) {
        // Entries whose y is null are skipped.
        resources.forEach {
            it.y?.recycle()
        }
    }

    override fun fetchText(resource: x, result: TextFetchCallback) {
        val tag = resource.z
        logWithTag("fetchText resource with tag: ", tag, "EnterRoomRareResourceFetcher")
        // Stays null if the lookup throws, and the callback in finally then receives null instead
        // of never being called.
        var text: String? = null
        try {
            // An unknown tag maps to an empty string, so only an exception yields null. Reading
            // value builds the map on first access.
            text = (paramBean.lazyTags.value[tag] ?: "")
        } catch (e: Throwable) {
            YYLog.errorWithThrowable("EnterRoomRareResourceFetcher", "fetchText error", e)
        } finally {
            // Example: tag "p_txt2" gets LEFT; "p_txt1", "p_img" or any other tag gets CENTER.
            result.invoke(text, if (tag == tags[2]) Paint.Align.LEFT else Paint.Align.CENTER)
        }
    }

    override fun fetchImage(resource: x, result: ImageFetchCallback) {
        // The wrapper around the caller's callback is placed into the coroutine context together
        // with the background dispatcher, while the job itself receives the unwrapped callback.
        ImageResultCallback(
            origin = result,
            owner = this
        ).let {
            logWithTag("fetchImage resource with tag: ", resource.z, "EnterRoomRareResourceFetcher")
            (activity.lifecycleScope).launchDefaultThreadIO(
                context = it + DispatcherHolder.getBackgroundDispatcher(),
                block = RareResourceFetchJob(this, resource, result)
            )
        }
    }

    data class ResourceFetcherBean(
        val imgSize: Int,
        val defaultImgRes: Int? = null,
    ) {
        /**
         * Declared in the body, so it is left out of equals, hashCode and copy; a copied bean gets
         * its own lazy and builds the map again on first read.
         */
        val lazyTags = lazy(ConfigSupplier(1))
    }
}
