package sg.cymeza.voicechat

import android.view.View

/** The live room's touch component: it hands out the pager and page touch listeners and tracks the pager state. */
interface SpeakerComponent : BaseCallbacks {
    fun createLiveTouchListener(): LiveRoomTouchListener

    fun updateViewPagerState(viewState: Int)

    fun fillListenerList()

    fun createTouchListener(consumeTouch: Boolean): View.OnTouchListener?

    fun onComponentsBuilt() = fillListenerList()

    fun setPageIndex(state: Int) = updateViewPagerState(state)

    fun pagerTouchListener(): View.OnTouchListener = createLiveTouchListener()

    fun getOnTouchListener(consumeTouch: Boolean): View.OnTouchListener? = createTouchListener(consumeTouch)
}
