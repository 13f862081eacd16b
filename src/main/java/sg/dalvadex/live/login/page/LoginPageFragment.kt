/*
 * Builds the login screen. It shows a list of login channel buttons backed by
 * VisitorLoginViewModel and a title line made of several coloured text segments. Once the view is
 * created, it wires up the logo click handler and the list adapter. It then observes the view
 * model's loading state and channel events, starts data loading and sends a page report. Back
 * presses forwarded by LoginPageActivity are only logged, so they leave the screen as it is.
 */
package sg.dalvadex.live.login.page

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import sg.cymeza.voicechat.AppSupportUtils
import sg.cymeza.voicechat.ActionHandler
import sg.cymeza.voicechat.ChannelAdapter
import sg.cymeza.voicechat.ChannelSelection
import sg.cymeza.voicechat.ClickListenerWrapper
import sg.cymeza.voicechat.ColorSpanBuilder
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.ItemViewBinding4
import sg.cymeza.voicechat.LogoClickHandler
import sg.cymeza.voicechat.MultiTypeListAdapter
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.UiUpdateHandler
import sg.cymeza.voicechat.VisitorLoginViewModel
import sg.dalvadex.live.login.phone.fragment.BaseLoginFragment
import sg.dalvadex.live.login.report.LoginPageReporter

/**
 * 描述：登录页面
 */
class LoginPageFragment : BaseLoginFragment() {
    lateinit var viewBinding: ItemViewBinding4
    lateinit var adapter: MultiTypeListAdapter<ChannelSelection>

    val statusHolder = AppSupportUtils

    /**
     * viewModels returns a lazy delegate held as a value, so the model is read through .value and
     * is only created on first access.
     */
    val viewModel = viewModels<VisitorLoginViewModel>()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override val logTag: String = "LoginPageFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = ItemViewBinding4.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarPadding(viewBinding.spacer)
        // The avatar view may be absent from the layout; it gets a click listener only when
        // present.
        viewBinding.avatarImage?.let {
            val fastClick = LogoClickHandler(it)
            it.setOnClickListener(ClickListenerWrapper(fastClick))
        }
        val recycler = viewBinding.listView
        recycler.layoutManager = LinearLayoutManager(context)

        // Item change animations are turned off, so the list updates without animating its rows.
        recycler.itemAnimator = null
        // Only the MultiButtonChannel item type is registered, so the adapter can show only items
        // of that type.
        adapter = MultiTypeListAdapter<ChannelSelection>().also {
            @Suppress("UNCHECKED_CAST")
            it.register(
                ChannelSelection.MultiButtonChannel::class.java as Class<Any>,
                ChannelAdapter(viewModel.value)
            )
        }
        recycler.adapter = adapter
        val text = viewBinding.titleText
        val default = NewResourceUtils.getString(R.string.v2)
        // The title reads as the default string, a space, and then three coloured segments joined
        // by " , " and " & ".
        text.text = SpannableStringBuilder()
            .append(default)
            .append(" ")
            .append(ColorSpanBuilder.buildColoredText(1, NewResourceUtils.getString(R.string.aa0)))
            .append(" , ")
            .append(ColorSpanBuilder.buildColoredText(3, NewResourceUtils.getString(R.string.cn)))
            .append(" & ")
            .append(ColorSpanBuilder.buildColoredText(2, NewResourceUtils.getString(R.string.a2f)))
        // A transparent highlight keeps a tapped span from showing a coloured background.
        text.highlightColor = Color.TRANSPARENT
        // LinkMovementMethod is what lets clickable spans in this text respond to taps.
        text.movementMethod = LinkMovementMethod.getInstance()

        // Both observers use the fragment as the lifecycle owner and are attached before initData,
        // so updates from that first load reach the handlers.
        viewModel.value.loadingState.observe(this) { UiUpdateHandler(this, 1).invoke(it) }
        viewModel.value.channelEvents.observe(this) { ActionHandler(this, 4).invoke(it) }
        viewModel.value.initData()
        LoginPageReporter.report("1", "0")
    }

    /**
     * Called by LoginPageActivity.onBackPressed; because it only logs, pressing back neither pops
     * nor finishes anything.
     */
    override fun handleBack() {
        LogFacade.info(logTag, "onBackPressed()")
    }

    /**
     * Left empty; no view is wired to this listener.
     */
    override fun onClick(v: View?) {

    }


}
