/*
 * Holds PK start and prepare button state shared between the room screen and the PK views: event
 * flows, live data, and each button's clickable flag with its touch rectangle. The two setters
 * turn a button's on-screen position and size into a padded rectangle and publish it paired with
 * the flag, so observers of startBtnTouch and prepareBtnTouch get both in one update.
 */
package sg.cymeza.voicechat

import android.graphics.RectF
import android.view.MotionEvent
import kotlinx.coroutines.flow.MutableSharedFlow

class PkExternalViewModel : JobTrackingViewModel() {
    val prepareFlow = createEventFlow<Unit>()
    /** The punished mics of the finished PK round (the winners set, or empty). */
    val startFlow = createStateFlow<Set<Int>?>()

    val prepareEvents = MainThreadLiveData<Unit>()
    val startBtnTouch = DefaultResultHolder.wrapNullable<Pair<Boolean, RectF>?>(null)
    val prepareBtnTouch = DefaultResultHolder.wrapNullable<Pair<Boolean, RectF>?>(null)
    val startEvents = MainThreadLiveData<Unit>()

    /** Every touch on the room screen; the PK start/prepare buttons test their touch areas against it. */
    val touchEvent = MutableSharedFlow<MotionEvent>(extraBufferCapacity = 1)

    fun setPrepareBtnClickable(flag: Boolean, area: IntArray, width: Int, height: Int) {
        val touchArea = RectF()
        // When the flag is false, a size is not positive or area is not an x,y pair, an empty
        // RectF is published, which contains no point. E.g. area [100, 200], size 80x40 and 10dp =
        // 30px give left 70, top 170, right 210, bottom 270.
        if (flag && width > 0 && height > 0 && area.size == 2) {
            LogFacade.debug("CommonPK_PkExternalVM", "setPrepareBtnViewClickable: originArea=$area")
            // расшираем область нажатия на 10dp
            val ex = ScreenUtils.dpToPx(10).toFloat()
            touchArea.left = area[0].toFloat() - ex
            touchArea.top = area[1].toFloat() - ex
            touchArea.right = area[0].toFloat() + width + ex
            touchArea.bottom = area[1].toFloat() + height + ex
        }

        LogFacade.info("CommonPK_PkExternalVM", "setPrepareBtnViewClickable: flag=$flag, width=$width, height=$height, touchArea=$touchArea")
        // Published even when the flag is false, so a disabled button replaces any earlier touch
        // area.
        prepareBtnTouch.value = flag to touchArea
    }

    /**
     * Same rules and padding as setPrepareBtnClickable, writing to startBtnTouch instead.
     */
    fun setStartBtnClickable(flag: Boolean, area: IntArray, width: Int, height: Int) {
        val touchArea = RectF()
        if (flag && width > 0 && height > 0 && area.size == 2) {
            LogFacade.debug("CommonPK_PkExternalVM", "setStartBtnViewClickable: originArea=$area")
            // расшираем область нажатия на 10dp
            val ex = ScreenUtils.dpToPx(10).toFloat()
            touchArea.left = area[0].toFloat() - ex
            touchArea.top = area[1].toFloat() - ex
            touchArea.right = area[0].toFloat() + width + ex
            touchArea.bottom = area[1].toFloat() + height + ex
        }

        LogFacade.info("CommonPK_PkExternalVM", "setStartBtnViewClickable: flag=$flag, width=$width, height=$height, touchArea=$touchArea")
        startBtnTouch.value = flag to touchArea
    }
}
