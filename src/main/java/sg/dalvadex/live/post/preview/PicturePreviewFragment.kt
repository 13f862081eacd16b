/*
 * Shows a post's pictures in a swipeable pager with a page indicator, a back control and a say-hi
 * view. onCreateView binds the layout's five required children. onViewCreated then reads the post,
 * start index and entry source from the host activity's intent, builds one GeneralPicItem per
 * picture, and wires up the pager, indicator and listeners. bindPostFromIntent runs from both
 * onViewCreated and onResume, so the say-hi view is bound again each time the fragment resumes.
 * PictureAdapter supplies one PicFragment per item.
 */
package sg.dalvadex.live.post.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.yy.iheima.CompatBaseFragment
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.BackClickHandler
import androidx.fragment.app.FragmentManager
import sg.cymeza.voicechat.IgnoreLongClickListener
import sg.cymeza.voicechat.PageChangeListener
import sg.cymeza.voicechat.PicturePreviewIndicatorUpdater
import sg.cymeza.voicechat.PostBlastViewBinding
import sg.cymeza.voicechat.PreviewClickListener
import sg.cymeza.voicechat.SayHiParams
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.ViewClickHelper
import sg.cymeza.voicechat.update
import sg.cymeza.voicechat.post.R
import sg.dalvadex.live.pkd.ShapeFrameLayout
import sg.dalvadex.live.pkd.ShapeView
import sg.dalvadex.live.post.list.struct.PostInfoStruct
import sg.dalvadex.live.post.widget.PostSayHiChatView
import sg.dalvadex.live.widget.picture.GeneralPicItem
import sg.dalvadex.live.widget.picture.PicFragment
import sg.dalvadex.live.widget.picture.SaveViewPager
import sg.dalvadex.live.widget.picture.library.PotIndicator

class PicturePreviewFragment : CompatBaseFragment<AlbumTabPresenter>() {
    lateinit var binding: PostBlastViewBinding
    var sayHiHelper: SayHiVisibilityHelper? = null

    val backClickListener: View.OnClickListener = PreviewClickListener()

    val longClickListener: View.OnLongClickListener = IgnoreLongClickListener()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.w0, container, false)
        // id of the child being looked up, named in the error when it is missing
        var id = R.id.bg_indicator_view
        val bgIndicatorView = ViewBindingUtils.findChildViewById(R.id.bg_indicator_view, view) as ShapeView?
        if (bgIndicatorView != null) {
            id = R.id.indicator
            val indicator = ViewBindingUtils.findChildViewById(R.id.indicator, view) as PotIndicator?
            if (indicator != null) {
                id = R.id.iv_back
                val ivBack = ViewBindingUtils.findChildViewById(R.id.iv_back, view) as ShapeFrameLayout?
                if (ivBack != null) {
                    id = R.id.post_say_hi_chat_view
                    val postSayHiChatView =
                        ViewBindingUtils.findChildViewById(R.id.post_say_hi_chat_view, view) as PostSayHiChatView?
                    if (postSayHiChatView != null) {
                        id = R.id.view_pager
                        val viewPager = ViewBindingUtils.findChildViewById(R.id.view_pager, view) as SaveViewPager?
                        if (viewPager != null) {
                            binding = PostBlastViewBinding(view as ConstraintLayout, bgIndicatorView, indicator,
                                ivBack, postSayHiChatView, viewPager)
                            return binding.root
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and the lookups stop at the first
        // miss. For example, if bg_indicator_view was found but the indicator was not, id is
        // R.id.indicator here.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun bindPostFromIntent() {
        val postInfo = activity?.intent?.getParcelableExtra<PostInfoStruct>("key_post_info")
        val enterFrom = activity?.intent?.getStringExtra("key_enter_from")
        // Both extras are required. If either is missing, or postUid is null, the say-hi view is
        // left unbound; otherwise postUid is narrowed with toInt before use.
        if (postInfo != null && enterFrom != null) {
            val postUid = postInfo.postUid?.toInt()
            if (postUid != null) {
                binding.sayHiView.bind(postUid)
                binding.sayHiView.sayHiParams = SayHiParams(postUid, 0, enterFrom)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        bindPostFromIntent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The helper is set before anything reads it, so the sayHiHelper?.let blocks below always
        // run. The say-hi view is hidden when the post's postUid equals the uid from
        // UserInfoHelper.
        sayHiHelper = SayHiVisibilityHelper()
        sayHiHelper?.updateSayHiVisibility()

        ViewClickHelper.setDebouncedClickListener(binding.shapeFrame, BackClickHandler(this))

        // Each picture URL serves as both the full and the thumbnail URL. A missing post or
        // picture list gives an empty list, which leaves the pager with no pages.
        val list = sayHiHelper?.let {
            val postInfo = activity?.intent?.getParcelableExtra<PostInfoStruct>("key_post_info")

            postInfo?.pictureList?.map {
                GeneralPicItem().apply {
                    setLocal(false)
                    setmUrl(it.url)
                    setmThumbUrl(it.url)
                }
            } ?: emptyList()
        } ?: emptyList()
        // The index defaults to 0 when the extra is absent.
        val index = sayHiHelper?.let { activity?.intent?.getIntExtra("key_picture_index", 0) } ?: 0
        // childFragmentManager is used only while the fragment is attached to an activity;
        // otherwise no adapter is set and the pager stays empty.
        val fragmentManager = activity?.let { childFragmentManager }
        if (fragmentManager != null) {
            val adapter = PictureAdapter(fragmentManager, list)

            binding.pager.adapter = adapter
            binding.pager.currentItem = index
        }

        // For example, 3 pictures with index 1 show the indicator and update it with 3 and 1,
        // while a single picture hides it.
        binding.indicator.visibility = if (list.size > 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.indicator.update(list.size, index)
        // The updater is posted to the indicator's message queue, so it runs after this method
        // returns rather than during it.
        binding.indicator.post(PicturePreviewIndicatorUpdater(this, list))
        binding.pager.addOnPageChangeListener(PageChangeListener(this))
        bindPostFromIntent()
    }

    inner class SayHiVisibilityHelper {
        fun updateSayHiVisibility() {
            val isSelf = activity?.intent?.getParcelableExtra<PostInfoStruct>("key_post_info")?.postUid == UserInfoHelper.SafeUserInfo.getUidOrZero()
            binding.sayHiView.visibility = if (isSelf) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    inner class PictureAdapter(fm: FragmentManager, val items: List<GeneralPicItem>) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // A position outside items yields a blank Fragment instead of throwing.
            val item = items.getOrNull(position) ?: return Fragment()
            val type = item.itemType
            return PicFragment().apply {
                picItem = item
                // Video mode is set only for itemType 2. The items built in onViewCreated never
                // set itemType themselves.
                isVideoMode = type == 2
                // Every page shares the fragment's single click and long-click listener instances.
                clickListener = backClickListener
                longClickListener = this@PicturePreviewFragment.longClickListener
                pauseOnHide = true
            }
        }

        override fun getCount(): Int {
            return items.size
        }

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
