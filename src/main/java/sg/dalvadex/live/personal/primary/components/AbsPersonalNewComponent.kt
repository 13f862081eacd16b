/*
 * Base for the newer personal page parts, built on a PersonalLaunchHost. It matches
 * AbsPersonalComponent in how it fetches view models and in its create and destroy steps. It
 * differs in three ways: userId comes only from the launch's user info, the store model is
 * NewStoreViewModel, and onDestroy can be overridden.
 */
package sg.dalvadex.live.personal.primary.components

import sg.cymeza.voicechat.ActionConsumer2
import sg.cymeza.voicechat.InfoViewModel
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MultiActionFunction1
import sg.cymeza.voicechat.NewStoreViewModel
import sg.cymeza.voicechat.OwnerProvider
import sg.cymeza.voicechat.PersonalComponentCallback
import sg.cymeza.voicechat.PersonalLaunchHost
import sg.cymeza.voicechat.PersonalUserInfoViewModel
import sg.cymeza.voicechat.PersonalViewModel
import sg.cymeza.voicechat.lazyViewModel
import sg.evreria.arch.mvvm.ViewComponent

abstract class AbsPersonalNewComponent(lifecycleOwner: LifecycleProvider, val support: PersonalLaunchHost) :
    ViewComponent(lifecycleOwner) {

    /**
     * Scoped to the activity, so it is shared with other components of that activity.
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
            // Gives 0 when the launch has no user info instead of throwing; for example, a launch
            // built with null user info returns 0.
            return  support.launch.userInfoStruct?.uid ?: 0
        }

    val followViewModelLazy = lazyViewModel(
        PersonalUserInfoViewModel::class,
        { ((fragment ?: getActivity()!!) as OwnerProvider).viewModelStore },
        null,
    )
    val followViewModel: PersonalUserInfoViewModel
        get() = followViewModelLazy.value

    val storeViewModelLazy = lazyViewModel(
        NewStoreViewModel::class,
        { ((fragment ?: getActivity()!!) as OwnerProvider).viewModelStore },
        null,
    )
    val storeViewModel: NewStoreViewModel
        get() = storeViewModelLazy.value

    open fun onYYCreate() {
        LogFacade.info("AbsPersonalComponent", "onYYCreate ${this.javaClass.simpleName}")
    }
    /**
     * Declared after the lazy properties, but it is still built when the component is constructed,
     * before onCreate adds it.
     */
    private val lifecycleObserver = PersonalComponentCallback(this)

    override fun onCreate() {
        super.onCreate()
        LogFacade.info("AbsPersonalComponent", "onCreate ${this.javaClass.simpleName}")

        personalViewModel.liveData.observe(this,ActionConsumer2(MultiActionFunction1(this,2), 1))

        personalViewModel.listeners.add(lifecycleObserver)

    }


    /**
     * Overrides should call super so the listener added in onCreate is removed.
     */
    override fun onDestroy() {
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
