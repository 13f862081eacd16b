/*
 * Shows a 60dp square entry icon from the bound EnterranceItem config. When it is shown, it marks
 * the live-activity panel as shown in the view model, and the first qualifying show also sends an
 * entry report.
 */
package sg.cymeza.voicechat

import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import sg.ixvalin.live.image.YYNormalImageView
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter

class ActivityEntryView(context: ComponentActivity) : OverlayPanel(context, R.layout.k6) {
    lateinit var imageView: YYNormalImageView
    /**
     * Resolves the activity view model from the host activity on first access. It can be null, and
     * both uses below check for that.
     */
    val viewModelLazy: Lazy<LiveActViewModel?> = lazy(BackClickListener2(context, 7))

    companion object {
        // This flag is shared by all instances, so the entry report in show() is sent only while
        // it is still false.
        var reported = false
    }

    override fun bind() {
        // The content view is looked up once and reused on later binds. The icon URL and click
        // listener are set again on every bind.
        if (!::imageView.isInitialized) {
            val imageView = getContentView() as YYNormalImageView
            this.imageView = imageView
        }
        imageView.setImageUrl((getConfig() as EnterranceItem).enterance.getIcon())
        imageView.setDebouncedClickListener(BlacklistClickListener(this, 5))
    }

    override fun getPriority(): Int = 500

    override fun getOrder(): Int = 2

    override fun createLayoutParams(): FrameLayout.LayoutParams = FrameLayout.LayoutParams(dpToPx(60f), dpToPx(60f))

    override fun onShown() {
        val entryShown = viewModelLazy.value
        if (entryShown != null) {
            LogFacade.info("liveAct-VM", "updateSingleEntryShow true")
            val panelShownState = true
            BaseViewModel.postEmitValue(entryShown.panelShownState, panelShownState )
        }
    }

    override fun show() {
        super.show()
        // Both shouldShow() and a visible container are required. A show into a hidden container
        // posts no state and sends no report.
        if (shouldShow() && getContainer().visibility == View.VISIBLE) {
            val entryShown = viewModelLazy.value
            if (entryShown != null) {
                LogFacade.info("liveAct-VM", "updateSingleEntryShow true")
                val panelShownState = true
                BaseViewModel.postEmitValue(entryShown.panelShownState, panelShownState)
            }
            if (!reported) {
                reported = true
                RoomDetailReporter.reportActEntry("3", "1", (getConfig() as EnterranceItem).enterance.getId().toString())
            }
        }
    }

}
