/*
 * Shows the emoticon tab as an eight-column grid whose adapter comes from PageFactoryLambda.
 * onCreateView reports the tab view, inflates a layout whose root is itself the RecyclerView, and
 * sets the grid layout. onActivityCreated then attaches the adapter, so onCreateView must have run
 * first or the lateinit binding throws. Item clicks are reported to EmojiPanelReporter, and every
 * touch on the grid first calls clickListener.
 */
package sg.dalvadex.live.component.emoji.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.iheima.CompatBaseFragment
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.EmojiAdapter
import sg.cymeza.voicechat.ExpressionTabViewLayout
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.PageFactoryLambda
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ViewWrapper4
import sg.dalvadex.live.component.emoji.EmojiPanelReporter

class ExpressionEmoticonFragment : CompatBaseFragment<AlbumTabPresenter>() {
    /**
     * Called with a null view on each grid touch; when it is unset, touches go on without it.
     */
    var clickListener: View.OnClickListener? = null

    private lateinit var binding: ViewWrapper4
    /**
     * Built lazily on first access in onActivityCreated and held in the fragment, so the same
     * adapter is reused if the view is created again.
     */
    private val adapter by lazy {
        // Built by PageFactoryLambda kind 2: the click listener and one eighth of the screen width
        // per item.
        (PageFactoryLambda(this, 2).invoke() as EmojiAdapter).apply {
            // A touch on the grid first stops any repeated delete, then the tap goes through.
            isCanTouch = {
                clickListener?.onClick(null)
                true
            }
            // Only reports the click, using the panel scenes stored on ExpressionTabViewLayout.
            onItemClick = {
                EmojiPanelReporter.report(
                    EmojiPanelReporter.ACTION_2_CLICK_EMOJI,
                    ExpressionTabViewLayout.lastPanelScene,
                    EmojiPanelReporter.TAB_EMOJI,
                    ExpressionTabViewLayout.defaultPanelScene
                )
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.segmentsRecyclerView.run {
            adapter = this@ExpressionEmoticonFragment.adapter
            // With no item animator, list updates redraw cells without change animations.
            itemAnimator = null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reported each time the view is created, before inflation, so coming back to this tab
        // reports again.
        EmojiPanelReporter.report("1", ExpressionTabViewLayout.lastPanelScene, "1", ExpressionTabViewLayout.defaultPanelScene)
        val root = inflater.inflate(R.layout.e1, container, false)
        if (root == null) {
            throw NullPointerException("rootView")
        }
        // The same RecyclerView serves as both the binding's list and its root.
        binding = ViewWrapper4(root as RecyclerView, root)
        binding.segmentsRecyclerView.run {
            layoutManager = GridLayoutManager(this@ExpressionEmoticonFragment.context, 8)
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        LogFacade.info("ExpressionEmoticonFragment", "onDestroy")
    }
}
