/*
 * Hosts the album picker screen: a tabbed pager of album pages, a folder list that drops down over
 * it, and a bottom bar whose layout and rules come from one of three selection strategies.
 * onCreate reads the start extra and registers the crop launcher. onViewCreated uses that extra to
 * pick the strategy, then configures the activity-scoped view model and starts loading. View-model
 * observers and click actions call back into this fragment. When selection finishes, the chosen
 * media are collected on an IO task.
 */
package sg.dalvadex.live.albumutils.tab

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yy.iheima.CompatBaseFragment

import kotlin.math.max
import kotlin.math.min

import sg.cymeza.voicechat.AlbumFileLoader
import sg.cymeza.voicechat.AlbumFilterPredicate
import sg.cymeza.voicechat.AlbumFolderAdapter
import sg.cymeza.voicechat.AlbumFolderClickHandler
import sg.cymeza.voicechat.MediaItem
import sg.cymeza.voicechat.AlbumNameConsumer
import sg.cymeza.voicechat.AlbumRefreshAction
import sg.cymeza.voicechat.AlbumSelectionHandler
import sg.cymeza.voicechat.AlbumTabBackAction
import sg.cymeza.voicechat.AlbumTabBinding
import sg.cymeza.voicechat.AlbumTabPageListener
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.AlbumTabRefreshAction
import sg.cymeza.voicechat.AlbumViewModel
import sg.cymeza.voicechat.AppLogger
import sg.cymeza.voicechat.CheckBoxNameClickAction
import sg.cymeza.voicechat.CheckedCallback
import sg.cymeza.voicechat.CropResultCallback
import sg.cymeza.voicechat.DefaultActivityCallbacks
import sg.cymeza.voicechat.MediaClickHandler
import sg.cymeza.voicechat.MultiTypeListAdapter
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PictureClipContract
import sg.cymeza.voicechat.PluginRegistry
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RefreshAlbumAction
import sg.cymeza.voicechat.Resettable
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.RtlChecker
import sg.cymeza.voicechat.SelectedMediaCollector
import sg.cymeza.voicechat.Subscription
import sg.cymeza.voicechat.TabIndexHandler
import sg.cymeza.voicechat.TabPagerAdapter
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.albumloader.R as AlbumLoaderR
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.cymeza.voicechat.setThrottledClickListener
import sg.dalvadex.live.albumutils.allpics.AlbumLoadReport
import sg.dalvadex.live.albumutils.preview.AlbumPreviewDialog
import sg.dalvadex.live.albumutils.unify.AlbumAllFragment
import sg.dalvadex.live.albumutils.unify.AlbumImageFragment
import sg.dalvadex.live.albumutils.unify.AlbumVideoFragment
import sg.dalvadex.live.albumutils.unify.base.BaseAlbumFragment
import sg.dalvadex.live.exports.albumtools.entity.AlbumBean
import sg.dalvadex.live.exports.albumtools.extra.AlbumCropExtra
import sg.dalvadex.live.widget.album.PictureCheckBox

/**
 * The selection strategies are inner classes, so they read binding, cropExtra and the view model
 * of this fragment instance.
 */
class AlbumTabFragment : CompatBaseFragment<AlbumTabPresenter>(), Resettable {
    /**
     * Stays null until the folder list is first opened. It is cleared in onDestroyView, so a new
     * view inflates its own stub.
     */
    var albumListView: View? = null
    /**
     * At most one collection task is tracked. handleClickDone unsubscribes the previous one before
     * storing a new one, and onDestroy cancels whatever is left.
     */
    var taskSubscription: Subscription? = null
    /**
     * Set in onViewCreated from cropExtra.strategyType. Until then the null-safe calls below fall
     * back to their defaults.
     */
    var selectStrategy: DefaultActivityCallbacks? = null
    var cropExtra: AlbumCropExtra? = null
    /**
     * Registered in onCreate because activity-result launchers must be registered before the
     * fragment reaches STARTED.
     */
    var pickLauncher: ActivityResultLauncher<AlbumCropExtra>? = null
    /**
     * Scoped to the host activity, so the pages and the preview dialog in the same activity share
     * this selection state.
     */
    val viewModel by activityViewModels<AlbumViewModel>()
    lateinit var binding: AlbumTabBinding
    /**
     * Holds pages in pager order. The list is cleared and refilled in onViewCreated from the
     * strategy's getItems, and showPreviewDialog looks pages up by pager index.
     */
    val fragments = ArrayList<BaseAlbumFragment>()
    val albumAdapter = MultiTypeListAdapter<AlbumBean>()
    val invalidIndex = -1

    override fun reset() {
        handleClickDone()
    }

    /**
     * Takes a snapshot of the current selection and hands it to SelectedMediaCollector on an IO
     * thread. If nothing is selected, the snapshot is an empty list.
     */
    fun handleClickDone() {
        AppLogger.info(TAG, "handleClickDone")

        // The is-check also matches ImageOnlyStrategy, because it subclasses ImStrategy. The
        // plugin list is replaced with the selection, in selection order.
        if (selectStrategy is ImStrategy) {
            PluginRegistry.plugins.clear()
            viewModel.selectedLiveData.value?.forEach {
                PluginRegistry.plugins.add(it)
            }
        }

        // Copies into a new ArrayList so that later changes to the LiveData's list do not change
        // what the background task iterates.
        val selectedMediaList = ArrayList(viewModel.selectedLiveData.value ?: emptyList())

        taskSubscription?.unsubscribe()
        taskSubscription = AppExecutors.get().submit(
            TaskType.IO,
            SelectedMediaCollector(selectedMediaList, this)
        )
    }

    /**
     * Toggles the folder list. The title icon is chosen from the state before the toggle, so
     * closing and opening the list each swap the drawable.
     */
    fun updateAlbumListVisibility() {
        val isShowing = albumListView?.visibility == View.VISIBLE
        if (isShowing) {
            albumListView?.visibility = View.GONE
        } else {
            if (albumListView == null) {
                // A ViewStub can be inflated only once, which is why the adapter registration and
                // click listener are set up only inside this null branch.
                albumListView = binding.vsAlbumList.inflate()

                val recyclerView: RecyclerView? =
                    albumListView?.findViewById(AlbumLoaderR.id.recycle_view)

                albumAdapter.register(
                    AlbumBean::class.java,
                    AlbumFolderAdapter(AlbumFolderClickHandler(this))
                )

                recyclerView?.layoutManager = LinearLayoutManager(context)
                recyclerView?.adapter = albumAdapter

                albumListView?.setThrottledClickListener(200, AlbumRefreshAction(this))
            }

            // Resubmitted on every open, so the list shows whatever viewModel.albumList holds at
            // that moment.
            albumAdapter.submitList(viewModel.albumList)

            albumListView?.visibility = View.VISIBLE
        }

        val resId = if (isShowing) R.drawable.oj else R.drawable.p0
        val drawable = NewResourceUtils.getDrawable(resId)
        // setCompoundDrawables draws with the drawable's own bounds, so without this call the icon
        // would have zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight())

        // Puts the icon on the left in RTL layouts and on the right otherwise, which keeps it
        // after the text in both directions.
        if (RtlChecker.isRtl()) {
            binding.tvTitle.setCompoundDrawables(drawable, null, null, null)
        } else {
            binding.tvTitle.setCompoundDrawables(null, null, drawable, null)
        }
    }

    /**
     * The tab code comes from the current page's class, not its pager index. With
     * ImageOnlyStrategy the only page is at index 0 but is an AlbumImageFragment, so tab is 2. If
     * no page exists at the index, tab stays 0.
     */
    fun showPreviewDialog(position: Int) {
        var tab = 0

        val fragment = fragments.getOrNull(binding.viewPager.currentItem)

        if (fragment is AlbumAllFragment) {
            tab = 0
        } else if (fragment is AlbumVideoFragment) {
            tab = 1
        } else if (fragment is AlbumImageFragment) {
            tab = 2
        }

        AlbumPreviewDialog.create(position, tab, selectStrategy?.savedState).show(parentFragmentManager)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        cropExtra = arguments?.getParcelable("key_start_album_extra")

        pickLauncher = registerForActivityResult(PictureClipContract(), CropResultCallback(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AlbumTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        taskSubscription?.let {
            AppExecutors.cancel(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The folder list belongs to the old view, so it is inflated again with the next view.
        albumListView = null
        AlbumLoadReport.exit()
    }

    /**
     * The order matters here: the stub's layout must be set before restoreState, because
     * ImStrategy.restoreState inflates the stub immediately.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing extra gives 0, which falls to PostPublishStrategy together with any type other
        // than 1 or 2.
        val type = cropExtra?.strategyType ?: 0

        val strategy = when(type) {
            1 -> ImStrategy()
            2 -> ImageOnlyStrategy()
            else -> PostPublishStrategy()
        }

        this.selectStrategy = strategy

        binding.vsBottomPart.layoutResource = strategy.getPendingCode()

        selectStrategy?.restoreState(arguments)

        binding.tvTitle.text = NewResourceUtils.getString(R.string.a3a)

        binding.tvTitle.setDebouncedClickListener(RefreshAlbumAction(this))
        binding.btnClose.setDebouncedClickListener(AlbumTabBackAction(this))

        fragments.clear()
        selectStrategy?.getItems()?.let { fragments.addAll(it) }

        val adapter = TabPagerAdapter(fragments, childFragmentManager)
        binding.viewPager.adapter = adapter
        // With at most three pages, a limit of 2 keeps every page alive while swiping.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.addOnPageChangeListener(AlbumTabPageListener(this))

        // setupWithViewPager builds one tab per adapter page, so the custom views can only be
        // applied after it runs.
        binding.layoutTab.setupWithViewPager(binding.viewPager)
        for (i in 0 until binding.layoutTab.tabCount) {
            binding.layoutTab.getTabAt(i)?.setCustomView(AlbumLoaderR.layout.qn)
        }

        binding.layoutTab.setBackgroundColor(Color.BLACK)
        // Single-page strategies, such as image-only, hide the tab bar.
        binding.layoutTab.visibility = if (fragments.size > 1) View.VISIBLE else View.GONE

        viewModel.apply {
            // Four grid columns are assumed. For example, width 1080 gives a cell of 270; height
            // 2340 / 270 = 8, then (8 + 6) * 4 = 56, clamped to the range 40..80, giving 56. A
            // zero cell size skips the division and uses 40.
            firstLoadCount = ((ResourceUtils.getDisplayMetrics().widthPixels / 4).let {
                if (it > 0) {
                    min(max(40, (ResourceUtils.getDisplayMetrics().heightPixels / it + 6) * 4), 80)
                } else {
                    40
                }
            })

            fileLoader = AlbumFileLoader()

            val count = selectStrategy?.getStatusCode()
            AppLogger.info("AlbumViewModel", "setMaxSelectCount count: $count")
            // ImStrategy gives 9. PostPublishStrategy gives 1 minus extra_has_select_counts, so 0
            // already selected allows 1 and 1 already selected allows 0. ImageOnlyStrategy uses
            // the extra's maxSelectCount or 9.
            maxSelectCount = count ?: 9
            selectMode = selectStrategy?.getSelectedIndex() ?: 0
            autoRefresh = selectStrategy?.isEnabled() ?: false

            selectLimitFilter = AlbumFilterPredicate(this@AlbumTabFragment)

            // These observers are bound to the view lifecycle, so they detach in onDestroyView and
            // are added again on the next onViewCreated.
            albumLiveData.observe(
                viewLifecycleOwner,
                AlbumNameConsumer(this@AlbumTabFragment)
            )

            selectedLiveData.observe(
                viewLifecycleOwner,
                AlbumSelectionHandler(this@AlbumTabFragment)
            )

            mediaClickLiveData.observe(
                viewLifecycleOwner,
                MediaClickHandler(this@AlbumTabFragment)
            )

            tabIndexLiveData.observe(
                viewLifecycleOwner,
                TabIndexHandler(this@AlbumTabFragment)
            )

            // The argument is 4 for ImStrategy, 1 for ImageOnlyStrategy, and 4 or 1 for
            // PostPublishStrategy depending on extra_only_load_image.
            loadAlbumData(selectStrategy?.getCount() ?: 4)
        }
    }

    /**
     * Declared open so ImageOnlyStrategy can change the limit, pages and load count. The final
     * members keep the bottom bar and size checks the same for both classes.
     */
    open inner class ImStrategy : DefaultActivityCallbacks() {
        var checkBox: PictureCheckBox? = null
        var tvCheckBoxName: TextView? = null
        var btnDone: TextView? = null

        final override fun handleIntent(intent: Intent) {

        }

        /**
         * The bottom bar is inflated here, before any selection, and stays visible. The done
         * button starts disabled, and the checkbox and its label are hidden.
         */
        final override fun restoreState(bundle: Bundle?) {
            this.savedState = bundle

            val cropExtra = bundle?.getParcelable<AlbumCropExtra>("key_start_album_extra")
            cropExtra?.isGroupChat

            rootView = binding.vsBottomPart.inflate()

            btnDone = rootView?.findViewById(AlbumLoaderR.id.btn_done)
            checkBox = rootView?.findViewById(AlbumLoaderR.id.check_box)
            tvCheckBoxName = rootView?.findViewById(AlbumLoaderR.id.tv_check_box_name)

            btnDone?.setThrottledClickListener(200, AlbumTabRefreshAction(this@AlbumTabFragment))
            checkBox?.setThrottledClickListener(200, CheckedCallback(this))
            tvCheckBoxName?.setThrottledClickListener(200, CheckBoxNameClickAction(this))

            btnDone?.apply {
                isEnabled = false
                text =
                    try {
                        NewResourceUtils.getString(R.string.a2c)
                    } catch (e: Exception) {
                        // 获取失败时回退到 ResourceUtils
                        ResourceUtils.getString(R.string.a2c)
                    }
            }

            rootView?.visibility = View.VISIBLE
            checkBox?.visibility = View.GONE
            tvCheckBoxName?.visibility = View.GONE
        }

        override fun getStatusCode(): Int {
            return 9
        }

        /**
         * Returns true when the item breaks a limit, after a toast has explained why. The limit is
         * 50 * 1024 * 1024 = 52,428,800 bytes, and because the check is >=, a video of exactly
         * that size is rejected. The toast shows 52428800 / 1024 / 1024 = 50. Items that pass
         * still go through the shared minimum-size check.
         */
        final override fun containsItem(item: MediaItem): Boolean {
            if (item.isVideo()) {
                // A video without size information counts as 0 bytes. It passes this check and is
                // then rejected by checkMinFileSize.
                val videoSize = item.videoBean?.size ?: 0L
                // 最大50MB
                val max = 50 * 1024 * 1024L
                if (videoSize >= max) {
                    AppLogger.info(TAG, "ImStrategy checkSelectLimit video size: $videoSize")
                    ToastUtils.showToast(
                        0,
                        NewResourceUtils.getString(R.string.a8u, (max / 1024f / 1024f).toInt())
                    )
                    return true
                }
            }

            if (checkMinFileSize(item)) {
                AppLogger.info(TAG, "ImStrategy checkMinFileLimit")
                return true
            }

            return false
        }

        override fun getCount(): Int {
            return 4
        }

        override fun getItems(): ArrayList<BaseAlbumFragment> {
            return arrayListOf(
                AlbumAllFragment(),
                AlbumVideoFragment(),
                AlbumImageFragment()
            )
        }

        final override fun getSelectedIndex(): Int {
            return 1
        }

        final override fun setSelectedIndex(index: Int) {
            ToastUtils.showToast(0, NewResourceUtils.getString(R.string.dv, index))
        }

        /**
         * A null list counts as empty. For example, 3 items produce the counted label with 3 and
         * enable the button, while 0 items restore the plain label and disable it.
         */
        final override fun setItems(selectedList: List<MediaItem?>?) {
            val count = selectedList?.size ?: 0
            val enabled = count > 0

            btnDone?.apply {
                text = if (count > 0) {
                    NewResourceUtils.getString(R.string.a2d, count)
                } else {
                    NewResourceUtils.getString(R.string.a2c)
                }
            }

            btnDone?.isEnabled = enabled
        }

        final override fun isEnabled(): Boolean {
            return false
        }

        final override fun getPendingCode(): Int {
            return AlbumLoaderR.layout.ql
        }
    }

    /**
     * Unlike ImStrategy, the bottom bar here is inflated lazily on the first setItems call. This
     * class keeps its own cropExtra, read from the restored bundle, which shadows the fragment's
     * field.
     */
    inner class PostPublishStrategy : DefaultActivityCallbacks() {
        var doneButton: TextView? = null
        var cropExtra: AlbumCropExtra? = null

        override fun containsItem(item: MediaItem): Boolean {
            if (checkMinFileSize(item)) {
                AppLogger.info(TAG, "PostPublishStrategy checkMinFileLimit")
                return true
            }

            return false
        }

        override fun getStatusCode(): Int {
            // The count is 1 minus what the caller says is already selected, and it becomes
            // negative if that extra is above 1.
            return 1 - (savedState?.getInt("extra_has_select_counts", 0) ?: 0)
        }

        override fun getCount(): Int {
            // Because getBoolean defaults to true, a missing key means images only. Only an
            // explicit false loads all media and all three pages.
            return if (savedState?.getBoolean("extra_only_load_image", true) == false) {
                4
            } else {
                1
            }
        }

        /**
         * Reads this strategy's own copy of the extra, which is set only when restoreState
         * received a non-null bundle. Without it, the answer is false.
         */
        override fun isCropAfterChoose(): Boolean {
            return this.cropExtra?.cropAfterChoose ?: false
        }

        override fun restoreState(bundle: Bundle?) {
            this.savedState = bundle
            if (bundle != null) {
                this.cropExtra = bundle.getParcelable("key_start_album_extra")
            }
        }

        override fun getItems(): ArrayList<BaseAlbumFragment> {
            return if (savedState?.getBoolean("extra_only_load_image", true) == false) {
                arrayListOf(
                    AlbumAllFragment(),
                    AlbumVideoFragment(),
                    AlbumImageFragment()
                )
            } else {
                arrayListOf(
                    AlbumImageFragment()
                )
            }
        }

        override fun setSelectedIndex(index: Int) {
            ToastUtils.showToast(0, NewResourceUtils.getString(R.string.afs))
        }

        override fun setItems(selectedList: List<MediaItem?>?) {
            // Inflates only once per view, since a ViewStub cannot be inflated twice. The preview
            // button is hidden and only the done button gets a click action.
            if (rootView == null) {
                rootView = binding.vsBottomPart.inflate()
                doneButton = rootView?.findViewById(AlbumLoaderR.id.btn_done)

                val previewButton = rootView?.findViewById<TextView>(AlbumLoaderR.id.btn_preview)
                previewButton?.visibility = View.GONE

                doneButton?.setThrottledClickListener(200, AlbumTabRefreshAction(this@AlbumTabFragment))
            }

            val count = selectedList?.size ?: 0
            // The bar is shown only while at least one item is selected.
            if (count > 0) {
                rootView?.visibility = View.VISIBLE
            } else {
                rootView?.visibility = View.GONE
            }

            doneButton?.text = try {
                NewResourceUtils.getString(R.string.a2c)
            } catch (e: Exception) {
                // 获取失败时回退到 ResourceUtils
                ResourceUtils.getString(R.string.a2c)
            }
        }

        override fun getPendingCode(): Int {
            return AlbumLoaderR.layout.qm
        }
    }

    /**
     * Keeps ImStrategy's bottom bar and size checks but shows only the image page and loads with a
     * count of 1.
     */
    inner class ImageOnlyStrategy : ImStrategy() {
        override fun getStatusCode(): Int {
            // Here cropExtra is the fragment's field, because ImStrategy declares none, and 9 is
            // used when that extra or its limit is null.
            return cropExtra?.maxSelectCount ?: 9
        }

        override fun getItems(): ArrayList<BaseAlbumFragment> {
            return arrayListOf(
                AlbumImageFragment()
            )
        }

        override fun getCount(): Int {
            return 1
        }
    }

    companion object {
        private const val TAG = "AlbumTabFragment"
        const val defaultIndex = 0
        // 图片最小规定10K
        private const val IMAGE_LIMIT_SIZE = 10 * 1024L

        /**
         * 检查是否达到最小限制
         */
        @JvmStatic
        fun checkMinFileSize(item: MediaItem): Boolean {
            // A true result means the item is too small and a toast has already been shown. Type 1
            // uses the image size and type 2 the video size, so the same 10 * 1024 = 10,240-byte
            // floor applies to videos too. Any other type keeps 0 and is always rejected. The
            // toast shows 10240 / 1024 = 10.
            var fileSize = 0L
            if (item.mediaType == 1) {
                fileSize = item.imageBean?.size?.toLong() ?: 0L
            } else if (item.mediaType == 2) {
                fileSize = item.videoBean?.size ?: 0L
            }

            if (fileSize < IMAGE_LIMIT_SIZE) {
                AppLogger.info(TAG, "checkMinFileLimit media size: $fileSize")
                ToastUtils.showToast(
                    0,
                    NewResourceUtils.getString(
                        R.string.aj,
                        (IMAGE_LIMIT_SIZE / 1024f).toInt()
                    )
                )
                return true
            }
            return false
        }
    }
}
