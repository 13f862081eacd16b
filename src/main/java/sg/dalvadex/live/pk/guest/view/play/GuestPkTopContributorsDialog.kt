/*
 * Shows a dialog, three quarters of the display height, that lists top contributors for either a
 * team or a mic uid. The companion's show rejects calls where both ids are negative and stores
 * team, micUid and teamOfMicUid in the arguments, which onCreate reads back with -1 defaults.
 * onViewCreated shows the loading view and fetches the list from GuestPkRepo, then swaps in either
 * the empty view or a RecyclerView backed by ContributorAdapter. onStart wires the close button
 * and picks the title from team, and onDestroyView drops the binding.
 */
package sg.dalvadex.live.pk.guest.view.play

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator
import com.yy.iheima.image.avatar.YYAvatar
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.AppUtils4
import sg.cymeza.voicechat.DismissClickListener
import sg.cymeza.voicechat.FragmentEventRegistrar
import sg.cymeza.voicechat.GuestPkRepo
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.TopContributorClickListener
import sg.cymeza.voicechat.TopContributorsBinding
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.micconnect.multi.dialog.BaseDialog
import sg.dalvadex.live.protocol.vs.PkRoomFansInfo

internal class GuestPkTopContributorsDialog : BaseDialog<AlbumTabPresenter>() {

    companion object DialogLauncher {

        private const val TAG = "GuestPk_GuestPkTopContributorsDialog"

        private const val BUNDLE_KEY_TEAM = "TEAM"

        private const val BUNDLE_KEY_MIC_UID = "MIC_UID"

        private const val BUNDLE_KEY_TEAM_OF_MIC_UID = "TEAM_OF_MIC_UID"

        @JvmStatic
        fun show(manager: FragmentManager, team: Int = -1, micUid: Int = -1, teamOfMicUid: Int = -1) {
            // At least one id is needed: show(manager) with both left at -1 logs and returns
            // without showing anything, while show(manager, micUid = 5) passes.
            if (team < 0 && micUid < 0) {
                YYLog.error(TAG, "show invalid params, team:$team, micUid:$micUid")
                return
            }
            val dialog = GuestPkTopContributorsDialog()
            // A new dialog normally has no arguments, so the first branch builds the bundle,
            // skipping the assignment for a fragment that is already added or state-saved.
            val args = dialog.arguments
            if (args == null) {
                if (!dialog.isAdded && !dialog.isStateSaved) {
                    dialog.arguments = Bundle().apply {
                        putInt(BUNDLE_KEY_TEAM, team)
                        putInt(BUNDLE_KEY_MIC_UID, micUid)
                        putInt(BUNDLE_KEY_TEAM_OF_MIC_UID, teamOfMicUid)
                    }
                }
            } else {
                args.putInt(BUNDLE_KEY_TEAM, team)
                args.putInt(BUNDLE_KEY_MIC_UID, micUid)
                args.putInt(BUNDLE_KEY_TEAM_OF_MIC_UID, teamOfMicUid)
            }
            dialog.show(manager, TAG)
        }
    }

    /**
     * -1 means no team was given; besides the fetch, it selects the title and, when micUid is not
     * positive, the charm icon.
     */
    private var team = -1

    private var micUid: Int = -1

    /**
     * Team of the mic owner, used only for the charm icon and only when micUid is positive.
     */
    private var teamOfMicUid: Int = -1

    /**
     * Set by initView and cleared in onDestroyView, so every access uses safe calls and becomes a
     * no-op once the view is gone.
     */
    private var binding: TopContributorsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            team = it.getInt(BUNDLE_KEY_TEAM, -1)
            micUid = it.getInt(BUNDLE_KEY_MIC_UID, -1)
            teamOfMicUid = it.getInt(BUNDLE_KEY_TEAM_OF_MIC_UID, -1)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fh
    }

    override fun getDialogHeight(): Int {
        // For example, a 2400 px tall display gives 2400 * 3 / 4 = 1800 px.
        return AppUtils4.getDisplayMetrics2().heightPixels * 3 / 4
    }

    override fun initView(view: View) {
        binding = TopContributorsBinding.bind(view)
    }

    override fun configureDialog(dialog: Dialog) {
    }

    override fun initPresenter() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        binding?.closeBtn?.setOnClickListener(DismissClickListener(this))
        // Teams 1 and 2 each have their own title; any other value, including -1 for a mic-uid
        // query, falls back to a third string.
        val title = when (team) {
            1 -> AppUtils4.getString2(R.string.a22)
            2 -> AppUtils4.getString2(R.string.a21)
            else -> AppUtils4.getString2(R.string.y1)
        }
        binding?.tvTitle?.text = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentEventRegistrar.register(this)
        // The view starts in the loading state once; the fetch below switches to the list or empty
        // view when it completes, and a later start keeps what it showed.
        binding?.loadingView?.visibility = View.VISIBLE
        binding?.emptyContainer?.visibility = View.GONE
        binding?.topContributorsList?.visibility = View.GONE
        // The view lifecycle scope cancels the fetch when the view is destroyed; a null result and
        // an empty result both lead to the empty view.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = GuestPkRepo.getTopContributors(team, micUid)
            if (result.isNullOrEmpty()) {
                binding?.loadingView?.visibility = View.GONE
                binding?.emptyContainer?.visibility = View.VISIBLE
                binding?.topContributorsList?.visibility = View.GONE
            } else {
                LogFacade.info(TAG, "qryGroupFansContributeList(). onSuccess. fansInfoList=$result")
                binding?.loadingView?.visibility = View.GONE
                binding?.emptyContainer?.visibility = View.GONE
                binding?.topContributorsList?.apply {
                    visibility = View.VISIBLE
                    layoutManager = LinearLayoutManager(this@GuestPkTopContributorsDialog.context, RecyclerView.VERTICAL, false)
                    itemAnimator = DefaultItemAnimator()
                    // The adapter takes the dialog's context, which is nullable, for inflating
                    // rows.
                    adapter = ContributorAdapter(this@GuestPkTopContributorsDialog.context, result)
                }
            }
        }
    }

    /**
     * Binds each PkRoomFansInfo to a row showing its rank, avatar, nickname and contributed charm,
     * with a team-dependent charm icon and a rank image on the first three rows.
     */
    inner class ContributorAdapter(
        private val context: Context?,
        private val fansInfoList: List<PkRoomFansInfo>?
    ) : RecyclerView.Adapter<ContributorViewHolder>() {

        override fun onBindViewHolder(holder: ContributorViewHolder, position: Int) {
            // getItemCount reports 0 for a null list, so this return only satisfies the nullable
            // type.
            val fansInfo = fansInfoList?.get(position) ?: return
            // Rank is 1-based: position 0 shows "1".
            holder.rankView?.text = "${position + 1}"
            holder.avatarView?.loadUrl(fansInfo.headIconUrl)
            holder.nicknameView?.text = fansInfo.nickName
            holder.charmView?.text = "${fansInfo.contributedCharmValue}"

            // With a mic uid given, the charm icon follows that mic owner's team
            val myTeam = if (micUid > 0) {
                this@GuestPkTopContributorsDialog.teamOfMicUid
            } else {
                this@GuestPkTopContributorsDialog.team
            }
            // Team 2 gets one drawable and every other value, including -1, gets the other.
            // Example: micUid 7 with teamOfMicUid 2 picks ahe whatever team is; micUid 0 passes
            // show's check but is not positive, so team decides.
            val icon = AppContextHolder.context.run {
                val iconRes = if (myTeam == 2) {
                    R.drawable.ahe
                } else {
                    R.drawable.ahf
                }
                getDrawable(iconRes)
            }
            // setCompoundDrawables draws nothing without bounds, so they are set to the intrinsic
            // size; a null drawable leaves the charm text without an icon.
            icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
            holder.charmView?.setCompoundDrawables(icon, null, null, null)

            // Only rows 0 to 2 get a rank image; every other row hides it, which also clears a
            // recycled holder that showed one.
            when (position) {
                0 -> {
                    holder.rankIconView?.setImageResource(R.drawable.qw)
                    holder.rankIconView?.visibility = View.VISIBLE
                }

                1 -> {
                    holder.rankIconView?.setImageResource(R.drawable.qy)
                    holder.rankIconView?.visibility = View.VISIBLE
                }

                2 -> {
                    holder.rankIconView?.setImageResource(R.drawable.r0)
                    holder.rankIconView?.visibility = View.VISIBLE
                }

                else -> {
                    holder.rankIconView?.visibility = View.GONE
                }
            }
            holder.itemView.setOnClickListener(TopContributorClickListener(holder, fansInfo))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContributorViewHolder {
            // attachToRoot is false because RecyclerView attaches rows itself; parent still
            // supplies the layout params.
            val view = LayoutInflater.from(context).inflate(R.layout.ml, parent, false)
            return ContributorViewHolder(view)
        }

        override fun getItemCount(): Int {
            return fansInfoList?.size ?: 0
        }
    }

    /**
     * Looks up each row view once per holder; the fields are nullable because findViewById returns
     * null when the row layout lacks that id.
     */
    inner class ContributorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rankView: TextView? = itemView.findViewById(R.id.tvRank)
        val rankIconView: ImageView? = itemView.findViewById(R.id.rankIcon)
        val avatarView: YYAvatar? = itemView.findViewById(R.id.itemAvatar)
        val nicknameView: TextView? = itemView.findViewById(R.id.itemNickname)
        val charmView: TextView? = itemView.findViewById(R.id.itemCharm)
    }
}
