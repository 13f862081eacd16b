/*
 * Shows a horizontal list of decor items of one type and keeps the selected position in an
 * EyeMatchAvatarViewModel shared through the activity. The number from columnCount picks both the
 * item list in spaceValue and the flow that holds this page's selection. onViewCreated reads the
 * current selection, then observes that flow, so taps that call selectPosition change the
 * highlighted rows only through the observer.
 */
package sg.dalvadex.live.match.eye.setting

import sg.cymeza.voicechat.AlbumTabPresenter
import androidx.fragment.app.createViewModelLazy
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.iheima.CompatBaseFragment
import sg.cymeza.voicechat.DecorItemsAdapter
import sg.cymeza.voicechat.DecorListBinding
import sg.cymeza.voicechat.DeferredActionFunction
import sg.cymeza.voicechat.EyeMatchAvatarViewModel
import sg.cymeza.voicechat.LazyUtils
import sg.cymeza.voicechat.LiveDataHelper
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.SpacingItemDecoration4
import sg.cymeza.voicechat.StartupTaskFunction

class EyeMatchDecorItemsFragment : CompatBaseFragment<AlbumTabPresenter>() {

    /**
     * Set in onCreateView, before onViewCreated uses it.
     */
    lateinit var binding: DecorListBinding
    /**
     * Built in onViewCreated; the observer refreshes its rows when the selection changes.
     */
    lateinit var decorAdapter: DecorItemsAdapter
    /**
     * Scoped to the activity, so every page shares one view model and the number from columnCount
     * picks the data that belongs to each page.
     */
    val viewModelLazy = createViewModelLazy(
        EyeMatchAvatarViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    val viewmodel: EyeMatchAvatarViewModel
        get() = viewModelLazy.value as EyeMatchAvatarViewModel
    val decorViewModel: EyeMatchAvatarViewModel
        get() = viewmodel
    /**
     * Holds the last position seen, so the observer can refresh the row that loses the selection.
     */
    var selectedPosition = 0

    /**
     * Worked out once, on first access.
     */
    val columnCountLazy = LazyUtils.create(DeferredActionFunction(this, 1))

    /**
     * Used as the decor type number, not as a count of columns.
     */
    val columnCount: Int
        get() = (columnCountLazy.value as Number).toInt()

    /** Decor ids of this page's type: (id, drawable) pairs; 1 heads, 2 avatars, 3 accessories. */
    val spaceValue: Lazy<List<Pair<Int, Int>>> = lazy {
        // Any value other than 1 or 2, such as 0 or 3, selects accessoryIds.
        when (columnCount) {
            1 -> viewmodel.headIds
            2 -> viewmodel.femaleAvatarIds
            else -> viewmodel.accessoryIds
        }
    }

    /** Item width: a third of the screen width less the margins. */
    val itemSize: Lazy<Int> = LazyUtils.create(StartupTaskFunction(6)) as Lazy<Int>

    /** A tap selects the decor at that position for this page's type. */
    @JvmName("selectPosition")
    fun setSelectedPosition(position: Int) {
        // Only sends the position; the observer in onViewCreated updates selectedPosition and the
        // rows.
        LiveDataHelper.emitValue(viewmodel.getDecorFlow(columnCount), position)
    }

    companion object {
        const val ZERO_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.e4, container, false)
        val binding = DecorListBinding.bind(rootView)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout's root must be a RecyclerView, or the cast throws.
        val list = binding.root as RecyclerView
        list.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false
        )
        list.addItemDecoration(
            SpacingItemDecoration4(
                ScreenUtils.dpToPx(16),
                ScreenUtils.dpToPx(8)
            )
        )
        decorAdapter = DecorItemsAdapter(this)
        list.adapter = decorAdapter
        // The same flow that selectPosition writes to.
        val data = viewmodel.getDecorFlow(columnCount)
        // The flow must already hold a number; a null value makes this cast throw.
        selectedPosition = (data.value as Number).toInt()
        // Example: if position 2 is selected and 5 is tapped, previous is 2, and rows 2 and 5 are
        // redrawn.
        data.observe(viewLifecycleOwner) { position ->
            val previous = selectedPosition
            selectedPosition = position
            // The old row is refreshed as well, so it loses its highlight.
            decorAdapter.notifyItemChanged(previous)
            decorAdapter.notifyItemChanged(position)
        }
    }
}
