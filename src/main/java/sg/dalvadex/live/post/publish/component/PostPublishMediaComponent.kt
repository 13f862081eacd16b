/*
 * Runs the media grid for posts that have no audio. It registers item binders for the add tile and
 * for picked images, and observes the shared cache list to refresh the grid. It also registers an
 * album-crop result launcher whose results AlbumSelectListener handles. Finally it seeds the cache
 * with a single add tile.
 */
package sg.dalvadex.live.post.publish.component

import android.view.View
import androidx.activity.result.ActivityResultLauncher
import sg.cymeza.voicechat.AddMediaBinder
import sg.cymeza.voicechat.AlbumCropContract
import sg.cymeza.voicechat.AlbumSelectListener
import sg.cymeza.voicechat.EventLambda
import sg.cymeza.voicechat.KeyboardHost
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.MultiTypeListAdapter
import sg.cymeza.voicechat.PickerItem
import sg.cymeza.voicechat.PictureAdapter
import sg.cymeza.voicechat.PostPublishMediaListHandler
import sg.cymeza.voicechat.PublishMediaPicker
import sg.cymeza.voicechat.PublishViewModel
import sg.cymeza.voicechat.RemoveMediaAndRefresh
import sg.cymeza.voicechat.createComponentViewModelLazy
import sg.cymeza.voicechat.updateValue
import sg.dalvadex.live.exports.albumtools.extra.AlbumCropExtra
import sg.dalvadex.live.widget.GridLayoutManagerWrapper

class PostPublishMediaComponent(
    lifecycleOwner: LifecycleProvider,
    support: KeyboardHost,
) : AbsPostPublishComponent(lifecycleOwner, support) {
    /** Read through value by this component and by its helpers (PublishMediaPicker, RemoveMediaAndRefresh, AlbumSelectListener). */
    @JvmField
    val viewModel: Lazy<PublishViewModel> = createComponentViewModelLazy(
        this, PublishViewModel::class, { getActivity()!!.viewModelStore }, null
    )
    /**
     * Renders PickerItem values, and each subtype is drawn by the binder registered for its class
     * in onCreate.
     */
    internal val mediaAdapter = MultiTypeListAdapter<PickerItem>()
    /**
     * Stays null in audio mode and when no fragment is attached, so callers must check it before
     * launching.
     */
    var mediaPicker: ActivityResultLauncher<AlbumCropExtra>? = null

    override fun onCreate() {
        super.onCreate()
        // audio is true when the audio URL is empty, which means the media grid is used only for
        // posts without audio.
        val audio = support.getName().isEmpty()
        val mediaRecyclerView = support.binding.recyclerView
        mediaRecyclerView.visibility = if (audio) View.VISIBLE else View.GONE

        if (audio) {
            mediaRecyclerView.adapter = mediaAdapter
            // Three columns: a list of one add tile and four images fills one full row and two
            // cells of the next.
            mediaRecyclerView.layoutManager = GridLayoutManagerWrapper(3)
            // Without an item animator, removing or adding an image redraws the grid at once
            // without animation.
            mediaRecyclerView.setItemAnimator(null)

            mediaAdapter.register(
                PickerItem.AddItem::class.java,
                AddMediaBinder(PublishMediaPicker(this))
            )

            val removeMedia = RemoveMediaAndRefresh(this)
            mediaAdapter.register(
                PickerItem.ImageItem::class.java,
                PictureAdapter(EventLambda()) { position -> removeMedia.invoke(position) }
            )
            viewModel.value.cacheLiveData.observe(this, PostPublishMediaListHandler(this)::invoke)

            // The launcher is registered during onCreate; the Activity Result API requires
            // registration before the fragment is started.
            mediaPicker = fragment?.registerForActivityResult(
                AlbumCropContract(),
                AlbumSelectListener(this)::accept
            )

            // The observer is attached before this seed, so the grid's first content is the add
            // tile alone.
            updateValue(viewModel.value.cacheLiveData, listOf(PickerItem.AddItem))
        }
    }
}
