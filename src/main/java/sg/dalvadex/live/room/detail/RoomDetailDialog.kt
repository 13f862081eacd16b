package sg.dalvadex.live.room.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import sg.cymeza.voicechat.AlbumCropContract
import sg.cymeza.voicechat.CoverPickResult
import sg.cymeza.voicechat.CoverUploadViewModel
import sg.cymeza.voicechat.FileUris
import sg.cymeza.voicechat.ImageCaptureContract
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.PictureClipContract
import sg.cymeza.voicechat.PluginRegistry
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoomDetailBinding
import sg.cymeza.voicechat.RoomDetailLauncher
import sg.cymeza.voicechat.RoomDetailPayload
import sg.cymeza.voicechat.RoomDetailViewModel
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.isManagerOrMyRoom
import sg.cymeza.voicechat.isMyRoom2
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter
import sg.dalvadex.live.exports.albumtools.extra.AlbumCropExtra
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import java.io.File

/** The room detail sheet: its notice, and for the owner or a manager the edits of title, notice, tags and cover. */
class RoomDetailDialog : CommonBaseBottomDialog() {
    lateinit var binding: RoomDetailBinding
    val viewModel: RoomDetailViewModel by lazy(LazyThreadSafetyMode.NONE) { createValue(this) }
    var coverViewModel: CoverUploadViewModel? = null
    var coverPickLauncher: ActivityResultLauncher<android.net.Uri>? = null
    var albumPickLauncher: ActivityResultLauncher<AlbumCropExtra>? = null
    var cropLauncher: ActivityResultLauncher<AlbumCropExtra>? = null
    var tempCoverFile: File? = null

    fun isOwnerOrManager(): Boolean = isManagerOrMyRoom()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        coverPickLauncher = registerForActivityResult(ImageCaptureContract()) { onTakePhotoResult(this, it) }
        albumPickLauncher = registerForActivityResult(AlbumCropContract()) { onAlbumSelected(this, it) }
        cropLauncher = registerForActivityResult(PictureClipContract()) { if (it != null) invokeCoverPick(this, it) }
    }

    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View? {
        val view = inflater.inflate(R.layout.room_detail_dialog, container, false)
        binding = RoomDetailBinding.bind(view)
        return view
    }

    override fun init() {
        if (isMyRoom2()) invokeOwnerInit(this)
        val payload = RoomDetailPayload(binding, this)
        viewModel.roomNotice.onEach { handleInput(payload, it) }.launchIn(lifecycleScope)
        binding.contentText.setOnClickListener {
            if (isOwnerOrManager()) invokeEditNoticeForOwner(this) else invokeShowNoticeForAudience(this)
        }
        if (isManagerOrMyRoom() && !isMyRoom2()) invokeReportForAdmin(this)
    }

    companion object {
        const val TAG = "RoomDetailDialog"

        @JvmStatic
        fun createValue(dialog: RoomDetailDialog): RoomDetailViewModel =
            ViewModelProvider(dialog.requireActivity()).get(RoomDetailViewModel::class.java)

        @JvmStatic
        fun invokeOwnerInit(dialog: RoomDetailDialog) {
            dialog.coverViewModel = ViewModelProvider(dialog.requireActivity()).get(CoverUploadViewModel::class.java)
            dialog.viewModel.refreshRoomAttrs(true)
        }

        @JvmStatic
        fun handleAction(dialog: RoomDetailDialog) {
        }

        @JvmStatic
        fun handleInput(payload: RoomDetailPayload, text: String) {
            setTextSuspend(payload.binding, payload.dialog, text)
        }

        @JvmStatic
        fun invokeCoverTextBind(binding: RoomDetailBinding, pair: Pair<*, *>) {
        }

        @JvmStatic
        fun invokeReportForAdmin(dialog: RoomDetailDialog) {
            RoomDetailReporter.reportRoomInfo(RoomDetailReporter.ACTION_TYPE)
        }

        /** Returns Unit as an object: Java callers hand the result on. */
        @JvmStatic
        fun invokeEditTitleForOwner(dialog: RoomDetailDialog): Any {
            RoomDetailReporter.reportRoomInfo(RoomDetailReporter.ACTION_TYPE_ICON, icon = RoomDetailReporter.ICON_EDIT_TITLE)
            val fm = dialog.childFragmentManager
            RoomInputDialog(
                defaultText = dialog.viewModel.roomTitle.value.orEmpty(),
                confirmAction = { invokeEditTitleResult(dialog, fm, it) },
            ).show(fm)
            return Unit
        }

        /** Sends the new title; false lets the input dialog close. */
        @JvmStatic
        fun invokeEditTitleResult(dialog: RoomDetailDialog, fragmentManager: FragmentManager, title: String): Boolean {
            val attrs = mapOf(1 to title)
            dialog.viewModel.submitRoomAttrs(attrs) { dialog.viewModel.onRoomAttrsUpdate(attrs, false) }
            return false
        }

        @JvmStatic
        fun invokeEditNoticeForOwner(dialog: RoomDetailDialog) {
            RoomDetailReporter.reportRoomInfo(RoomDetailReporter.ACTION_TYPE_ICON, icon = RoomDetailReporter.ICON_EDIT_NOTICE)
            val fm = dialog.childFragmentManager
            val dismiss = RoomDetailLauncher(dialog, fm)
            RoomInputDialog(
                defaultText = dialog.viewModel.roomNotice.value,
                limitLength = 500,
                confirmAction = { invokeEditNoticeResult(dialog, fm, it) },
                cancelAction = { dismiss.invoke() as Boolean },
            ).show(fm)
        }

        /** Sends the new notice; false lets the input dialog close. */
        @JvmStatic
        fun invokeEditNoticeResult(dialog: RoomDetailDialog, fragmentManager: FragmentManager, notice: String): Boolean {
            val attrs = mapOf(2 to notice)
            dialog.viewModel.submitRoomAttrs(attrs) { dialog.viewModel.onRoomAttrsUpdate(attrs, false) }
            return false
        }

        /** Cancelling the notice edit closes the input dialog. */
        @JvmStatic
        fun invokeEditNoticeDismiss(dialog: RoomDetailDialog, fragmentManager: FragmentManager): Boolean = false

        @JvmStatic
        fun invokeShowNoticeForAudience(dialog: RoomDetailDialog) {
            ViewRoomNoticeDialog.show(dialog.binding.rootView.height, dialog.childFragmentManager)
        }

        @JvmStatic
        fun invokeShowNoticeDialogAudience(dialog: RoomDetailDialog) {
            invokeShowNoticeForAudience(dialog)
        }

        @JvmStatic
        fun invokeEditTagsForOwner(dialog: RoomDetailDialog) {
            RoomDetailReporter.reportRoomInfo(RoomDetailReporter.ACTION_TYPE_ICON, icon = RoomDetailReporter.ICON_EDIT_TAGS)
            val tagDialog = SelectRoomTagDialog()
            tagDialog.viewModel = dialog.viewModel
            tagDialog.show(dialog.childFragmentManager, "SelectRoomTagDialog")
        }

        /** true takes a photo for the cover, false picks one from the album. */
        @JvmStatic
        fun invokeCoverChoose(dialog: RoomDetailDialog, fromCamera: Boolean) {
            RoomDetailReporter.reportRoomInfo(RoomDetailReporter.ACTION_TYPE_ICON, icon = RoomDetailReporter.ICON_EDIT_COVER)
            if (fromCamera) {
                val file = PluginRegistry.CacheFileLocator.getCacheFile(dialog.activity, System.currentTimeMillis().toString()) ?: return
                dialog.tempCoverFile = file
                dialog.coverPickLauncher?.launch(FileUris.of(dialog.requireContext(), file))
            } else {
                val output = PluginRegistry.CacheFileLocator.getCacheFile(dialog.activity, System.currentTimeMillis().toString())
                dialog.albumPickLauncher?.launch(AlbumCropExtra(outputFilePath = output?.absolutePath, cropAfterChoose = true))
            }
        }

        /** A taken photo goes to the crop page. */
        @JvmStatic
        fun onTakePhotoResult(dialog: RoomDetailDialog, success: Boolean?) {
            val photo = dialog.tempCoverFile
            if (success != true || photo == null) return
            val output = PluginRegistry.CacheFileLocator.getCacheFile(dialog.activity, System.currentTimeMillis().toString())
            dialog.cropLauncher?.launch(AlbumCropExtra(photo.absolutePath, output?.absolutePath))
        }

        /** The first picked (already cropped) picture becomes the cover. */
        @JvmStatic
        fun onAlbumSelected(dialog: RoomDetailDialog, paths: List<*>) {
            val path = paths.firstOrNull() as String? ?: return
            LogFacade.info(TAG, "select album path=$path")
            dialog.coverViewModel?.uploadCover(path)
        }

        /** A cropped picture (result code RESULT_OK) becomes the cover; 69 is the crop page's failure. */
        @JvmStatic
        fun invokeCoverPick(dialog: RoomDetailDialog, result: CoverPickResult) {
            when (result.resultCode) {
                -1 -> {
                    LogFacade.info(TAG, "crop suc ${result.outputFilePath}")
                    dialog.coverViewModel?.uploadCover(result.outputFilePath)
                }
                69 -> ToastUtils.showToastByResId(R.string.he, 0)
            }
        }

        @JvmStatic
        fun invokeAdminBind(action: Function1<Any?, Any?>, result: Any?) {
            action.invoke(result)
        }

        @JvmStatic
        fun invokeAdminCoverBind(action: Function1<Any?, Any?>, value: Any?) {
            action.invoke(value)
        }

        @JvmStatic
        fun invokeBindCoverFailed(callback: Function1<Any?, Any?>, result: Any?) {
            callback.invoke(result)
        }
    }
}
