/*
 * Runs the matching screen of the eye-match flow. It binds a title bar and a video view by hand,
 * starts a video on the main dispatcher, and starts matching only once microphone permission is
 * held. Starting a match also puts the call service into the foreground. If permission is denied,
 * it sends the user to this app's settings page and re-checks in onResume, finishing the activity
 * if permission is still missing. Any match result with a non-zero resCode drops the foreground
 * state and finishes the host activity, and onDestroy stops matching and releases the player.
 */
package sg.dalvadex.live.match.eye.setting

import sg.cymeza.voicechat.AlbumTabPresenter
import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.yy.iheima.CompatBaseFragment
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.AppDispatchers
import sg.cymeza.voicechat.CallManager
import sg.cymeza.voicechat.EyeMatchBackListener
import sg.cymeza.voicechat.EyeMatchSettingViewModel
import sg.cymeza.voicechat.EyeMatchViewModel
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MatchingVideoPlayer
import sg.cymeza.voicechat.PermissionUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RxPermissionsRequester
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.TitleBarBinding
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.ViewHolderBinding
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.cymeza.voicechat.setSize
import sg.dalvadex.live.call.CallServiceManager
import sg.dalvadex.live.imchat.widget.TextureVideoView

class EyeMatchMatchingFragment : CompatBaseFragment<AlbumTabPresenter>() {

    val logTag = "eyeMatch-matchFrag"

    /**
     * Set in onCreateView: extra holds the TitleBarBinding and view holds the TextureVideoView,
     * and later code casts them back to those types.
     */
    lateinit var binding: ViewHolderBinding
    val matchViewModel: EyeMatchViewModel by viewModels()
    /**
     * Activity-scoped, so it resolves to the same EyeMatchSettingViewModel instance that the host
     * activity creates with viewModels().
     */
    val settingViewModel: EyeMatchSettingViewModel by activityViewModels()

    /**
     * Set after a denied microphone request sends the user to settings; onResume consumes it once.
     */
    internal var checkPermissionOnResume = false
    /**
     * When true, the next onStop finishes the host activity and clears the flag.
     */
    private var finishOnStop = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.e5, container, false)
        // Tracks the first required view that was not found: the title bar is checked first, then
        // the player, so a layout that has the title bar but no player reports R.id.player.
        var missingId = R.id.layout_title_bar
        val titleBarView = ViewBindingUtils.findChildViewById<View>(R.id.layout_title_bar, view)
        if (titleBarView != null) {
            val titleBar = TitleBarBinding.bind(titleBarView)
            val player = ViewBindingUtils.findChildViewById<TextureVideoView>(R.id.player, view)
            if (player != null) {
                // The layout root must be a ConstraintLayout, otherwise this cast throws
                // ClassCastException.
                binding = ViewHolderBinding(view as ConstraintLayout, titleBar, player)
                return binding.root
            }
            missingId = R.id.player
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        matchViewModel.stopMatch()
        (binding.view as TextureVideoView).release()
        // A null value (no result yet) also compares as != 0, so the foreground is dropped unless
        // a successful result (resCode 0) was received.
        if (matchViewModel.getMatchResult().value?.resCode != 0) {
            updateForeground(false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (checkPermissionOnResume) {
            // Cleared before checking so the re-check runs once per return from settings; without
            // the permission the activity closes rather than staying on a screen that cannot
            // match.
            checkPermissionOnResume = false
            if (PermissionUtils.hasPermissions(AppContextHolder.get(), Manifest.permission.RECORD_AUDIO)) {
                matchViewModel.startMatch()
                updateForeground(true)
            } else {
                activity?.finish()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (finishOnStop) {
            finishOnStop = false
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.extra as TitleBarBinding).spaceStatusBar.setSize(null, ScreenUtils.getActivityStatusBarHeight(requireActivity()))
        (binding.extra as TitleBarBinding).tvBarTitle.visibility = View.VISIBLE
        (binding.extra as TitleBarBinding).tvBarTitle.text = getString(R.string.ai0)
        (binding.extra as TitleBarBinding).ivBack.setDebouncedClickListener { requireActivity().finish() }

        (binding.view as TextureVideoView).scaleType = TextureVideoView.ScaleType.CENTER_CROP
        (binding.view as TextureVideoView).setOnClickListener(null)
        (binding.view as TextureVideoView).isClickable = false

        // Runs in lifecycleScope, so the playback coroutine is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch(AppDispatchers.getMain()) { MatchingVideoPlayer(this@EyeMatchMatchingFragment).play() }

        CallManager.getInstance().addListener(EyeMatchBackListener(this))

        matchViewModel.getMatchStatus().observe(viewLifecycleOwner) { status ->
            LogFacade.info(logTag, "status: $status")
        }
        // Any non-zero resCode ends the flow: the foreground state is dropped first, then the host
        // activity is finished; resCode 0 keeps the screen.
        matchViewModel.getMatchResult().observe(viewLifecycleOwner) { result ->
            if (result.resCode != 0) {
                updateForeground(false)
                requireActivity().finish()
            }
        }
        // One-shot events fed by ListenMatchResultCallback when a result carries the busy code;
        // its "behavior" entry "call_back" reports ACTION_12, "call_forward" reports ACTION_13,
        // and any other or missing value reports nothing.
        matchViewModel.getPendingResults().observeEvent(viewLifecycleOwner) { value ->
            LogFacade.info(logTag, "done pending before back map=$value, ${parentFragmentManager.fragments}")
            val behavior = (value as? Map<*, *>)?.get("behavior")
            if (behavior == "call_back") {
                EyeMatchReport.report(EyeMatchReport.ACTION_12)
            } else if (behavior == "call_forward") {
                EyeMatchReport.report(EyeMatchReport.ACTION_13)
            }
        }

        val deniedPermissions =
            PermissionUtils.getDeniedPermissions(AppContextHolder.get(), Manifest.permission.RECORD_AUDIO)
        // Permission is already held, so matching starts at once without a prompt.
        if (deniedPermissions.isEmpty()) {
            matchViewModel.startMatch()
            updateForeground(true)
        } else {
            val activity = requireActivity()
            val requester = try {
                RxPermissionsRequester(activity)
            } catch (e: IllegalStateException) {
                LogFacade.warn(logTag, "exception: $e")
                return
            }
            // The safe call means that when request returns null, nothing subscribes and matching
            // never starts.
            requester.request(Manifest.permission.RECORD_AUDIO)
                ?.subscribe { granted ->
                    if (granted == true) {
                        matchViewModel.startMatch()
                        updateForeground(true)
                    } else {
                        // Re-checked in onResume after the user returns from the app settings
                        checkPermissionOnResume = true
                        // Opens this app's page in the system settings via a package: URI built
                        // from the app's own package name.
                        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${requireContext().packageName}")))
                    }
                }
        }
    }

    /**
     * Passing true binds to the call service and, once bound, starts it in the foreground with a
     * ComponentName naming the host activity class; passing false stops the foreground state
     * directly without binding.
     */
    fun updateForeground(isForeground: Boolean) {
        LogFacade.info(logTag, "setForeground $isForeground")
        if (isForeground) {
            val manager = CallServiceManager.InstanceHolder.get()
            val name = ComponentName(requireContext(), requireActivity().javaClass)
            manager.bind { manager.startServiceForeground(name) }
        } else {
            CallServiceManager.InstanceHolder.get().stopServiceForeground()
        }
    }
}
