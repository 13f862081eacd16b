package sg.dalvadex.live.personal.second.relation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.iheima.CompatBaseFragment
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.CallbackDispatcher10
import sg.cymeza.voicechat.FriendStateObserver
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.PageActionFactory
import sg.cymeza.voicechat.PersonalRelationViewModel
import sg.cymeza.voicechat.UiStateDispatchLambda
import sg.dalvadex.live.widget.SwipeRefreshLayout

/**
 * One page of a user's relation list (follow / fans / friends, chosen by
 * [PersonRelationPageParam.option]) shown inside BaseRelationActivity.
 *
 * The page param comes from the arguments under [LIST_TYPE]. The view model's dataLiveData
 * carries the load state (StateFlags, rendered by UiStateDispatchLambda kind 6) and its
 * errorLiveData carries the loaded PersonRelation list (submitted by CallbackDispatcher10 type 4).
 * Retrying from the empty view goes through PrepareFragmentCallback.onAction.
 */
class PersonalRelationListFragment : CompatBaseFragment<AlbumTabPresenter>() {

    lateinit var binding: PersonalRelationListBinding

    lateinit var personRelationPageParam: PersonRelationPageParam

    private val viewModel by viewModels<PersonalRelationViewModel>()

    /** The list adapter, built on first use by PageActionFactory type 2 (it needs the page param). */
    val lazyAdapter: Lazy<Any?> = lazy { PageActionFactory(this, 2).invoke() }

    /** The relation list view model (the name the dispatch classes call it by). */
    fun v0(): PersonalRelationViewModel = viewModel

    /** Pulls the next page when the refresh layout reaches the end of the list. */
    class LoadMoreCallback(val fragment: PersonalRelationListFragment) : SwipeRefreshLayout.LoadMoreListener {
        override fun onLoadMore() {
            val param = fragment.personRelationPageParam
            fragment.v0().pullData(param.option, true, param.uid)
        }
    }

    companion object {
        /** Argument key of the [PersonRelationPageParam]; the same key the activity's intent uses. */
        const val LIST_TYPE = "key_person_relation_option"

        @JvmStatic
        fun newInstance(param: PersonRelationPageParam): PersonalRelationListFragment {
            val fragment = PersonalRelationListFragment()
            fragment.arguments = Bundle().apply { putParcelable(LIST_TYPE, param) }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hosted in the relation screen's layout, the list reads the page param from that screen's intent.
        val param = (arguments ?: activity?.intent?.extras)?.getParcelable<PersonRelationPageParam>(LIST_TYPE)
        if (param == null) {
            LogFacade.info("PersonalRelationFragment", "no page param, closing")
            activity?.finish()
            return
        }
        personRelationPageParam = param
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PersonalRelationListBinding.inflate(inflater, container)
        if (!this::personRelationPageParam.isInitialized) {
            return binding.root
        }
        val list: RecyclerView = binding.personRelationList
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = lazyAdapter.value as RecyclerView.Adapter<*>
        binding.personRelationRefresh.setLoadMoreListener(LoadMoreCallback(this))
        viewModel.dataLiveData.observe(viewLifecycleOwner, FriendStateObserver(0, UiStateDispatchLambda(this, 6)))
        viewModel.errorLiveData.observe(viewLifecycleOwner, FriendStateObserver(0, CallbackDispatcher10(this, 4)))
        viewModel.pullData(personRelationPageParam.option, false, personRelationPageParam.uid)
        return binding.root
    }
}
