/*
 * Drives the room's member entry panel: a rounded container with a member-count title, a
 * horizontal strip of member items and an empty-state text. onReset, also reached through
 * initViews, binds the views once, styles them and subscribes to the view model's count and member
 * LiveData, then calls onStart to place the panel's top margin. When the room-init bus event
 * arrives, onEvent asks ChatRoomUsersHelper for chat room users and hands it a UserListCallback
 * built around the view model. onCreate and onDestroy pair the view model's pushClient with
 * LiveVideoLet.
 */
package sg.dalvadex.live.room.memlist

import android.graphics.drawable.GradientDrawable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import sg.cymeza.voicechat.ChatRoomUsersHelper
import sg.cymeza.voicechat.ChatStateListener
import sg.cymeza.voicechat.ClickDispatcher5
import sg.cymeza.voicechat.ColorResolver
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.DisplayInfoProvider
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.RoomDataManager
import sg.cymeza.voicechat.RoomTypeUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.Marker11
import sg.cymeza.voicechat.MemberEntryViewModel
import sg.cymeza.voicechat.MembersAdapter
import sg.cymeza.voicechat.MembersEntryHolder
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.SeatConfig
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.SpacingItemDecoration4
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.UserListCallback
import sg.cymeza.voicechat.ViewFinder
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.manager.live.LiveVideoLet
import sg.dalvadex.live.mvvm.BaseMvvmComponent
import sg.cymeza.voicechat.ComponentEvent

class MembersEntryComponent(help: ComponentHelp<*>) :
    BaseMvvmComponent(help), Marker11, ChatStateListener {
    private val memberViewModel: MemberEntryViewModel by BaseMvvmComponent.createViewModelDelegate(
        this,
        MemberEntryViewModel::class,
        { viewModelStore },
        null
    )

    @JvmField
    var viewHolder: MembersEntryHolder? = null
    @JvmField
    var membersAdapter: MembersAdapter? = null

    @JvmField
    val landscapeTopMargin = DimenUtils.dpToPx(70)
    @JvmField
    var marginTop = 0
    /**
     * Reports the panel's top offset as the last recorded display margin plus ENTRY_MARGIN, the
     * same sum onStart applies outside room mode 60.
     */
    override fun getState(): Int = marginTop + ENTRY_MARGIN

    override fun initViews() = onReset()

    override fun onReset() {
        LogFacade.info("membersEntry", "initView")
        // Views are bound only once; any later reset just re-runs the margin update.
        if (viewHolder != null) {
            onStart()
            return
        }
        val view = (view as ComponentHost).findViewById<View>(R.id.layout_audience_list_entry)
        // Each required child is looked up in turn; the first one missing is reported by its id.
        var missingId = R.id.divider_ver
        if (ViewFinder.findChildView<View>(R.id.divider_ver, view) != null) {
            missingId = R.id.rv_members_list
            val membersList = ViewFinder.findChildView(R.id.rv_members_list, view) as RecyclerView?
            if (membersList != null) {
                missingId = R.id.tv_members_count
                val membersCount = ViewFinder.findChildView(R.id.tv_members_count, view) as TextView?
                if (membersCount != null) {
                    missingId = R.id.tv_members_empty_content
                    val emptyContent =
                        ViewFinder.findChildView(R.id.tv_members_empty_content, view) as TextView?
                    if (emptyContent != null) {
                        val layoutRoomMemEntry = view as ConstraintLayout
                        val holder =
                            MembersEntryHolder(layoutRoomMemEntry, membersList, membersCount, emptyContent)
                        // One dispatcher serves both the container click and the adapter, so taps
                        // on the panel and on its items reach the same handler.
                        val listener = ClickDispatcher5(this, 2)
                        layoutRoomMemEntry.setOnClickListener(listener)

                        // Only the fill colour depends on the room mode; both branches build a
                        // rectangle that then gets an 8dp corner radius.
                        val gd = (if (SeatConfig.instance().roomMode == 60) {
                            GradientBackgroundConfig().apply {
                                shape = GradientDrawable.RECTANGLE
                                solidColor = ColorResolver.getColor(R.color.ux)
                            }
                        } else {
                            GradientBackgroundConfig().apply {
                                shape = GradientDrawable.RECTANGLE
                                solidColor = ColorResolver.getColor(R.color.uz)
                            }
                        }).apply { setCornerRadius(DimenUtils.dpToPx(8)) }.createDrawable()
                        layoutRoomMemEntry.background = gd
                        val membersAdapter = MembersAdapter(listener)
                        this.membersAdapter = membersAdapter
                        holder.membersList.adapter = membersAdapter
                        holder.membersList.layoutManager =
                            NonScrollLinearLayoutManager(RecyclerView.HORIZONTAL, false)
                        val margin = DimenUtils.dpToPx(6)
                        holder.membersList.addItemDecoration(
                            SpacingItemDecoration4(RecyclerView.HORIZONTAL, margin)
                        )
                        // viewHolder is assigned before the observers are registered, so the
                        // non-null assertions inside them find it set.
                        viewHolder = holder
                        memberViewModel.memberCount.observe(
                            this,
                            Observer { count: Int? ->
                                viewHolder!!.title.text = ResourceUtils.getString(R.string.str_member_king_number, count)
                            })
                        // A null or empty list hides the strip and shows the empty text without
                        // clearing the adapter; a non-empty list swaps the visibility back and
                        // replaces the adapter data.
                        memberViewModel.members.observe(this, Observer { dataList ->
                            if (dataList.isNullOrEmpty()) {
                                viewHolder!!.membersList.visibility = View.GONE
                                viewHolder!!.emptyContent.visibility = View.VISIBLE
                            } else {
                                viewHolder!!.membersList.visibility = View.VISIBLE
                                viewHolder!!.emptyContent.visibility = View.GONE

                                membersAdapter.setNewData(dataList)
                            }
                        })
                        onStart()
                        return
                    }
                }
            }
        }
        // Reached only when a child lookup failed; missingId holds the first absent id, and
        // getResourceName turns it into a readable name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onStart() {
        // When roomMode is 60 the margin is always the fixed 70dp landscapeTopMargin, and
        // marginTop is left unchanged.
        if (SeatConfig.instance().roomMode == 60) {
            val params = viewHolder?.container?.layoutParams as? ViewGroup.MarginLayoutParams
            params?.topMargin = landscapeTopMargin
        } else {
            // toInt truncates, so a provider margin of 120.7 gives 120, and the panel's top margin
            // becomes 120 plus ENTRY_MARGIN in pixels.
            val newMargin = DisplayInfoProvider.instance().topMargin.toInt()
            if (marginTop != newMargin) {
                LogFacade.info("membersEntry", "updateLayout marginTop=$newMargin")
                // marginTop is recorded only once a holder exists, so a call made before the views
                // are bound changes nothing and the next call retries the update.
                viewHolder?.let {
                    marginTop = newMargin
                    val params = it.container?.layoutParams as? ViewGroup.MarginLayoutParams
                    params?.topMargin = marginTop + ENTRY_MARGIN
                }
            }
        }
    }

    override fun getEvents(): Array<ComponentEvent>? = arrayOf(ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT)

    override fun onCreate(provider: LifecycleProvider?) {
        super.onCreate(provider)
        // The callback added here is removed in onDestroy using the same pushClient, so the two
        // calls must stay paired.
        LiveVideoLet.addLiveVideoCallback(memberViewModel.pushClient)
    }

    override fun onDestroy(provider: LifecycleProvider?) {
        super.onDestroy(provider)
        LiveVideoLet.removeLiveVideoCallback(memberViewModel.pushClient)
    }

    override fun onEvent(event: ComponentEvent?, relativeExtra: SparseArray<Any>?) {
        if (event === ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT) {
            val value = memberViewModel
            // Users are pulled only for a nonzero uid; with a uid of 0 the event is ignored.
            if (UserInfoHelper.getUid() != 0) {
                ChatRoomUsersHelper.pullChatRoomUsers(
                    RoomTypeUtils.getRoomType(),
                    RoomDataManager.getInstance().roomId,
                    0,
                    0L,
                    0,
                    0,
                    15,
                    0,
                    0,
                    0,
                    0,
                    "0",
                    false,
                    UserListCallback(value)
                )
            }
        }
    }

    override fun attachParams(registry: ServiceRegistry) {
        // The component registers itself under the ChatStateListener key, and detachParams removes
        // that same key.
        registry.register(ChatStateListener::class.java, this)
    }

    override fun detachParams(registry: ServiceRegistry) {
        registry.remove(ChatStateListener::class.java)
    }

    companion object {
        @JvmField
        val ENTRY_SIZE = DimenUtils.dpToPx(42)
        @JvmField
        val ENTRY_MARGIN = DimenUtils.dpToPx(6)
    }
}
