/*
 * Drives a horizontal photo wall and its full-size preview. onCreate builds the wall list, the
 * preview pager with its gradient backdrop, and a thumbnail strip. It then links the pager and the
 * thumbnails in both directions, sets the click actions, and starts observing user info. All three
 * adapters are fields created by the init steps, so the call order in onCreate matters: click
 * wiring and the observer read adapters that earlier steps must already have created.
 */
package sg.dalvadex.live.personal.primary.components

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.ImagePagerAdapter
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.PersonalLaunchHost
import sg.cymeza.voicechat.PhotoAdapter
import sg.cymeza.voicechat.PhotoDataHandler
import sg.cymeza.voicechat.PhotoDataObserver
import sg.cymeza.voicechat.PhotoGridAdapter
import sg.cymeza.voicechat.PhotoItemClickCallback
import sg.cymeza.voicechat.PreviewCloseClickAction
import sg.cymeza.voicechat.PreviewRootClickAction
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.dpToPx
import sg.cymeza.voicechat.setThrottledClickListener

/**
 * 个人主页：照片墙 + 大图预览
 */
class PersonalNewPhotoWellComponent(lifecycleOwner: LifecycleProvider, support: PersonalLaunchHost) :
    AbsPersonalNewComponent(lifecycleOwner, support) {

    var photoAdapter: PhotoGridAdapter? = null
    var pagerAdapter: ImagePagerAdapter? = null
    var thumbnailAdapter: PhotoAdapter? = null

    /**
     * This pixel gap between preview pages is applied as the pager's pageMargin.
     */
    val pageSpacing = 12.dpToPx()

    // ────────── Lifecycle ──────────

    override fun onCreate() {
        super.onCreate()
        initPhotoGrid()
        initViewPager()
        initRecyclerViews()
        initPageChangeListener()
        initClickActions()
        initDataObservers()
    }

    // ────────── Initialization ──────────

    /**
     * 初始化 照片墙 列表
     */
    private fun initPhotoGrid() {
        photoAdapter = PhotoGridAdapter()
        support.config().layoutPhotoWell.rvPhotoWell.apply {
            // Tells the RecyclerView that its own size does not depend on adapter content, so item
            // changes do not force it to re-measure itself.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(AppUtils.getContext(), LinearLayoutManager.HORIZONTAL, false)
        }
        support.config().layoutPhotoWell.rvPhotoWell.adapter = photoAdapter
    }

    /**
     * 初始化 大图预览 ViewPager
     */
    private fun initViewPager() {
        pagerAdapter = ImagePagerAdapter(AppUtils.getContext())

        val viewPager = support.config().layoutPhotoPreview.vpPhotoPreview

        viewPager.pageMargin = pageSpacing

        support.config().layoutPhotoPreview.vpPhotoPreview.adapter = pagerAdapter

        support.config().layoutPhotoPreview.viewPreviewBg.background = GradientBackgroundConfig().apply {
            shape = 0

            useGradient = true
            gradientType = 0
            startColor = ResourceHelper.getColor(R.color.a4y)
            endColor = ResourceHelper.getColor(R.color.r7)
            gradientAngle = 270
        }.createDrawable()
    }

    /**
     * 初始化 缩略图 RecyclerView（大图预览中）
     */
    private fun initRecyclerViews() {
        // Thumbnail list (inside preview)
        thumbnailAdapter = PhotoAdapter()
        support.config().layoutPhotoPreview.rvPreviewThumbnails.layoutManager = LinearLayoutManager(
            AppUtils.getContext(), LinearLayoutManager.HORIZONTAL, false
        )
        support.config().layoutPhotoPreview.rvPreviewThumbnails.adapter = thumbnailAdapter

        // Choosing a thumbnail only moves the pager. The pager's onPageSelected then highlights
        // the thumbnail, scrolls the strip and updates the counter, so both inputs share one
        // update path.
        thumbnailAdapter?.onSelected = { position -> support.config().layoutPhotoPreview.vpPhotoPreview.currentItem = position }
    }

    /**
     * ViewPager 页面切换监听
     */
    private fun initPageChangeListener() {
        support.config().layoutPhotoPreview.vpPhotoPreview.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // The safe call skips highlighting while the thumbnail adapter is still null.
                thumbnailAdapter?.selectItem(position)

                support.config().layoutPhotoPreview.rvPreviewThumbnails.smoothScrollToPosition(position)

                // The counter is one-based and takes its total from the photo wall's adapter. Page
                // 0 of 5 photos shows "1/5", and with no wall adapter the total falls back to 0.
                support.config().layoutPhotoPreview.tvPreviewIndex.text =
                    "${position + 1}/${photoAdapter?.itemCount ?: 0}"
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * 大图预览 点击交互 + 关闭按钮，以及照片墙条目点击
     */
    private fun initClickActions() {
        support.config().layoutPhotoPreview.root.setThrottledClickListener(action = PreviewRootClickAction(this, 3))

        support.config().layoutPhotoPreview.ivClose.setThrottledClickListener(action = PreviewCloseClickAction(this, 5))

        // This relies on initPhotoGrid having run first. Otherwise photoAdapter is null and the
        // safe call leaves wall items without a click callback.
        photoAdapter?.onItemClick = PhotoItemClickCallback(this, 2)
    }

    /**
     * 观察：用户资料变化
     */
    private fun initDataObservers() {
        // Photo data reaches the adapters only through this observer. It is registered last, after
        // every adapter has been created.
        followViewModel.userInfoData.observe(this, PhotoDataObserver(PhotoDataHandler(this, 8), 5))
    }
}
