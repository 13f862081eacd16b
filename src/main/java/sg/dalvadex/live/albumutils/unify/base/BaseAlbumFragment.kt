package sg.dalvadex.live.albumutils.unify.base

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import sg.cymeza.voicechat.AlbumCallback
import sg.cymeza.voicechat.AlbumItemBinder
import sg.cymeza.voicechat.AlbumMediaFragmentBinding
import sg.cymeza.voicechat.AlbumViewModel
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.AppDataDirs
import sg.cymeza.voicechat.MediaItem
import sg.cymeza.voicechat.MultiTypeListAdapter
import sg.cymeza.voicechat.OpenAppSettingsAction
import sg.cymeza.voicechat.setDebouncedClickListener

/**
 * One album page: a four-column grid of the view model's media filtered to [mediaType], with the
 * "allow access to more photos" bar shown while only some media may be read.
 */
abstract class BaseAlbumFragment : Fragment() {
    val viewModel by activityViewModels<AlbumViewModel>()
    lateinit var binding: AlbumMediaFragmentBinding
    val listAdapter = MultiTypeListAdapter<MediaItem>()

    /** The media permission state the list was loaded with (see [currentPermissionState]). */
    var permissionState = DEFAULT_PERMISSION_STATE

    /** The media type of this page: 1 images, 2 videos, 0 both. */
    abstract val mediaType: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AlbumMediaFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listAdapter.register(MediaItem::class.java, AlbumItemBinder(viewModel))
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.recyclerView.adapter = listAdapter

        permissionState = currentPermissionState()
        binding.rlAddPicPerm.visibility = if (checkMediaPermission()) View.VISIBLE else View.GONE
        binding.rlAddPicPerm.setDebouncedClickListener(OpenAppSettingsAction(this))

        viewModel.mediaListLiveData.observe(viewLifecycleOwner, AlbumCallback(this, 1))
    }

    /** The items of this page's media type, in list order. */
    fun filterMediaList(list: List<*>): List<MediaItem> =
        list.filterIsInstance<MediaItem>().filter { mediaType == 0 || it.mediaType == mediaType }

    /** Shows [list]; a fresh (not load-more) list starts again from the top. */
    fun updateMediaList(list: List<MediaItem>, isMoreLoad: Boolean?) {
        listAdapter.submitList(list)
        if (isMoreLoad == true) {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    /** True while only the media the user picked may be read (the bar offers access to more). */
    fun checkMediaPermission(): Boolean = currentPermissionState() == 2

    companion object {
        const val DEFAULT_PERMISSION_STATE = 0

        /** 3: full media access, 2: user-selected media only, 1: legacy storage, 0: none. */
        @JvmStatic
        fun currentPermissionState(): Int {
            val context = AppContext2.getContext()
            val sdkInt = Build.VERSION.SDK_INT
            return if (sdkInt >= 33 && (AppDataDirs.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES") == 0
                        || AppDataDirs.checkSelfPermission(context, "android.permission.READ_MEDIA_VIDEO") == 0)
            ) {
                3
            } else if (sdkInt >= 34 && AppDataDirs.checkSelfPermission(context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0) {
                2
            } else if (AppDataDirs.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                1
            } else {
                0
            }
        }
    }
}
