/*
 * Shows a bottom sheet that ranks the users who contributed to one guest's score. It also has a
 * bar showing the viewer's own standing and a shortcut to send that guest a gift. The uid and
 * score come from the fragment arguments. init builds the views, then initData subscribes to the
 * view model and asks it to load the list, while a user-info fetch fills the header through the
 * view model's events. Each loaded response fills either the list or the empty view, and its
 * bottom item sets the gift id and count that the send button reads later.
 */
package sg.dalvadex.live.ranking.room

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.ActivityUtils
import sg.cymeza.voicechat.BaseRecyclerBinder
import sg.cymeza.voicechat.BindingViewHolder8
import sg.cymeza.voicechat.GuestContributionDialogBinding
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.GiftSendInfo
import sg.cymeza.voicechat.GiftSender
import sg.cymeza.voicechat.GiftTabStatReporter
import sg.cymeza.voicechat.GuestContributionUserInfoListener
import sg.cymeza.voicechat.GuestContributionViewModel
import sg.cymeza.voicechat.IntParser
import sg.cymeza.voicechat.GuestContributionItemBinding
import sg.cymeza.voicechat.MultiTypeListAdapter
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.RoomUiHelper
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.UserInfoManager
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.common.refresh.SimpleRefreshListener
import sg.cymeza.voicechat.lazyNone
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.cymeza.voicechat.setThrottledClickListener
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.component.usercard.UserCardDialog
import sg.dalvadex.live.component.usercard.model.UserCardStruct
import sg.dalvadex.live.gift.PaymentVMType
import sg.dalvadex.live.gift.VGiftInfoBean
import sg.dalvadex.live.gift.send.GiftSendParamType
import sg.dalvadex.live.protocol.multi.PCS_MRGuestContriListRes
import sg.dalvadex.live.protocol.rank.MRListIncrRankInfo
import sg.dalvadex.live.protocol.rank.MRListItem
import sg.dalvadex.live.ranking.report.ContributionRankReport

class GuestContributionDialog : CommonBaseBottomDialog() {

    companion object {
        const val TAG = "GuestContributionDialog"
        private const val KEY_UID = "uid"
        private const val KEY_SCORE = "score"

        /** The dialog's lazily read target uid (from its arguments). */
        @JvmStatic
        fun createContent(dialog: GuestContributionDialog): Any = dialog.targetUid
    }

    /**
     * Falls back to -1 only when there is no arguments bundle; a bundle without the key yields 0
     * from getInt. The value is read once, on first access.
     */
    private val targetUid: Int by lazyNone {
        arguments?.getInt(KEY_UID) ?: -1
    }
    /**
     * Zero or less makes the header show a fixed string instead of a number.
     */
    private val mScore: Int by lazyNone {
        arguments?.getInt(KEY_SCORE) ?: 0
    }

    private val viewModel: GuestContributionViewModel by viewModels()
    private val guestAdapter = MultiTypeListAdapter<MRListItem>()

    /**
     * These are defaults until a response's reserve map supplies values. refreshUserRankData
     * overwrites them on every load, and the send button parses them. mGiftIcon is used as a key
     * into reserve, not as an image itself.
     */
    private var mGiftId = "7"
    private var mGiftCnt = "1"
    private var mGiftIcon: String = "giftIcon"

    /**
     * Assigned in insertWholeViewInstead, so init, onStart and the observers must only run after
     * that call.
     */
    private lateinit var binding: GuestContributionDialogBinding

    private fun initData() {
        // Both observers follow the dialog's lifecycle. contributions drives the list and the
        // bottom bar, and events carries the guest's UserInfoStruct for the header.
        viewModel.contributions.observe(this, ::onGuestListLoaded)
        viewModel.events.observe(this, ::refreshGuestInfo)
        viewModel.loadContributions(targetUid)
        UserInfoManager.getInstance().fetchUserInfo(
            targetUid,
            GuestContributionUserInfoListener(viewModel)
        )
    }

    private fun initView() {
        binding.let { b ->
            b.btnClose.setDebouncedClickListener {
                dismiss()
            }
            b.coverImage.setImageUrl("https://static-web.example/as/app126-static/list/bj.png")

            // Only a pull-down triggers a reload; onGuestListLoaded stops the spinner when the
            // reply arrives.
            b.refreshLayout.let {
                it.setLoadMoreEnable(false)
                it.setSimpleRefreshListener(object : SimpleRefreshListener() {
                    override fun onRefresh() {
                        viewModel.loadContributions(targetUid)
                    }
                })
            }

            guestAdapter.register(MRListItem::class.java, RankItemBinder(::openUserCard))
            b.recyclerView.let {
                it.layoutManager = LinearLayoutManager(context)
                it.adapter = guestAdapter
            }

            // Throttled to one send per 500 ms. It sends the current mGiftId and mGiftCnt to
            // targetUid alone, falling back to id 7 and count 0 when a value does not parse. The
            // sender comes from the unwrapped host activity's component. If any step yields null,
            // nothing is sent, but the dialog still dismisses.
            b.contentAdapter.llSend.setThrottledClickListener(500L) {
                val gifts = arrayListOf(targetUid)
                val info =
                    VGiftInfoBean().apply {
                        vGiftTypeId = IntParser.parseOrDefault(7, mGiftId)
                        giftType = 1
                    }
                GiftTabStatReporter.giftTabEnterFrom = "55"
                (activity?.let { ViewUtils2.unwrapActivity(it) } as? CompatBaseActivity<*>)?.component
                    ?.get(GiftSender::class.java)
                    ?.sendGift(
                        info, gifts,
                        IntParser.parseOrDefault(0, mGiftCnt),
                        1, "", null,
                        PaymentVMType.DEFAULT,
                        GiftSendParamType.MULTI_ROOM_SEND_GIFT.param(),
                        GiftSendInfo(
                            "2", info,
                            IntParser.parseOrDefault(0, mGiftCnt), gifts
                        )
                    )
                dismiss()
            }

            ContributionRankReport.report(1, 2, 0)
        }

    }

    private fun onGuestListLoaded(res: PCS_MRGuestContriListRes) {
        // Cleared on every response, empty or not, so the spinner never stays up after a reload.
        binding.refreshLayout.isRefreshing = false
        if (res.rankList.isEmpty()) {
            binding.viewEmpty.visibility = View.VISIBLE
            // Clearing the adapter removes rows left over from a previous load.
            guestAdapter.clearList()
        } else {
            binding.viewEmpty.visibility = View.GONE
            guestAdapter.submitList(res.rankList)
        }
        val bottemItem = res.bottemItem
        // The bottom bar needs a valid guest entry; it is never shown on one's own list
        if (bottemItem.userInfos == null || bottemItem.userInfos.get("uid").isNullOrEmpty() || bottemItem.userInfos?.get(
                "uid"
            ) == "0"
        ) {
            ViewUtils2.hideView(binding.contentAdapter.clBottom)
        } else {
            // When the viewer opens their own list, the bar is hidden. refreshUserRankData still
            // runs, so the gift id and count are updated anyway.
            val his = targetUid == UserInfoHelper.SafeUserInfo.getUidOrZero()
            ViewUtils2.setViewVisible(binding.contentAdapter.clBottom, !his)
            refreshUserRankData(item = bottemItem, res.incrRankGiftInfo)
        }
    }

    private fun refreshGuestInfo(info: UserInfoStruct?) {
        binding.let { b ->
            b.avatar.loadUrl(info?.headUrl ?: "")
            b.subtitleView.text = info?.name ?: ""
            // A positive score is shown through formatWithCommas; otherwise the string comes from
            // NewResourceUtils. If that throws, ResourceUtils supplies the same id instead.
            b.titleView.text = if (mScore > 0)
                RoomUiHelper.formatWithCommas(mScore.toLong())
            else try {
                NewResourceUtils.getString(R.string.ow)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.ow)
            }
        }
    }

    private fun refreshUserRankData(
        item: MRListItem,
        info: MRListIncrRankInfo,
    ) {
        binding.contentAdapter.let { b ->
            with(b) {
                // A null reserve or a missing key restores the defaults, so values from an earlier
                // response do not linger.
                mGiftId = info.reserve?.get("giftId") ?: "7"
                mGiftCnt = info.reserve?.get("giftCnt") ?: "1"

                // Rank 0 hides the index. Ranks above 10 are capped for display: rank 4 shows "4",
                // rank 37 shows "10+".
                if (item.rank == 0) {
                    rankIndex?.let { ViewUtils2.hideView(it) }
                } else {
                    rankIndex?.let {
                        ViewUtils2.showView(it)
                        it.text = if (item.rank > 10) {
                            "10+"
                        } else {
                            item.rank.toString()
                        }
                    }
                }
                nameView.text = item.userInfos.get("nick_name") ?: ""
                avatar.loadUrl(item.userInfos.get("data1") ?: "")
                val score = item.score
                val numVal = RoomUiHelper.formatWithCommas(score.toLong())
                scoreView.text = numVal
                // A score of zero or less hides both the number and the coin icon.
                ViewUtils2.setViewVisible(scoreView, score > 0)
                ViewUtils2.setViewVisible(coinIcon, score > 0)
                // The string is picked by rank band (0, 1, up to 10, above 10), and each is
                // formatted with scoreDiff. A negative rank would take the up-to-10 branch, since
                // only rank <= 10 is checked there.
                if (item.rank == 0) {
                    scoreDiffView?.text =
                        NewResourceUtils.getString(R.string.a5y, info.scoreDiff)
                } else if (item.rank == 1) {
                    scoreDiffView?.text =
                        NewResourceUtils.getString(R.string.fd, info.scoreDiff)
                } else if (item.rank <= 10) {
                    scoreDiffView?.text =
                        NewResourceUtils.getString(R.string.fc, info.scoreDiff)
                } else {
                    scoreDiffView?.text =
                        NewResourceUtils.getString(R.string.fb, info.scoreDiff)
                }
                RoomUiHelper.setLabelAndImage(
                    labelText, giftIcon, mGiftCnt, info.reserve?.get(mGiftIcon)
                )
            }
        }
    }

    /**
     * The card is shown before this dialog dismisses, while its fragmentManager is still available
     * to showUserCardDialog.
     */
    private fun openUserCard(uid: Int) {
        showUserCardDialog(uid)
        dismiss()
    }

    private fun showUserCardDialog(uid: Int) {
        val params = UserCardStruct(uid, null, false, null, true, true, false, true, null, true)
        // With no manager the card is silently skipped.
        val manager = fragmentManager ?: return
        UserCardDialog().apply {
            setCardArguments("17", params)
        }.show(manager)
    }

    override fun init() {
        // If the host activity is invalid, no views or observers are set up and no load is
        // requested.
        if (ActivityUtils.isInvalid(activity)) return
        initView()
        initData()
    }

    override fun insertWholeViewInstead(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
    ): View {
        // A tap outside the sheet cancels it.
        setCanceledOnTouchOutside(true)
        setWholeViewClickable(true)
        return GuestContributionDialogBinding.inflate(inflater, viewGroup, false).also {
            binding = it
        }.root
    }

    override fun onStart() {
        super.onStart()
        binding.run {
            // Sets the sheet to three quarters of the screen height. The multiplication happens
            // first in integer math, so a 2400 px screen gives 1800 px.
            ViewUtils2.setHeight(ResourceUtils.getDisplayMetrics().heightPixels * 3 / 4, root)
        }
    }

    /**
     * Always registers under TAG, so callers pass only a manager.
     */
    override fun show(manager: FragmentManager) {
        super.show(manager, TAG)
    }

    /**
     * Renders one ranking row per MRListItem and hands the row's uid to the supplied callback when
     * it is tapped.
     */
    class RankItemBinder(
        private val onItemClick: (uid: Int) -> Unit,
    ) : BaseRecyclerBinder<MRListItem, RecyclerView.ViewHolder>() {

        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: RecyclerView,
        ): RecyclerView.ViewHolder {
            return BindingViewHolder8<GuestContributionItemBinding>(
                GuestContributionItemBinding.inflate(inflater, parent, false)
            )
        }

        override fun bindItem(holder: RecyclerView.ViewHolder, item: MRListItem) {
            holder as BindingViewHolder8<GuestContributionItemBinding>
            holder.binding.run {
                // Shows the raw rank and hides the badge for rank 0 or less. Unlike the bottom
                // bar, ranks above 10 are not capped.
                badgeText.text = item.rank.toString()
                ViewUtils2.setViewVisible(badgeText, item.rank > 0)
                subtitleText.text = item.userInfos.get("nick_name") ?: ""
                avatar.loadUrl(item.userInfos.get("data1") ?: "")
                root.setDebouncedClickListener {
                    onItemClick.invoke(item.uid)
                }
                // Despite its name, nameText holds the formatted score; the nickname goes to
                // subtitleText.
                nameText.text = RoomUiHelper.formatWithCommas(item.score.toLong())
            }
        }
    }
}
