/*
 * Shows the GIF emoji page as a five-column grid that is built lazily. deferCreateView inflates
 * the layout and checks that its views are present. prepareContent reads the panel scene and tab
 * id from the arguments and reports the panel. restoreFromBundle then sets up the grid, feeds the
 * view model's emoji list into the adapter and asks for a load. The view model is scoped to the
 * activity, so other pages of the same activity share its list and selected tab.
 */
package sg.dalvadex.live.component.emoji.view

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.iheima.tab.LazyLoaderFragment
import sg.ixvalin.live.text.DrawableSizeTextView
import sg.cymeza.voicechat.CallbackDispatcher10
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.EmojiGifRecyclerAdapter
import sg.cymeza.voicechat.EmojiDiffCallback
import androidx.recyclerview.widget.DiffUtil
import sg.dalvadex.live.protocol.emoji.EmojiInfo
import sg.cymeza.voicechat.EmojiViewModel
import sg.cymeza.voicechat.ExpressionTabViewLayout
import sg.cymeza.voicechat.FragmentEmojiGifBinding
import sg.cymeza.voicechat.FriendStateObserver
import sg.cymeza.voicechat.GridSpacingDecoration2
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ViewFinder
import sg.dalvadex.live.component.emoji.EmojiPanelReporter

class EmojiGifFragment : LazyLoaderFragment() {
    /**
     * Set only in deferCreateView, once every required view is found; restoreFromBundle reads it,
     * so it must run after that.
     */
    private lateinit var binding: FragmentEmojiGifBinding

    var panelScene: Int = 0
    /**
     * The tab to select whenever a new emoji list arrives; -1 turns this off, and 101 stays when
     * the arguments give none.
     */
    var tabId = 101

    /**
     * Created on first use, in restoreFromBundle; the diff callback lets submitList update only
     * the cells whose items changed.
     */
    val adapter by lazy { @Suppress("UNCHECKED_CAST") EmojiGifRecyclerAdapter(EmojiDiffCallback() as DiffUtil.ItemCallback<EmojiInfo>) }
    val viewModel by activityViewModels<EmojiViewModel>()

    override fun onInitContent(savedInstanceState: Bundle?) {
        super.onInitContent(savedInstanceState)
        contentView.setBackgroundColor(ResourceHelper.getColor(R.color.a4y))
    }

    override fun restoreFromBundle(savedInstanceState: Bundle?) {
        onActivityCreated(savedInstanceState)
        LogFacade.info("EmojiFragmentGif", "onActivityCreated")
        binding.recyclerView.run {
            layoutManager = GridLayoutManager(this@EmojiGifFragment.context, 5)
            // gap between the five columns
            val spacing = (ResourceUtils.getDisplayMetrics2()!!.widthPixels - DimenUtils.dpToPx(312)) / 4
            // For example, a 1080 px wide screen where 312 dp converts to 936 px gives (1080 -
            // 936) / 4 = 36 px, with integer division dropping any remainder; the other value is a
            // fixed 24 dp.
            val decoration = GridSpacingDecoration2(spacing, DimenUtils.dpToPx(24))
            addItemDecoration(decoration)
            adapter = this@EmojiGifFragment.adapter
            // With no item animator, list updates redraw cells without change animations.
            itemAnimator = null
        }
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed; each
        // new list also sets selectedTab to tabId unless tabId is -1.
        viewModel.emojiData.emojiList.observe(viewLifecycleOwner, FriendStateObserver(1) {
            adapter.submitList(it)
            if (-1 != tabId) {
                viewModel.selectedTab = tabId
            }
        })
        viewModel.loadEmoji(false)
        // A click sends the emoji for this page's panel scene (CallbackDispatcher10 type 1).
        adapter.onEmojiClick = { emoji -> CallbackDispatcher10(this, 1).invoke(emoji) }
    }

    override fun prepareContent() {
        // Without arguments, panelScene stays 0 and tabId stays 101, and the view model's selected
        // tab is left unchanged; the report below is sent either way.
        arguments?.let {
            panelScene = it.getInt("panel_Scene", DEFAULT_PANEL_SCENE)
            viewModel.selectedTab = panelScene
            tabId = it.getInt("tab_id", 101)
        }
        EmojiPanelReporter.report("1", panelScene, "2", ExpressionTabViewLayout.defaultPanelScene)

    }

    override fun deferCreateView(savedInstanceState: Bundle?) {
        super.deferCreateView(savedInstanceState)
        LogFacade.info("EmojiFragmentGif", "onLazyCreateView")
        val rootView = LayoutInflater.from(context).inflate(R.layout.e0, null, false)
        // every view of the layout must be present
        var missingId = R.id.empty_layout
        // Each nested check moves missingId on to the next view, so on failure it names the first
        // view not found; for example, a layout with empty_layout but no recycler_view throws
        // naming recycler_view.
        if (ViewFinder.findChildView(R.id.empty_layout, rootView) as LinearLayout? != null) {
            missingId = R.id.recycler_view
            val recyclerView = ViewFinder.findChildView(R.id.recycler_view, rootView) as RecyclerView?
            if (recyclerView != null) {
                missingId = R.id.try_again
                if (ViewFinder.findChildView(R.id.try_again, rootView) as DrawableSizeTextView? != null) {
                    missingId = R.id.view_loading
                    if (ViewFinder.findChildView(R.id.view_loading, rootView) as AppCompatImageView? != null) {
                        // Only the root and the recycler view are kept, and the root must be a
                        // FrameLayout or the cast throws.
                        binding = FragmentEmojiGifBinding(rootView as FrameLayout, recyclerView)
                        setContentView(binding.root)
                        return
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    companion object {
        const val DEFAULT_PANEL_SCENE = 0
    }
}
