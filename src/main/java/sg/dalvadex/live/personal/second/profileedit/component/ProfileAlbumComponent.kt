/*
 * Lets the user fill or change album slots on the profile edit page. A menu offers two image
 * sources, the chosen image goes through a crop step, and the cropped file is uploaded to the slot
 * tapped last. All three activity-result launchers are registered in init. Each source launcher
 * passes its result on to cropLauncher, and the crop callback starts the upload on the activity's
 * lifecycle scope. clickedPosition, set in onItemDropped, links a crop result to its slot, and
 * albumSelecting keeps a second upload from starting while one runs. The view model triggers the
 * menu, slot taps and a toast through the events observed in onCreate.
 */
package sg.dalvadex.live.personal.second.profileedit.component

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ConfirmDialogBuilder
import sg.cymeza.voicechat.DispatcherHolder
import sg.cymeza.voicechat.ImageCaptureContract
import sg.cymeza.voicechat.ImageCropHelper
import sg.cymeza.voicechat.ImagePickerBuilder
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.MenuDialogAdapter
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PickImageContract
import sg.cymeza.voicechat.PictureClipContract
import sg.dalvadex.live.personal.second.profileedit.ActivityProfileEditBinding
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ServiceRegistry2
import sg.cymeza.voicechat.TextFlag
import sg.cymeza.voicechat.ToastUtils
import sg.dalvadex.live.exports.albumtools.extra.AlbumCropExtra
import sg.dalvadex.live.personal.primary.ProfileEditReport
import sg.dalvadex.live.personal.second.profileedit.album.AlbumView

class ProfileAlbumComponent(
    help: ComponentHelp<*>, binding: ActivityProfileEditBinding
) : AbsProfileEditComponent(help, binding), AlbumView.OnItemDragListener {
    /**
     * True from the start of an upload until its coroutine finishes or userInfo next emits; while
     * it is true, new crop results are dropped.
     */
    var albumSelecting = false
    /**
     * Slot index from the last onItemDropped call; the crop callback reads it to choose the upload
     * slot.
     */
    private var clickedPosition = 0

    /** The activity hosting the edit page. */
    val hostActivity: CompatBaseActivity<*>
        get() = getCompatActivity()

    /**
     * Temp file from ImageCropHelper, shared by both sources and by the crop request; it is null
     * when that service is absent, and the crop is then launched with a null path.
     */
    private val photoFile: File?

    private val mediaPickLauncher: ActivityResultLauncher<Uri>
    private val permissionLauncher: ActivityResultLauncher<Boolean>
    /**
     * lateinit because the two launchers registered before it refer to it in their callbacks;
     * those only run once a result is delivered, by which time init has assigned it.
     */
    private lateinit var cropLauncher: ActivityResultLauncher<AlbumCropExtra>

    init {
        val activity = view.getActivity()
        photoFile = ServiceRegistry2.getService(ImageCropHelper::class.java)?.getTempFile(activity)
        // Registration happens during construction, since the activity result API expects
        // launchers to be registered before the activity starts.
        mediaPickLauncher = getCompatActivity().registerForActivityResult(
            ImageCaptureContract()
        ) { success ->
            if (success == true) {
                // The captured image is expected in photoFile, so its path is what gets cropped.
                cropLauncher.launch(AlbumCropExtra(photoFile?.absolutePath, ""))
            }
        }
        permissionLauncher = getCompatActivity().registerForActivityResult(
            PickImageContract()
        ) { data: Intent? ->
            if (data != null) {
                // The returned Intent goes to clipPhoto, which prepares photoFile from it before
                // cropping.
                clipPhoto("", data)
            }
        }
        cropLauncher = getCompatActivity().registerForActivityResult(
            PictureClipContract()
        ) { result ->
            // Only a successful crop (-1) carries a photo to upload.
            val croppedPath = if (result != null && result.resultCode == -1) result.outputFilePath else null
            if (croppedPath != null && !albumSelecting) {
                albumSelecting = true
                // Copied to a local so that a later slot tap cannot change which slot this running
                // upload targets.
                val position = clickedPosition
                getCompatActivity().lifecycleScope.launch {
                    // getOrNull passes null for an index beyond the list instead of throwing.
                    editViewModel.albumEditor.uploadPhoto(editViewModel.albumPhotos.getOrNull(position), position, croppedPath)
                    albumSelecting = false
                }
            }
        }
    }

    /**
     * Handles a slot tap coming from the album view or from actionKeyCmdEvent. A non-null empty
     * item returns early; any other item, including null, goes to albumEditor.handleClick.
     * position must lie within albumPhotos, because plain indexing throws otherwise.
     */
    override fun onItemDropped(position: Int) {
        ProfileEditReport.report(1, 1)
        // Set before the empty check, so even an ignored tap becomes the target of the next crop
        // upload.
        clickedPosition = position
        val item = editViewModel.albumPhotos[position]
        if (item != null && item.empty) {
            return
        }
        val model = editViewModel
        val clickAlbums = model.albumPhotos[position]
        model.albumEditor.handleClick(clickAlbums, position)
    }

    //添加相册图片
    internal fun showAddOptions() {
        ConfirmDialogBuilder().apply {
            setTitle(
                try {
                    NewResourceUtils.getString(R.string.cr)
                } catch (ex: Exception) {
                    ResourceUtils.getString(R.string.cr)
                }
            )
            addItem(
                try {
                    NewResourceUtils.getString(R.string.e9)
                } catch (ex: Exception) {
                    ResourceUtils.getString(R.string.e9)
                }
            )
            addItem(
                try {
                    NewResourceUtils.getString(R.string.aey)
                } catch (ex: Exception) {
                    ResourceUtils.getString(R.string.aey)
                }
            )
            listener = object : MenuDialogAdapter.OnItemClickListener {
                // Index 0 uses permissionLauncher with request code 2, and index 1 uses
                // mediaPickLauncher with request code 1 and also saves to the gallery. Any other
                // index does nothing.
                override fun onItemClick(i: Int, itemInfo: TextFlag?) {
                    if (i != 0) {
                        if (i == 1) {
                            ImagePickerBuilder(view.getActivity()).apply {
                                requestCode = 1
                                outputFile = photoFile
                                useFrontCamera = true
                                saveToGallery = true
                                uriCallback = mediaPickLauncher
                                submit()
                            }
                        }
                        return
                    }
                    ImagePickerBuilder(view.getActivity())
                        .apply {
                            requestCode = 2
                            outputFile = photoFile
                            useFrontCamera = true
                            permissionCallback = permissionLauncher
                            submit()
                        }
                }

            }
        }.build().show(view.getFragmentManager(), "AlbumAdd")
    }


    override fun onCreate(owner: LifecycleProvider) {
        super.onCreate(owner)
        // Any userInfo emission lifts the upload guard.
        editViewModel.userInfo.observe(this) {
            albumSelecting = false
        }

        editViewModel.ketEventFromVMCommon.observe(this) {
            showAddOptions()
        }

        editViewModel.albumEditEvent.observe(this) {
            ToastUtils.showToastByResId(R.string.aey, 0)
        }

        editViewModel.actionKeyCmdEvent.observe(this) { position: Int ->
            onItemDropped(position)
        }
    }

    private fun clipPhoto(accessTokenField: String, intent: Intent) {
        getCompatActivity().lifecycleScope.launch {
            // handleCropResult runs on the IO dispatcher; a missing ImageCropHelper counts as
            // failure.
            val isSucc = withContext(DispatcherHolder.getIoDispatcher()) {
                val activity = getCompatActivity()
                ServiceRegistry2.getService(ImageCropHelper::class.java)?.handleCropResult(
                    activity,
                    intent,
                    photoFile
                ) ?: false
            }
            if (isSucc) {

                try {
                    // accessTokenField becomes the crop extra's second argument; the only caller
                    // here passes an empty string.
                    cropLauncher.launch(
                        AlbumCropExtra(
                            photoFile?.absolutePath,
                            accessTokenField
                        )
                    )
                } catch (e: Exception) {
                    // A launch failure shows a toast instead of escaping the coroutine.
                    ToastUtils.showToastByResId(R.string.a6b, 0)

                }

            } else {
                AppLog.error("ProfileAlbumComponent", "sysAlbumLauncher select fail")
            }
        }
    }
}
