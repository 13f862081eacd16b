/*
 * Shows a guest PK round's result as a centered dialog. onCreate reads the parcelled result from
 * the arguments, onCreateView inflates the binding, and onViewCreated fills the views. It picks a
 * colour style from the result code and image, shows one highlighted player, up to five more
 * players in charm order, and the top three contributors. onViewCreated also posts a task that
 * closes the dialog after 30 seconds, and onDestroy removes that task so it cannot run once the
 * fragment is destroyed.
 */
package sg.dalvadex.live.pk.guest.view.play

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import sg.cymeza.voicechat.CharmComparator
import sg.cymeza.voicechat.CloseClickListener
import sg.cymeza.voicechat.DismissDialogRunnable
import sg.cymeza.voicechat.FragmentEventRegistrar
import sg.cymeza.voicechat.GuestPkResultBinding
import sg.cymeza.voicechat.ListUtils
import sg.cymeza.voicechat.NumberFormatter
import sg.cymeza.voicechat.PkInviteUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.VersionChecker2
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.WindowSizeUtils
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.pk.guest.models.services.IGuestPkPlayEvent
import sg.dalvadex.live.widget.dialog.LiveDialogFragment

class GuestPkResultDialog : LiveDialogFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException, so
     * only use it from onViewCreated onward.
     */
    lateinit var binding: GuestPkResultBinding
    @JvmField
    var resultInfo: IGuestPkPlayEvent.ShowResultDialog? = null
    @JvmField
    val dismissTask: Runnable = DismissDialogRunnable(this)

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // The single-argument getParcelable is deprecated, which is why onCreate carries the
            // deprecation suppression.
            resultInfo = it.getParcelable("info")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GuestPkResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupWindow(window: Window) {
        // Leaves 84 dp of horizontal margin in total; for example, a 1080 px wide screen at
        // density 3 gives 1080 - 252 = 828 px of width, while the height wraps the content.
        window.setLayout(WindowSizeUtils.getScreenWidth() - ScreenUtils.dpToPx(84), ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this the pending 30-second dismiss could still run after the fragment is
        // destroyed.
        ThreadUtils2.removeCallbacks(dismissTask)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the null check, so it happens whether or not a result was supplied.
        FragmentEventRegistrar.register(this)

        PkInviteUtils.dismissWhenLined(this)

        // A local copy lets Kotlin smart-cast the mutable field to non-null inside the else
        // branch.
        val resultInfo = resultInfo
        if (resultInfo == null) {
            YYLog.info("GuestPk_GuestPkResultDialog", "resultInfo is null")
        } else {
            binding.resultImage.setImageUrl(resultInfo.resultAnim)
            // For results 1-4 the style follows the result image: the lose image selects style 2
            val result = when {
                // Any result code other than 1 to 4 yields style 0, which takes the else colours
                // below.
                resultInfo.result == 1 || resultInfo.result == 3 -> {
                    if (resultInfo.resultAnim == "https://static-web.live-cdn.example/as/fhab-static/84385/LOSE.png") {
                        2
                    } else {
                        1
                    }
                }
                resultInfo.result == 2 || resultInfo.result == 4 -> {
                    if (resultInfo.resultAnim == "https://static-web.live-cdn.example/as/fhab-static/84385/LOSE.png") {
                        2
                    } else {
                        1
                    }
                }
                else -> {
                    0
                }
            }

            // Style 1 and style 2 each get their own gradient pair; everything else, including 0,
            // shares the fallback pair.
            val backgroundBeginColor: Int
            val backgroundEndColor: Int
            when (result) {
                1 -> {
                    backgroundBeginColor = ResourceHelper.getColor(R.color.nt)
                    backgroundEndColor = ResourceHelper.getColor(R.color.p0)
                }
                2 -> {
                    backgroundBeginColor = ResourceHelper.getColor(R.color.ld)
                    backgroundEndColor = ResourceHelper.getColor(R.color.j9)
                }
                else -> {
                    backgroundBeginColor = ResourceHelper.getColor(R.color.lf)
                    backgroundEndColor = ResourceHelper.getColor(R.color.j1)
                }
            }

            // Vertical gradient from the begin colour to the end colour with 20 dp rounded
            // corners.
            val backgroundDrawable = VersionChecker2.createGradientBackground(
                backgroundBeginColor,
                backgroundEndColor,
                ScreenUtils.dpToPx(20).toFloat(),
                GradientDrawable.Orientation.TOP_BOTTOM
            )
            binding.contentLayout.background = backgroundDrawable

            // This colour is reused for every player's charm text, so the player rows follow the
            // same style as the title.
            val titleTextColor = when (result) {
                1 -> ResourceHelper.getColor(R.color.ni)
                2 -> ResourceHelper.getColor(R.color.ja)
                else -> ResourceHelper.getColor(R.color.g_)
            }
            binding.titleText.apply {
                setTextColor(titleTextColor)
                text = resultInfo.title
            }

            // Copied into a new mutable list so the highlighted player can be removed without
            // touching resultInfo.showPlayers.
            val sortedPlayers = resultInfo.showPlayers.toMutableList()

            // Step 1: Find MVP player (the one with isMvp = true)
            // If there isn't one, find the player with the highest charm value
            val mvpPlayer = sortedPlayers.find { it.isMvp } ?: sortedPlayers.maxByOrNull { it.charm }
            // The first player flagged isMvp wins; otherwise maxByOrNull picks the first player
            // with the highest charm, and an empty list gives null, which hides this view.
            binding.mvpPlayer.apply {
                if (mvpPlayer != null) {
                    if (mvpPlayer.avatar.isEmpty()) {
                        avatarView.setImageResource(R.drawable.vb)
                    } else {
                        avatarView.loadUrl(mvpPlayer.avatar)
                    }
                    charmText.setTextColor(titleTextColor)
                    charmText.text = NumberFormatter.format(mvpPlayer.charm)

                    // A highlighted player with zero or negative charm is still shown, but without
                    // the frame image.
                    if (mvpPlayer.charm > 0) {
                        avatarFrame.setImageUrl("https://static-web.app-cdn.example/as/app126-static/84385/mvp.png")
                    } else {
                        ViewUtils2.hideView(avatarFrame)
                    }

                    // Removing the highlighted player keeps it out of the five slots below; remove
                    // drops only the first equal element.
                    sortedPlayers.remove(mvpPlayer)
                } else {
                    ViewUtils2.hidePlayer(this)
                }
            }

            // Step 2: Sort the remaining players
            val remainingPlayers = ListUtils.sortedList(sortedPlayers, CharmComparator())

            // Step 3: Fill the five player slots; slots without a player are hidden
            val playerBindings = listOf(
                binding.slot1,
                binding.slot2,
                binding.slot3,
                binding.slot4,
                binding.slot5
            )

            // Slot i shows the i-th remaining player, so with three remaining players slots 4 and
            // 5 are hidden, and any players past the fifth are not shown.
            for ((index, playerBinding) in playerBindings.withIndex()) {
                val remainingPlayer = ListUtils.getOrNullAt(index, remainingPlayers)
                playerBinding.apply {
                    if (remainingPlayer != null) {
                        if (remainingPlayer.avatar.isEmpty()) {
                            avatarView.setImageResource(R.drawable.vb)
                        } else {
                            avatarView.loadUrl(remainingPlayer.avatar)
                        }
                        charmText.setTextColor(titleTextColor)
                        charmText.text = NumberFormatter.format(remainingPlayer.charm)
                    } else {
                        ViewUtils2.hidePlayer(this)
                    }
                }
            }

            // Contributor 0 fills the large top view; contributors 1 and 2 fill the two smaller
            // items below, and missing ones show a placeholder avatar and "-".
            val topContributor = ListUtils.getOrNullAt(0, resultInfo.showContributors)
            binding.topContributor.apply {
                if (topContributor != null) {
                    avatarView.loadUrl(topContributor.headIconUrl)
                    charmText.text = NumberFormatter.format(topContributor.contributedCharmValue)
                } else {
                    avatarView.loadUrl("https://static-web.app-cdn.example/as/app126-static/84385/EmptyAvatar.png")
                    charmText.text = "-"
                }
                // Frame and text colour are set whether or not a contributor exists.
                avatarFrame.setImageUrl("https://static-web.app-cdn.example/as/app126-static/84385/mvp.png")
                charmText.setTextColor(ResourceHelper.getColor(R.color.qg))
            }

            listOf(
                binding.top2Item,
                binding.top3Item
            ).forEachIndexed { index, itemBinding ->
                itemBinding.imageView.setImageUrl(
                    if (index == 0) {
                        "https://static-web.app-cdn.example/as/app126-static/84385/top2.png"
                    } else {
                        "https://static-web.app-cdn.example/as/app126-static/84385/top3.png"
                    }
                )

                // The offset skips the contributor already shown on top: item 0 (top2) takes
                // contributor 1, and item 1 (top3) takes contributor 2.
                val topContributor = ListUtils.getOrNullAt(index + 1, resultInfo.showContributors)
                itemBinding.apply {
                    if (topContributor != null) {
                        avatarView.loadUrl(topContributor.headIconUrl)
                        titleView.text = NumberFormatter.format(topContributor.contributedCharmValue)
                    } else {
                        avatarView.loadUrl("https://static-web.app-cdn.example/as/app126-static/84385/EmptyAvatar.png")
                        titleView.text = "-"
                    }
                }
            }

            // Attached only when a result exists; otherwise the 30-second timer is what closes the
            // dialog.
            binding.closeButton.setOnClickListener(CloseClickListener(this))
        }

        // Posted each time the view is created, whether or not a result was supplied; onDestroy
        // removes it.
        ThreadUtils2.postDelayed(dismissTask, 30_000L)
    }

    companion object {
        const val MODE = 0
    }
}
