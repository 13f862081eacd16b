/*
 * Hosts the atmosphere grid. It builds the adapter and its selection listener, sets up a grid
 * RecyclerView, observes the atmosphere list in the activity-scoped ChatViewModel2 and asks that
 * view model to load the list. Because the view model is activity-scoped,
 * AtmosphereSelectionListener reaches the same instance through the public viewModel property.
 */
package sg.dalvadex.live.multiatmosphere.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.yy.iheima.CompatBaseFragment
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.ChatViewModel2
import sg.cymeza.voicechat.FragmentMultiRoomAtmosphereBinding
import sg.cymeza.voicechat.FragmentObserverDispatcher
import sg.cymeza.voicechat.FunctionObserver
import sg.cymeza.voicechat.GridConfigProvider
import sg.cymeza.voicechat.GridSpacingItemDecoration2
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.RoomTypeUtils
import sg.cymeza.voicechat.RoomTypeUtils2
import sg.dalvadex.live.widget.GridLayoutManagerWrapper

class MultiRoomAtmosphereFragment : CompatBaseFragment<AlbumTabPresenter>() {

    /**
     * Scoped to the activity, so other fragments of that activity share this instance and its
     * theme controller.
     */
    val viewModel: ChatViewModel2 by activityViewModels()
    /**
     * Null until onViewCreated creates it.
     */
    var adapter: AtmosphereAdapter? = null
    var selectedPosition: Int = -1
    /**
     * Set in onCreateView, which the fragment lifecycle always runs before onViewCreated reads it.
     */
    private lateinit var binding: FragmentMultiRoomAtmosphereBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMultiRoomAtmosphereBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogFacade.info(TAG, "onViewCreated() roomType:${RoomTypeUtils2.getVoiceRoomType()}")
        // Grid config 0 supplies the span count for both the layout manager and the spacing
        // decoration, matching the config the adapter uses for its cover ratio.
        val gridConfig = GridConfigProvider.getConfig(0)
        adapter = AtmosphereAdapter().apply {
            listener = AtmosphereSelectionListener(this@MultiRoomAtmosphereFragment)
        }
        binding.recyclerView.apply {
            layoutManager = GridLayoutManagerWrapper(gridConfig.spanCount)
            adapter = this@MultiRoomAtmosphereFragment.adapter
            addItemDecoration(GridSpacingItemDecoration2(gridConfig.spanCount, this@MultiRoomAtmosphereFragment))
        }
        // Observation is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // starts again with a new view.
        viewModel.atmosphereList.observe(
            viewLifecycleOwner,
            FunctionObserver(3, FragmentObserverDispatcher(this@MultiRoomAtmosphereFragment, 5))
        )

        RoomTypeUtils.getRoomType()
        // The load is requested after the observer is attached, so the loaded list reaches the
        // observer set up above.
        viewModel.loadAtmosphereList(false)
    }

    companion object {
        const val DEFAULT_TYPE = 0
        private const val TAG = "MultiRoomAtmosphereFragment"
    }
}
