/*
 * Base for the parts of a personal page. It reaches shared view models and the page's views
 * through the support object. onCreate subscribes the component to PersonalViewModel's live data
 * and adds it to that model's listener list; onDestroy removes the same listener object.
 * Subclasses extend onYYCreate and fetchWhenLinkdConnected, which here only log.
 */
package sg.dalvadex.live.personal.primary.components

import sg.cymeza.voicechat.BindingCallback
import sg.cymeza.voicechat.CreatorCenterViewModel
import sg.cymeza.voicechat.DispatchingConsumer
import sg.cymeza.voicechat.InfoViewModel
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NicknameObserver
import sg.cymeza.voicechat.OwnerProvider
import sg.cymeza.voicechat.PersonalLaunchProvider
import sg.cymeza.voicechat.PersonalUserInfoViewModel
import sg.cymeza.voicechat.PersonFragmentBinding
import sg.cymeza.voicechat.PersonalViewModel
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.lazyViewModel
import sg.evreria.arch.mvvm.ViewComponent

abstract class AbsPersonalComponent(lifecycleOwner: LifecycleProvider, val support: PersonalLaunchProvider) :
    ViewComponent(lifecycleOwner) {

    /**
     * Kept in a field so onDestroy removes the exact instance that onCreate added.
     */
    private val lifecycleObserver = NicknameObserver(this,6)


    /**
     * Read from the activity's store, so all components of one activity share this
     * PersonalViewModel. getActivity()!! throws if the component has no activity yet.
     */
    private val personalViewModelLazy = lazyViewModel(PersonalViewModel::class,{ (getActivity()!!).viewModelStore }, null)
    val personalViewModel: PersonalViewModel
        get() = personalViewModelLazy.value

    private val infoViewModelLazy = lazyViewModel(
        InfoViewModel::class,
        { ((fragment ?: getActivity()!!) as OwnerProvider).viewModelStore },
        null,
    )
    val infoViewModel: InfoViewModel
        get() = infoViewModelLazy.value

    val userId: Int
        get() {
            // for enterFrom 12 the uid comes from the support, otherwise from the launch's user info
            return if (support.launch.enterFrom == 12) {
                support.viewCount
            } else {
                support.launch.userInfoStruct!!.uid
            }

        }

    val followViewModelLazy = lazyViewModel(
        PersonalUserInfoViewModel::class,
        { ((fragment ?: getActivity()!!) as OwnerProvider).viewModelStore },
        null,
    )
    val followViewModel: PersonalUserInfoViewModel
        get() = followViewModelLazy.value

    val storeViewModelLazy = lazyViewModel(
        CreatorCenterViewModel::class,
        { ((fragment ?: getActivity()!!) as OwnerProvider).viewModelStore },
        null,
    )

    /** The personal page's views, as the hosting page holds them. */
    val personalInfo: PersonFragmentBinding
        get() = support.personalInfo

    fun getString(resId: Int): String = ResourceUtils.getString(resId)

    open fun onYYCreate() {
        LogFacade.info("AbsPersonalComponent", "onYYCreate ${this.javaClass.simpleName}")
    }

    override fun onCreate() {
        super.onCreate()
        LogFacade.info("AbsPersonalComponent", "onCreate ${this.javaClass.simpleName}")

        // Observing with this component as owner ties the subscription to its lifecycle.
        personalViewModel.liveData.observe(this,DispatchingConsumer(BindingCallback(this,2), 3))

        personalViewModel.listeners.add(lifecycleObserver)

    }


    /**
     * Final so subclasses cannot skip removing the listener added in onCreate.
     */
    final override fun onDestroy() {
        super.onDestroy()
        LogFacade.info("AbsPersonalComponent", "onDestroy ${this.javaClass.simpleName}")
        personalViewModel.listeners.remove(lifecycleObserver)
    }

    override fun onResume() {
        LogFacade.info("AbsPersonalComponent", "onResume ${this.javaClass.simpleName}")
    }

    open fun fetchWhenLinkdConnected() {
        LogFacade.info("AbsPersonalComponent", "fetchWhenLinkdConnected ${this.javaClass.simpleName}")
    }


}
