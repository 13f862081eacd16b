/*
 * A FrameLayout that carries a HomeTabFragment reference and a PlayEntranceConfig, both assigned
 * by callers, plus two fixed private ratio values and a DEFAULT_MODE constant of zero.
 */
package sg.dalvadex.live.home.tab.home.widget.entrance

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import sg.dalvadex.live.home.tab.home.HomeTabFragment

class HomePlayEntranceView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    companion object {
        const val DEFAULT_MODE = 0
    }

    private val widthRatio = 0.22238806f
    private val heightRatio = 0.035820894f
    
    var fragment: HomeTabFragment? = null

    var config: PlayEntranceConfig? = null
        set(value) {
            field = value
        }

    init {
        post {}
    }
}
