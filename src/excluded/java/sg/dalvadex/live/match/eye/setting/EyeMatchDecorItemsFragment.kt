package sg.dalvadex.live.match.eye.setting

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
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.SpacingItemDecoration4
import sg.cymeza.voicechat.SpacingValueFunction
import sg.cymeza.voicechat.StartupTaskFunction
import sg.cymeza.voicechat.SwitchedCallback
import sg.cymeza.voicechat.ValueConsumer2

class EyeMatchDecorItemsFragment : CompatBaseFragment<Any>() {

    lateinit var binding: DecorListBinding
    lateinit var decorAdapter: DecorItemsAdapter
    /**
     * The view model is scoped to the activity, so this list shares decor state with other
     * fragments there.
     */
    val viewModelLazy = createViewModelLazy(
        EyeMatchAvatarViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    val viewmodel: EyeMatchAvatarViewModel
        get() = viewModelLazy.value as EyeMatchAvatarViewModel
    var selectedPosition = 0

    /**
     * The column count is computed once on first read and then reused for the flow lookup.
     */
    val columnCountLazy = LazyUtils.create(DeferredActionFunction(this, 1))

    val columnCount: Int
        get() = (columnCountLazy.value as Number).toInt()

    val spacingValueLazy = LazyUtils.create(SpacingValueFunction(this, 2))

    val constantValueLazy = LazyUtils.create(StartupTaskFunction(6))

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
        // The binding's root is the RecyclerView itself. Items run left to right, not reversed.
        binding.root.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false
        )
        binding.root.addItemDecoration(
            SpacingItemDecoration4(
                ScreenUtils.dpToPx(16),
                ScreenUtils.dpToPx(8)
            )
        )
        decorAdapter = DecorItemsAdapter(this)
        binding.root.adapter = decorAdapter
        val data = viewmodel.getDecorFlow(columnCount)
        // The selection is seeded from the flow's current value before observing starts. The flow
        // must already hold a number here, because a null value fails the cast.
        selectedPosition = (data.value as Number).toInt()
        data.observe(viewLifecycleOwner, SwitchedCallback(0, ValueConsumer2(this, 2)))
    }
}
