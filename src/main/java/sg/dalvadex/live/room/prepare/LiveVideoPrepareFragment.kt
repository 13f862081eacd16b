/*
 * Prepare page for opening a voice live room. onCreate refreshes room attributes and registers the
 * camera, album-crop and picture-clip result launchers. onCreateView builds the binding by hand
 * and throws if a required view is missing. onViewCreated then binds view-model data to the views:
 * the cover, the title and hint, the tags, and the punish and upload events. The create button
 * hands off to the host activity's prepare component. Soft-input mode is panned while the page is
 * started and set to resize on stop.
 */
package sg.dalvadex.live.room.prepare

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import sg.ixvalin.live.image.YYNormalImageView
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.cymeza.voicechat.AlbumCropContract
import sg.cymeza.voicechat.CacheFileLocator
import sg.cymeza.voicechat.CallbackDispatcher4
import sg.cymeza.voicechat.FragmentObserverDispatcher2
import sg.cymeza.voicechat.PageActionFactory
import sg.cymeza.voicechat.PrepareVoiceLiveCoroutine
import sg.cymeza.voicechat.ResultActionHandler
import sg.cymeza.voicechat.SwitchCallable
import sg.cymeza.voicechat.TitleEditFocusAction
import sg.cymeza.voicechat.AlbumSelectCallback
import sg.cymeza.voicechat.FragmentCallbackDispatcher
import sg.cymeza.voicechat.ImageCaptureContract
import sg.cymeza.voicechat.IndexedConsumer
import sg.cymeza.voicechat.LiveVideoPrepareBinding
import sg.cymeza.voicechat.LiveVideoPrepareCallback
import sg.cymeza.voicechat.PictureClipContract
import sg.cymeza.voicechat.PrepareClickListener
import sg.cymeza.voicechat.PrepareFragmentCallback
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.RoomDetailViewModel
import sg.cymeza.voicechat.RoomPreferences
import sg.cymeza.voicechat.RoomTagAdapter3
import sg.cymeza.voicechat.StringPairFunction
import sg.cymeza.voicechat.TagSelectionListener
import sg.cymeza.voicechat.UiCallbackDispatcher2
import sg.cymeza.voicechat.CoverUploadViewModel
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.combineLatest
import sg.cymeza.voicechat.isNotEmptyString
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.dalvadex.live.exports.albumtools.extra.AlbumCropExtra
import sg.dalvadex.live.room.prepare.tags.taglayout.TagFlowLayout
import sg.dalvadex.live.LiveVideoOwnerActivity
import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import java.io.File

class LiveVideoPrepareFragment : Fragment() {
    companion object {
        @JvmField
        val TAG: String = "LiveVideoPrepareFragment"

        @JvmField
        var initialFlag: Int = 0
    }


    /**
     * Null until onCreate registers it.
     */
    var coverPickLauncher: ActivityResultLauncher<Uri>? = null
    var albumPickLauncher: ActivityResultLauncher<AlbumCropExtra>? = null
    /**
     * Registered in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var cropExtra: ActivityResultLauncher<AlbumCropExtra> //剪切封面

    /**
     * Fragment-scoped, while coverViewModel is shared with the host activity, so its upload and
     * punish state outlives this fragment.
     */
    val viewModel: RoomDetailViewModel by viewModels()
    val coverViewModel: CoverUploadViewModel by activityViewModels() //用于上传图片&检测

    /**
     * Evaluated once, when the fragment object is constructed; the file name is the construction
     * time in milliseconds.
     */
    val tempCoverFile: File = CacheFileLocator.getCacheFile(activity, System.currentTimeMillis().toString()) ?: File("") //封面临时文件
    var tagAdapter: RoomTagAdapter3? = null
    /**
     * Stays null until onCreateView finds every required view, so all uses go through ?.
     */
    var binding: LiveVideoPrepareBinding? = null

    //刷新标题输入框：有标题时显示标题，否则显示提示文案
    fun refreshTitleText() {
        // A non-empty title fills the field; otherwise only the hint changes and any existing text
        // is left alone.
        val title = viewModel.roomTitle.value
        if (isNotEmptyString(title)) {
            binding?.editRoomInfoTitle?.setText(title)
        } else {
            var hintName = viewModel.ownerName.value
            // When the owner name is missing, a formatted fallback string stands in for it inside
            // the a4f hint.
            if (hintName.isNullOrEmpty()) {
                hintName = ResourceHelper.getFormattedString(R.string.a4d, viewModel.ownerName.value ?: "")
            }
            binding?.editRoomInfoTitle?.hint = resources.getString(R.string.a4f, hintName)
        }
        // Moves the cursor to the end of the text, or to 0 when only the hint is shown.
        binding?.editRoomInfoTitle?.let { it.setSelection(it.text.length) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.refreshRoomAttrs(true)

        // The launchers are registered here because AndroidX requires registration before the
        // fragment reaches STARTED; registering later throws IllegalStateException.
        coverPickLauncher = registerForActivityResult(ImageCaptureContract()) { result -> LiveVideoPrepareCallback(this, 6).onCameraResult(result) }
        albumPickLauncher = registerForActivityResult(AlbumCropContract(), AlbumSelectCallback(this))
        val cropCallback = PrepareFragmentCallback(this)
        cropExtra = registerForActivityResult(PictureClipContract()) { result -> cropCallback.accept(result) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //对布局中控件的应用

        val rootView = inflater.inflate(R.layout.eh, container, false)
        //依次查找必需的控件，缺失时抛出异常
        var missingId = R.id.btn_room_create
        // missingId always holds the id about to be looked up, so a null lookup leaves the block
        // and the throw below names that view. For example, a layout without iv_back fails with
        // iv_back's resource name. Some views are looked up only to check that they exist and are
        // not kept in the binding.
        run bind@{
            val btnRoomCreate = ViewBindingUtils.findChildViewById(R.id.btn_room_create, rootView) as UIDesignCommonButton? ?: return@bind
            missingId = R.id.cl_scrollable_info_container
            val clScrollableInfoContainer = ViewBindingUtils.findChildViewById(R.id.cl_scrollable_info_container, rootView) as ConstraintLayout? ?: return@bind
            missingId = R.id.cl_toolbar_container
            ViewBindingUtils.findChildViewById(R.id.cl_toolbar_container, rootView) as ConstraintLayout? ?: return@bind
            missingId = R.id.edit_room_info_title
            val editRoomInfoTitle = ViewBindingUtils.findChildViewById(R.id.edit_room_info_title, rootView) as EditText? ?: return@bind
            missingId = R.id.edit_title_cover_view
            val editTitleCoverView = ViewBindingUtils.findChildViewById<View>(R.id.edit_title_cover_view, rootView) ?: return@bind
            missingId = R.id.iv_back
            val ivBack = ViewBindingUtils.findChildViewById(R.id.iv_back, rootView) as ImageView? ?: return@bind
            missingId = R.id.iv_cover_failed
            val ivCoverFailed = ViewBindingUtils.findChildViewById(R.id.iv_cover_failed, rootView) as TextView? ?: return@bind
            missingId = R.id.iv_room_cover
            val ivRoomCover = ViewBindingUtils.findChildViewById(R.id.iv_room_cover, rootView) as YYNormalImageView? ?: return@bind
            missingId = R.id.iv_updaze_cover
            ViewBindingUtils.findChildViewById(R.id.iv_updaze_cover, rootView) as ImageView? ?: return@bind
            missingId = R.id.tl_room_tags
            val tlRoomTags = ViewBindingUtils.findChildViewById(R.id.tl_room_tags, rootView) as TagFlowLayout? ?: return@bind
            missingId = R.id.tv_room_info_tags
            ViewBindingUtils.findChildViewById(R.id.tv_room_info_tags, rootView) as TextView? ?: return@bind
            missingId = R.id.tv_room_info_title
            ViewBindingUtils.findChildViewById(R.id.tv_room_info_title, rootView) as TextView? ?: return@bind
            missingId = R.id.tv_room_info_title_limit
            val tvRoomInfoTitleLimit = ViewBindingUtils.findChildViewById(R.id.tv_room_info_title_limit, rootView) as TextView? ?: return@bind
            missingId = R.id.tv_room_title
            ViewBindingUtils.findChildViewById(R.id.tv_room_title, rootView) as TextView? ?: return@bind

            // The layout root must be a ConstraintLayout, or this cast throws.
            val root = rootView as ConstraintLayout
            binding = LiveVideoPrepareBinding(
                root,
                btnRoomCreate,
                clScrollableInfoContainer,
                editRoomInfoTitle,
                editTitleCoverView,
                ivBack,
                ivCoverFailed,
                ivRoomCover,
                tlRoomTags,
                tvRoomInfoTitleLimit,
            )
            return root
        }
        // Only reached when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onStart() {
        super.onStart()
        // The keyboard pans the window while this page is started.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onStop() {
        super.onStop()
        // Sets ADJUST_RESIZE on every stop, whatever the mode was before onStart.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    //初始化View,控件的处理
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {

            clScrollableInfoContainer.setDebouncedClickListener { SwitchCallable(this, 6).invoke() }

            //获取上次审查后的封面
            coverViewModel.checkLastCover()
            // Pairs the uploaded cover path with the owner's cover, so a change to either redraws
            // it. For example, ("/x.jpg", url) shows the local file, and (null, url) loads url.
            coverViewModel.coverPath.combineLatest(viewModel.ownerCover, StringPairFunction())
                .observe(viewLifecycleOwner) { covers -> showCover(this, covers) }

            // coverPunished receives the true posted by the cover punish push when the punished
            // cover matches the stored one.
            coverViewModel.coverPunished.observe(viewLifecycleOwner) { punished -> CallbackDispatcher4(this, 6).invoke(punished) }

            //返回事件
            ivBack.setDebouncedClickListener { activity?.onBackPressed() }

            //更新封面
            ivRoomCover.setDebouncedClickListener(PageActionFactory(this@LiveVideoPrepareFragment, 4))

            val titleFocusAction = TitleEditFocusAction(this, this@LiveVideoPrepareFragment)
            // The title's focus handling is driven by the follow result.
            viewModel.followResult.observeEvent(viewLifecycleOwner) { result -> titleFocusAction.invoke(result) }

            //房间标题
            viewModel.roomTitle.observe(viewLifecycleOwner) { refreshTitleText() }

            //获取昵称信息
            viewModel.ownerName.observe(viewLifecycleOwner) { refreshTitleText() }

            val coverMenuAction = ResultActionHandler(this@LiveVideoPrepareFragment, 2)
            coverViewModel.punished.observeEvent(viewLifecycleOwner) { allowed -> coverMenuAction.invoke(allowed) }

            //封面审查状态
            val punishAction = FragmentObserverDispatcher2(this@LiveVideoPrepareFragment, 9)
            // Upload and review results of the cover reach the page as events through this
            // dispatcher.
            coverViewModel.mutableUploadState.observeEvent(viewLifecycleOwner) { event -> punishAction.invoke(event) }

            //房间标题
            editRoomInfoTitle.apply {
                //在已有过滤器之后追加标题输入过滤器（标题最多 35 字，与计数一致）
                filters = if (filters?.isNotEmpty() == true) {
                    // Keeps the existing filters and appends the 35-character limit; one existing
                    // filter gives an array of two.
                    arrayOf(*filters, InputFilter.LengthFilter(35))
                } else {
                    arrayOf<InputFilter>(InputFilter.LengthFilter(35))
                }
            }

            // The view over the title field takes its clicks.
            editTitleCoverView.setOnClickListener(PrepareClickListener(this@LiveVideoPrepareFragment))

            editRoomInfoTitle.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, end: Int, count: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(editable: Editable?) {
                    // The counter reads 0 when the editable is null.
                    val curTextLength = editable?.length ?: 0
                    // Typing 12 characters shows "12/35". The length filter caps the text, so the
                    // counter cannot exceed 35/35.
                    tvRoomInfoTitleLimit.text = "$curTextLength/35"
                    // Every edit persists the current title to RoomPreferences.
                    RoomPreferences.ownerRoomTitle = editable.toString()
                }
            })

            //建房操作
            btnRoomCreate.setDebouncedClickListener { createRoom() }
        }


        //标签设置
        binding?.apply {
            //实例化适配器
            val adapter = RoomTagAdapter3(this@LiveVideoPrepareFragment, tlRoomTags, emptyList())
            // Kept in a field so code outside this block can reach the adapter.
            tagAdapter = adapter
            // A null tag list becomes an empty one; the layout is redrawn after each new list.
            viewModel.roomTags.observe(viewLifecycleOwner, FragmentCallbackDispatcher(1) { tags: Any? ->
                @Suppress("UNCHECKED_CAST")
                adapter.items = (tags as List<RoomTag>?).orEmpty()
                tlRoomTags.refresh()
            })

            //是否选中角标
            viewModel.selectedTagIndexes.observe(viewLifecycleOwner, IndexedConsumer(4, UiCallbackDispatcher2(this@LiveVideoPrepareFragment, 2)))

            //挂载适配器，并清空已有的选中状态
            tlRoomTags.adapter = adapter
            adapter.listener = tlRoomTags
            // Clears selection left in the layout before the first redraw; selected indexes come
            // later through the selectedTagIndexes observer.
            tlRoomTags.selectedPositions.clear()
            tlRoomTags.checkedViews.clear()
            tlRoomTags.refresh()

            //选择标签的事件
            tlRoomTags.listener = TagSelectionListener(this@LiveVideoPrepareFragment, tlRoomTags)
        }
    }

    /** Shows the uploaded cover when there is one, else the room owner's cover. */
    private fun showCover(binding: LiveVideoPrepareBinding, covers: Any?) {
        // Null covers give a null pair, so the else branch loads an empty url.
        val pair = covers as Pair<*, *>?
        val localPath = pair?.first as String?
        if (!localPath.isNullOrEmpty()) {
            binding.ivRoomCover.setImageURI(Uri.fromFile(File(localPath)))
        } else {
            // Falls back to the owner's cover url whenever there is no local path.
            binding.ivRoomCover.setImageUrl((pair?.second as String?).orEmpty())
        }
    }

    /** Creates (or reuses) the owner's room and starts the voice live with the activity's intent. */
    private fun createRoom() {
        // Returns silently when the host is not LiveVideoOwnerActivity or it has no prepare
        // component.
        val host = activity as? LiveVideoOwnerActivity ?: return
        val component = host.getPrepareComponent() ?: return
        component.reportStage("prepare.create")
        // Uses the activity's intent, or a new empty one if that is null; startVoiceLive2 later
        // adds the live extras to it.
        val intent = requireActivity().intent ?: Intent()
        // Runs in lifecycleScope, so the work is cancelled if the fragment is destroyed first.
        lifecycleScope.launch { PrepareVoiceLiveCoroutine(component, intent).run() }
    }
}
