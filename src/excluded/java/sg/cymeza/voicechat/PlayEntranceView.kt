/*
 * An entrance tile inflates its layout and binds three required child views when it is
 * constructed. On each onBind it fills in the description and applies an optional description
 * color from the entry's UI config for uiConfigKey. It then loads the background, styles the name
 * and sets a throttled click handler.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView
import sg.ixvalin.live.image.YYNormalImageView
import sg.dalvadex.live.home.tab.home.widget.entrance.PlayEntranceUiConfig

class PlayEntranceView(context: Context) : PlayEntranceView2(context, null, 0) {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    val binding: PlayEntranceBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.ps, this)

        // Id of the first required view that could not be found
        var missingId = R.id.iv_bg
        // Views are looked up in order, and missingId moves ahead before each lookup, so the
        // thrown message names the first absent view. For example, with iv_bg and tv_desc present
        // but tv_name missing, it reports tv_name.
        this.binding = run {
            val ivBg = ViewBindingUtils.findChildViewById(R.id.iv_bg, this) as YYNormalImageView?
            if (ivBg != null) {
                missingId = R.id.tv_desc
                val tvDesc = ViewBindingUtils.findChildViewById(R.id.tv_desc, this) as TextView?
                if (tvDesc != null) {
                    missingId = R.id.tv_name
                    val tvName = ViewBindingUtils.findChildViewById(R.id.tv_name, this) as TextView?
                    if (tvName != null) {
                        return@run PlayEntranceBinding(this, ivBg, tvDesc, tvName)
                    }
                }
            }
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    override fun onBind() {
        val binding = this.binding
        binding.tvDesc.text = entry.desc

        var uiConfig: PlayEntranceUiConfig? = null
        val uiConfigs = entry.uiConfigs

        if (uiConfigs != null) {
            uiConfig = uiConfigs[uiConfigKey]
            if (uiConfig != null) {
                // A malformed color string makes Color.parseColor throw. Debug builds rethrow it;
                // other builds log it and keep the current text color.
                try {
                    val color = uiConfig.descColor
                    if (color != null) {
                        binding.tvDesc.setTextColor(Color.parseColor(color))
                    }
                } catch (e: Throwable) {
                    if (DebugConfig.isDebug) {
                        throw e
                    }
                    LogFacade.warn("ExceptionHandlerEx", "catch exception", e)
                }
            }
        }

        // uiConfig is still null here when the entry has no config map or has none under
        // uiConfigKey, and it is passed on as is.
        loadBackground(binding.ivBg, uiConfig)
        applyNameStyle(binding.tvName)
        setThrottledClickListener(this, 200L, ViewActionRunner(this, 6))
    }
}
