/*
 * Keeps a running combo count for each key, for gifts and other actions that can be repeated, and
 * offers it to other code as the ComboCounter service. attachParams registers this component in
 * the ServiceRegistry so other code can read and add counts, and detachParams removes it again.
 * The counts are held only in memory. They are cleared on room init, when the live-end view shows,
 * and on destroy.
 */
package sg.dalvadex.live.gift.combinegift

import android.util.SparseArray

import java.util.HashMap

import sg.cymeza.voicechat.BusEvent
import sg.cymeza.voicechat.ComboCounter
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.ComponentHost

/**
 * 连击工具类组件
 *
 * 1.提供给礼物及其它可连击场景一个获取及增加连击的能力
 */
class ComboComponent(help: ComponentHelp<*>) : AbstractComponent<AlbumTabPresenter, ComponentBusEvent, ComponentHost>(help), ComboCounter {

    companion object {
        const val TAG = "ComboComponentgift_tag"
    }

    /**
     * Combo totals keyed by comboFlag. A flag with no entry counts as 0.
     */
    private val counts = HashMap<String, Int>()

    override fun getComboCount(comboFlag: String): Int {
        return counts[comboFlag] ?: 0
    }

    /**
     * Adds count to the current total. For example, an unseen flag after addCombo(3) and then
     * addCombo(2) ends at 5. A negative count lowers the total.
     */
    override fun addCombo(count: Int, comboFlag: String) {
        val result = getComboCount(comboFlag) + count
        counts[comboFlag] = result
        LogFacade.info(TAG, "${comboFlag}, add ${count}total:${getComboCount(comboFlag)}")
    }

    override fun getEvents(): Array<ComponentBusEvent> = arrayOf(
            ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT,
            ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW
        )

    override fun onDestroy(owner: LifecycleProvider?) {
        super.onDestroy(owner)
        counts.clear()
    }

    override fun onEvent(event: ComponentBusEvent?, extra: SparseArray<Any>?) {
        val event = event as ComponentBusEvent?
        when (event) {
            ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT,
            ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW -> {
                // A new room or the end of the live resets every combo, so counts do not carry
                // over into the next session.
                counts.clear()
            }
            else -> {
            }
        }
    }

    override fun attachParams(registry: ServiceRegistry) {
        registry.register(ComboCounter::class.java, this)
    }

    override fun detachParams(component: ServiceRegistry) {
        component.remove(ComboCounter::class.java)
    }
    override fun setUpListeners() {

    }

    override fun initViews() {

    }

}
