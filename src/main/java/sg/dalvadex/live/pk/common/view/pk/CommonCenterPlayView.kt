/*
 * Plays the PK countdown SVGA animation. startCountDown picks the my-room or other-room URL from
 * PkMicEventHelper.singleSvgaInfo() and loads it with a CountDownCallback, which seeks the
 * animation and stores its timer coroutine back into timerJob. reset hides the view, clears the
 * load and cancels that job. The playing flag stops a second start until reset runs.
 */
package sg.dalvadex.live.pk.common.view.pk

import sg.cymeza.voicechat.SvgaLoadListener
import sg.cymeza.voicechat.ValueSupplier

import android.content.Context
import android.util.AttributeSet
import com.opensource.svgaplayer.control.CommonSvgaView
import java.net.MalformedURLException
import sg.cymeza.voicechat.CoroutineContextProvider
import sg.cymeza.voicechat.FragmentUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.PkMicEventHelper

class CommonCenterPlayView : CommonSvgaView {
    
    /**
     * CountDownCallback calls onTick once, at the start of its timer coroutine; NoOpTickListener
     * is the default for callers that need no notice.
     */
    interface TickListener {
        fun onTick()
        class NoOpTickListener : TickListener {
            override fun onTick() {
            
            }
        }
    }

    /**
     * Set by startCountDown and cleared only by reset, so calls made while an animation is loading
     * or running are ignored.
     */
    var playing = false
    /**
     * Written by CountDownCallback, which cancels any previous job before replacing it; reset
     * cancels it.
     */
    var timerJob: Job? = null

    @Throws(MalformedURLException::class)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        autoPlay = true
        initController()
    }

    /**
     * 开始播放PK倒计时动画，正在播放时忽略
     */
    fun startCountDown(
        isMyRoomPk: Boolean,
        scope: CoroutineContextProvider?,
        calPercentage: () -> Double,
        tickNotify: TickListener = TickListener.NoOpTickListener(),
    ) {
        if (!playing) {
            playing = true
            setVisibilityAware(false)
            // When no info is available, url is null and that null is passed on to loadUrl.
            val singleSvgaInfo = PkMicEventHelper.singleSvgaInfo()
            val url = when (isMyRoomPk) {
                true -> singleSvgaInfo?.myRoomSvga
                false -> singleSvgaInfo?.otherRoomSvga
            }
            // The provider's coroutine context is wrapped in a new CoroutineScope for the
            // callback's timer; with a null provider the callback gets no scope and resets the
            // view once an image with time left arrives.
            val listener: SvgaLoadListener = CountDownCallback(this, calPercentage, isMyRoomPk, scope?.let { CoroutineScope(it.coroutineContext) }, tickNotify)
            loadUrl(url, ValueSupplier<SvgaLoadListener?> { listener }, null)

            FragmentUtils.show(this)
        }
    }

    /**
     * CountDownCallback calls this when the resource is null, when there is no scope, or when no
     * time is left; clearing playing lets startCountDown run again.
     */
    fun reset() {
        LogFacade.info("CommonPK_CommonCenterPlayView", "resetAll")
        FragmentUtils.hide(this)
        loadUrl(null, null, null)
        u(true)
        setVisibilityAware(true)
        playing = false
        timerJob?.cancel(null)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
