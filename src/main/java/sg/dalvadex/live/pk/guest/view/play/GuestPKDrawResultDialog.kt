/*
 * Shows the result of a drawn PK: a cover image, up to six avatars per team and each side's top
 * three charm contributors, all read from the parcelable stored under "info". onCreate reads the
 * arguments and onCreateView inflates and binds the layout. onViewCreated fills the views and
 * posts the timeout runnable for 30 000 ms. onDestroy removes that runnable. The lateinit binding
 * is written only in onCreateView, so the views can be filled only after it has run, which the
 * fragment lifecycle ensures.
 */
package sg.dalvadex.live.pk.guest.view.play

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import sg.cymeza.voicechat.AvatarGridViewHolder
import sg.cymeza.voicechat.DrawResultCloseListener
import sg.cymeza.voicechat.DrawResultDismissRunnable
import sg.cymeza.voicechat.FragmentEventRegistrar
import sg.cymeza.voicechat.NumberFormatter
import sg.cymeza.voicechat.PkInviteUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ThreadUtils
import sg.cymeza.voicechat.WindowSizeUtils
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.visible
import sg.dalvadex.live.pk.guest.models.services.IGuestPkPlayEvent
import sg.dalvadex.live.widget.dialog.LiveDialogFragment

class GuestPKDrawResultDialog : LiveDialogFragment() {

    /**
     * One instance per dialog, holding a reference to it. The same object is posted in
     * onViewCreated and removed in onDestroy, so the removal matches the posted callback.
     */
    private val timeoutRunnable = DrawResultDismissRunnable(this)
    /**
     * Stays null when the arguments lack "info". In that case onViewCreated only writes a log line
     * and leaves the inflated views as they are.
     */
    private var resultInfo: IGuestPkPlayEvent.ShowDrawResultDialog? = null
    private lateinit var binding: AvatarGridViewHolder

    override fun configureWindow(window: Window) {
        val screenWidth = WindowSizeUtils.getScreenWidth()
        // The width is the screen width minus 84 dp. At a density of 3, a 1080 px screen gives
        // 1080 − 252 = 828 px. The height follows the content.
        window.setLayout(screenWidth - ScreenUtils.dpToPx(84), ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultInfo = arguments?.getParcelable("info")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.pk_draw_result_dialog, container, false)
        binding = AvatarGridViewHolder.bind(root)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the delayed runnable here keeps it from acting on a dialog that has already
        // been destroyed.
        ThreadUtils.removeCallbacks(timeoutRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentEventRegistrar.register(this)
        PkInviteUtils.dismissWhenLined(this)

        val info = resultInfo
        if (info != null) {
            binding.coverImage.setImageUrl("https://assets-a.example/as/fhab-static/84385/DRAW.png")
            val yellowAvatarList = info.yellowPlayers
            // An empty team still shows one slot: the first avatar view is made visible with the
            // placeholder image.
            if (yellowAvatarList.isEmpty()) {
                binding.leftPlayer1.visible()
                binding.leftPlayer1.loadUrl("https://assets-b.example/as/app126-static/84385/EmptyAvatar.png")
            }else{
                // There are six avatar views per side, and getOrNull yields null past the sixth.
                // For example, 8 players fill views 0–5 and players 6 and 7 are not shown.
                val all = listOf(binding.leftPlayer1, binding.avatar2, binding.avatar3, binding.avatar4, binding.avatar5, binding.avatar6)
                yellowAvatarList.forEachIndexed { index, guestTeamPkPlayerInfo ->
                    val avatar = all.getOrNull(index)
                    if (avatar != null) {
                        avatar.visible()
                        // A player with an empty avatar string gets the local drawable instead of
                        // a URL load.
                        if (guestTeamPkPlayerInfo.avatar.isEmpty()) {
                            avatar.setImageResource(R.drawable.vb)
                        }else{
                            avatar.loadUrl(guestTeamPkPlayerInfo.avatar)
                        }
                    }
                }
            }
            val blueAvatarList = info.bluePlayers
            if (blueAvatarList.isEmpty()) {
                binding.rightPlayer1.visible()
                binding.rightPlayer1.loadUrl("https://assets-b.example/as/app126-static/84385/EmptyAvatar.png")
            }else{
                // The blue side follows the same rules as yellow: six views, players beyond the
                // sixth are skipped, and an empty avatar string gets the drawable.
                val all = listOf(binding.rightPlayer1, binding.avatar8, binding.avatar9, binding.avatar10, binding.avatar11, binding.avatar12)
                blueAvatarList.forEachIndexed { index, guestTeamPkPlayerInfo ->
                    val avatar = all.getOrNull(index)
                    if (avatar != null) {
                        avatar.visible()
                        if (guestTeamPkPlayerInfo.avatar.isEmpty()) {
                            avatar.setImageResource(R.drawable.vb)
                        }else{
                            avatar.loadUrl(guestTeamPkPlayerInfo.avatar)
                        }
                    }
                }
            }
            // Always fills three rows for yellow, whatever the contributor count. A missing
            // contributor shows the placeholder avatar and "-". The badge image depends only on
            // the row: the first, then the second, then the third image for every later index.
            listOf(binding.crownIcon, binding.levelIcon, binding.statusIcon).forEachIndexed { index, itemBinding ->
                val data = info.yellowContributors.getOrNull(index)
                if (data != null) {
                    itemBinding.avatarView.loadUrl(data.headIconUrl)
                    itemBinding.titleView.setText(NumberFormatter.format(data.contributedCharmValue))
                }else{
                    itemBinding.avatarView.loadUrl("https://assets-b.example/as/app126-static/84385/EmptyAvatar.png")
                    itemBinding.titleView.setText("-")
                }
                itemBinding.imageView.setImageUrl(when (index) {
                    0 -> "https://assets-b.example/as/app126-static/84385/mvp.png"
                    1 -> "https://assets-b.example/as/app126-static/84385/top2.png"
                    else -> "https://assets-b.example/as/app126-static/84385/top3.png"
                })
            }
            // The blue contributors get the same three rows, with the same placeholders and
            // position badges.
            listOf(binding.badge1, binding.badge2, binding.badge3).forEachIndexed { index, itemBinding ->
                val data = info.blueContributors.getOrNull(index)
                if (data != null) {
                    itemBinding.avatarView.loadUrl(data.headIconUrl)
                    itemBinding.titleView.setText(NumberFormatter.format(data.contributedCharmValue))
                }else{
                    itemBinding.avatarView.loadUrl("https://assets-b.example/as/app126-static/84385/EmptyAvatar.png")
                    itemBinding.titleView.setText("-")
                }
                itemBinding.imageView.setImageUrl(when (index) {
                    0 -> "https://assets-b.example/as/app126-static/84385/mvp.png"
                    1 -> "https://assets-b.example/as/app126-static/84385/top2.png"
                    else -> "https://assets-b.example/as/app126-static/84385/top3.png"
                })
            }
            // The close listener is attached only when result info exists.
            binding.badgeImage.setOnClickListener(DrawResultCloseListener(this))
        } else {
            YYLog.info("GuestPk_GuestPKDrawResultDialog", "resultInfo is null")
        }

        // The runnable is posted whether or not info was present, so even an empty dialog gets the
        // 30-second timeout.
        ThreadUtils.postDelayed(timeoutRunnable, 30000L)
    }

    companion object {
        const val INIT_FLAG = 0
    }
}
