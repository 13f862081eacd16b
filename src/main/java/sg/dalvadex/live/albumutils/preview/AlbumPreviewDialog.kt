/*
 * A bottom dialog shows album media from the activity-shared AlbumViewModel in a swipeable pager,
 * where the user can toggle the selection of each page and send. init sets things up in order:
 * strategy, views, data observers, then animations. Three LiveData streams drive it. The selection
 * stream updates the send button. The album stream builds the pager adapter. The media-list stream
 * replaces the adapter items, but only after this dialog has asked to load more. The entry tab
 * stored in the arguments decides both which items are shown and how the page title counts them.
 */
package sg.dalvadex.live.albumutils.preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.AlbumViewModel
import sg.cymeza.voicechat.AppHelpers
import sg.cymeza.voicechat.ListUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MediaItem
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.Resettable
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.RowViewBinding
import sg.cymeza.voicechat.StateCallback
import sg.cymeza.voicechat.ViewBindingHelper
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.albumloader.R
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.dalvadex.live.widget.album.PictureCheckBox
import sg.dalvadex.live.widget.picture.GeneralPicItem
import sg.dalvadex.live.widget.picture.PicFragment
import sg.dalvadex.live.widget.picture.SaveViewPager

/**
 * Bottom dialog that pages through the album's media, with a title bar and a bottom bar that
 * tapping a page toggles.
 */
class AlbumPreviewDialog : CommonBaseBottomDialog() {

    companion object {
        const val TAG = "AlbumPreviewDialog"
        private const val KEY_POSITION = "key_position"
        private const val KEY_CURRENT_TAB = "key_current_tab"

        /**
         * Tab codes that filterMediaList and handlePageSelected read back from the arguments. Any
         * other value makes filterMediaList return an empty list, while handlePageSelected falls
         * back to the album's total dataCount.
         */
        const val ENTER_FROM_TAB_ALL = 0
        const val ENTER_FROM_TAB_VIDEO = 1
        const val ENTER_FROM_TAB_IMAGE = 2

        /** A preview opened at [position] of [tab], carrying the album screen's start [extras]. */
        @JvmStatic
        fun create(position: Int, tab: Int, extras: android.os.Bundle?): AlbumPreviewDialog =
            AlbumPreviewDialog().apply {
                // Copies the caller's extras, or starts from an empty bundle when they are null,
                // and then writes position and tab over any keys with the same names.
                arguments = android.os.Bundle(extras ?: android.os.Bundle()).apply {
                    putInt(KEY_POSITION, position)
                    putInt(KEY_CURRENT_TAB, tab)
                }
            }
    }

    /**
     * Uses the activity's ViewModelStore and factory, so this dialog shares album and selection
     * state with everything else in that activity.
     */
    private val viewModel: AlbumViewModel by AppHelpers.createViewModel(
        this,
        AlbumViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * Stays null until initStrategy runs, which is why every use goes through a safe call.
     */
    private var strategy: StateCallback? = null
    private lateinit var binding: RowViewBinding

    /**
     * Stay null until initAnimation, which init runs last. startAnimationSafe skips a null
     * animation, so the bar still changes visibility, just without sliding.
     */
    private var titleShowAction: TranslateAnimation? = null
    private var titleHideAction: TranslateAnimation? = null
    private var bottomShowAction: TranslateAnimation? = null
    private var bottomHideAction: TranslateAnimation? = null

    /**
     * The title bar's current visibility decides the direction. The bottom bar is then given the
     * same visibility, so it realigns with the title bar even if the two had drifted out of step.
     */
    private val picClickListener = View.OnClickListener {
        val layoutTitle = binding.layoutTitle
        val layoutBottom = binding.layoutBottom
        val visibility: Int
        val bottomAction: TranslateAnimation?
        if (layoutTitle.visibility == View.VISIBLE) {
            startAnimationSafe(layoutTitle, titleHideAction)
            visibility = View.GONE
            layoutTitle.visibility = visibility
            bottomAction = bottomHideAction
        } else {
            startAnimationSafe(layoutTitle, titleShowAction)
            visibility = View.VISIBLE
            layoutTitle.visibility = visibility
            bottomAction = bottomShowAction
        }
        // the bottom bar follows the title bar
        startAnimationSafe(layoutBottom, bottomAction)
        layoutBottom.visibility = visibility
    }

    /**
     * Returns false, so the long press is not consumed.
     */
    private val picLongClickListener = View.OnLongClickListener { false }

    /**
     * Start page taken from the arguments. It is applied every time the album stream emits and a
     * new adapter is built.
     */
    private var positionInitial = 0

    private var mediaDataList: List<MediaItem>? = null

    /**
     * Set when the user pages close to the end of the list. The media-list observer ignores every
     * emission while this is false and clears it after handling one, so only results that follow
     * this dialog's own loadAlbumMore call reach the pager.
     */
    private var hasLoadMore = false

    // inner classes

    inner class SelectionStrategy : StateCallback {
        /**
         * A null or empty list disables send and shows the a2c label. For example, three selected
         * items enable the button and format the a2d label with 3.
         */
        override fun update(list: List<MediaItem>?) {
            val count = list?.size ?: 0
            binding.btnSend.isEnabled = count > 0
            val text = getLabel(count)
            binding.btnSend.text = text
        }

        /**
         * Hides the check box and its label. This runs only once, from initStrategy.
         */
        override fun reset() {
            binding.checkBox.visibility = View.GONE
            binding.tvCheckBoxName.visibility = View.GONE
        }

        override fun getLabel(count: Int): String {
            return if (count > 0) {
                NewResourceUtils.getFormattedString(sg.cymeza.voicechat.R.string.a2d, count)
            } else {
                NewResourceUtils.getString(sg.cymeza.voicechat.R.string.a2c)
            }
        }
    }

    inner class PicPagerAdapter(fm: FragmentManager, list: List<MediaItem>) : FragmentStatePagerAdapter(fm) {
        /**
         * Declared as a var so the media-list observer can swap in a longer list and then call
         * notifyDataSetChanged.
         */
        var items: ArrayList<GeneralPicItem>

        init {
            items = ArrayList(list.size)
            list.forEach { mediaItem ->
                val picItem = GeneralPicItem()
                picItem.copyFromMediaBean(mediaItem)
                items.add(picItem)
            }
        }

        override fun getItem(position: Int): Fragment {
            // An index outside the list yields a blank Fragment instead of throwing.
            val picItem = ListUtils.getOrNull(position, items)
            if (picItem == null) {
                return Fragment()
            }
            val type = picItem.itemType
            return PicFragment().also { fragment ->
                fragment.picItem = picItem
                // An itemType of 2 switches the fragment into video mode.
                fragment.isVideoMode = type == 2
                fragment.clickListener = picClickListener
                fragment.longClickListener = picLongClickListener
                fragment.placeholderView = binding.layoutTitle
                fragment.pauseOnHide = true
            }
        }

        override fun getCount(): Int {
            return items.size
        }
    }

    // methods

    private fun initData() {
        // Falls back to 0 when there are no arguments or no stored position.
        positionInitial = arguments?.getInt(KEY_POSITION, 0) ?: 0

        viewModel.selectedLiveData.observe(this) { selectMediaList ->
            LogFacade.info(TAG, "initData selectMediaList observe: ${selectMediaList.size}")
            strategy?.update(selectMediaList)
        }

        viewModel.albumLiveData.observe(this) { selectAlbum ->
            LogFacade.info(TAG, "initData selectAlbum observe: ${selectAlbum?.mediaBeans?.size}")
            // A null album or a null media list leaves the current pager as it is. The adapter is
            // built inside post, and the check below drops that work if the dialog was removed or
            // detached before the post runs.
            val list = filterMediaList(selectAlbum?.mediaBeans) ?: return@observe
            mediaDataList = list
            binding.viewPager.post {
                if (!isAdded || isDetached) {
                    LogFacade.error(TAG, "initData is not added or detached")
                    return@post
                }
                val adapter = PicPagerAdapter(childFragmentManager, list)
                binding.viewPager.adapter = adapter
                binding.viewPager.currentItem = positionInitial
                // Called directly so the title and the select button reflect the start page as
                // soon as the adapter is set.
                handlePageSelected(positionInitial)
            }
        }

        viewModel.mediaListLiveData.observe(this) { mediaListData ->
            LogFacade.info(TAG, "initData mediaListData observe: ${mediaListData?.first?.size}, hasLoadMore: $hasLoadMore")
            // Skips album reloads that this dialog did not ask for.
            if (!hasLoadMore) return@observe
            val list = filterMediaList(mediaListData.first) ?: return@observe
            mediaDataList = list
            (binding.viewPager.adapter as? PicPagerAdapter)?.let { adapter ->
                val items = ArrayList<GeneralPicItem>(list.size)
                list.forEach { mediaItem ->
                    val picItem = GeneralPicItem()
                    picItem.copyFromMediaBean(mediaItem)
                    items.add(picItem)
                }
                // The pager's default getItemPosition keeps existing pages in place, so after this
                // change the newly loaded items appear as extra pages at the end.
                adapter.items = items
                adapter.notifyDataSetChanged()
            }
            handlePageSelected(binding.viewPager.currentItem)
            hasLoadMore = false
        }

        // Pushes the selection the view model already holds, so the send button is correct before
        // any new emission arrives.
        strategy?.update(viewModel.selectedLiveData.value)
    }

    private fun filterMediaList(mediaList: List<MediaItem>?): List<MediaItem>? {
        if (mediaList == null) return null
        val ret = mutableListOf<MediaItem>()
        // With no arguments the tab is null and matches no branch below, so the method returns an
        // empty list. For example, with tab 2 only items whose isImage is true are kept.
        val tab = arguments?.getInt(KEY_CURRENT_TAB, 0)
        LogFacade.info(TAG, "filterMediaList positionInitial: $positionInitial, currentTab: $tab")
        when (tab) {
            ENTER_FROM_TAB_ALL -> {
                return mediaList
            }
            ENTER_FROM_TAB_IMAGE -> {
                mediaList.forEach {
                    if (it.isImage) {
                        ret.add(it)
                    }
                }
                return ret
            }
            ENTER_FROM_TAB_VIDEO -> {
                mediaList.forEach {
                    if (it.isVideo) {
                        ret.add(it)
                    }
                }
                return ret
            }
        }
        return ret
    }

    private fun initView() {
        binding.btnBack.setDebouncedClickListener {
            dismiss()
        }
        binding.btnSelect.setDebouncedClickListener {
            handleClickSelect()
        }
        binding.btnEdit.setDebouncedClickListener { }
        binding.btnSend.setDebouncedClickListener {
            handleSend()
        }
        binding.viewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                handlePageSelected(position)
                LogFacade.info(TAG, "onPageSelected position: $position, count: ${binding.viewPager.adapter?.count}")
                // Example: with 30 pages, selecting position 21 (greater than 20) requests more
                // items, and so does every later page. With no adapter the limit becomes
                // Int.MAX_VALUE - 10, so no load is triggered.
                if (position > (binding.viewPager.adapter?.count ?: Int.MAX_VALUE) - 10) {
                    hasLoadMore = true
                    viewModel.loadAlbumMore(1)
                }
            }
        })

        // Shows the label for zero selected items until the selection stream updates it.
        binding.btnSend.text = strategy?.getLabel(0) ?: ""
    }

    private fun handlePageSelected(position: Int) {
        val tab = arguments?.getInt(KEY_CURRENT_TAB, 0)
        val selectAlbum = viewModel.albumLiveData.value
        // While the album reports that it has more items, the denominator comes from the album's
        // counts rather than from the loaded list. For example, a dataCount of 50 with an
        // imageDataCount of 35 on the video tab shows "1/15" on the first page.
        val count: Int = if (selectAlbum?.isHasMore == true) {
            when (tab) {
                ENTER_FROM_TAB_IMAGE -> {
                    selectAlbum.imageDataCount
                }
                ENTER_FROM_TAB_VIDEO -> {
                    selectAlbum.dataCount - selectAlbum.imageDataCount
                }
                else -> {
                    selectAlbum.dataCount
                }
            }
        } else {
            mediaDataList?.size ?: 0
        }
        binding.tvTitle.text = "${position + 1}/$count"
        val selectMedia = mediaDataList?.let { ListUtils.getOrNull(position, it) }
        val index = viewModel.indexOfMedia(selectMedia)
        // A non-zero index from the view model marks the current page as selected.
        binding.btnSelect.isSelected = index != 0
    }

    private fun handleClickSelect() {
        val position = binding.viewPager.currentItem
        val media = mediaDataList?.let { ListUtils.getOrNull(position, it) } ?: return
        // Asks for the opposite of the button's current state, but the button then shows whatever
        // the view model returns, not the state that was requested.
        val selectResult = viewModel.onItemSelect(media, position, !binding.btnSelect.isSelected)
        LogFacade.info(TAG, "handleClickSelect selectResult: $selectResult")
        binding.btnSelect.isSelected = selectResult
    }

    /**
     * Does nothing unless the host activity implements Resettable.
     */
    private fun handleSend() {
        (activity as? Resettable)?.reset()
    }

    private fun startAnimationSafe(view: View?, animation: Animation?) {
        animation?.let { view?.startAnimation(it) }
    }

    /**
     * Values are fractions of the view's own size. For example, fromY = -1 starts the view one
     * full height above its resting place.
     */
    private fun createTranslateAnimation(
        fromX: Float = 0f, toX: Float = 0f,
        fromY: Float, toY: Float,
        duration: Long = 200
    ): TranslateAnimation {
        val result = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, fromX,
            Animation.RELATIVE_TO_SELF, toX,
            Animation.RELATIVE_TO_SELF, fromY,
            Animation.RELATIVE_TO_SELF, toY
        )
        result.duration = duration
        return result
    }

    private fun initAnimation() {
        titleShowAction = createTranslateAnimation(fromY = -1f, toY = 0f)
        titleHideAction = createTranslateAnimation(fromY = 0f, toY = -1f)
        bottomShowAction = createTranslateAnimation(fromY = 1f, toY = 0f)
        bottomHideAction = createTranslateAnimation(fromY = 0f, toY = 1f)
    }

    private fun createStrategy(): StateCallback {
        return SelectionStrategy()
    }

    private fun initStrategy() {
        strategy = createStrategy().apply {
            reset()
        }
    }

    /**
     * Order matters. initView reads the strategy for the send label, and initData's observers use
     * the binding that the views set up.
     */
    override fun init() {
        initStrategy()
        initView()
        initData()
        initAnimation()
    }

    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View {
        setCanceledOnTouchOutside(true)
        setWholeViewClickable(true)

        // The layout root must be a ConstraintLayout, because the binding below casts it to one.
        val rootView = inflater.inflate(R.layout.q7, container, false)

        // fails with the resource name when a required child view is absent
        fun <T : View> requireChildView(id: Int): T {
            @Suppress("UNCHECKED_CAST")
            return ViewBindingHelper.findChildViewById(id, rootView) as T?
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }

        val btnBack: ImageView = requireChildView(R.id.btn_back)
        val btnEdit: TextView = requireChildView(R.id.btn_edit)
        val btnSelect: ImageView = requireChildView(R.id.btn_select)
        val btnSend: TextView = requireChildView(R.id.btn_send)
        val checkBox: PictureCheckBox = requireChildView(R.id.check_box)
        val layoutBottom: ConstraintLayout = requireChildView(R.id.layout_bottom)
        val layoutTitle: ConstraintLayout = requireChildView(R.id.layout_title)
        val tvCheckBoxName: TextView = requireChildView(R.id.tv_check_box_name)
        val tvTitle: TextView = requireChildView(R.id.tv_title)
        val viewPager: SaveViewPager = requireChildView(R.id.view_pager)
        binding = RowViewBinding(
            rootView as ConstraintLayout,
            btnBack,
            btnEdit,
            btnSelect,
            btnSend,
            checkBox,
            layoutBottom,
            layoutTitle,
            tvCheckBoxName,
            tvTitle,
            viewPager
        )
        return binding.root
    }

    override fun onStart() {
        // If the display metrics are unavailable, the height becomes 0. Posting the resize delays
        // it until after the current layout pass.
        val height = ResourceUtils.getDisplayMetrics2()?.heightPixels ?: 0
        binding.root.run {
            post {
                ViewUtils2.setViewHeight(height, this)
            }
        }
        super.onStart()
    }

    /**
     * Always shows the dialog under TAG.
     */
    override fun show(manager: FragmentManager) {
        super.show(manager, TAG)
    }

}
