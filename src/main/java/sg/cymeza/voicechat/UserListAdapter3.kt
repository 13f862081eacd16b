/*
 * Binds CallSettings items to user rows in a RecyclerView. Each row gets an avatar, flag, name,
 * selection state, count badge, joined indicator and host label, and then either a priority tag or
 * a mic action button. Callers fill the three public lists directly: items drives the rows, while
 * joinedUsers and selectedIds only change how rows look. The action button appears only in
 * multi-live rooms, only when the current user owns or manages the room, and only on rows other
 * than their own. Its enabled state comes from the mic connect controller and the item's muted
 * flag.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.room.RoomHelper

class UserListAdapter3(val compact: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Matched against each item's sessionId by uid.
     */
    val joinedUsers = ArrayList<SelectableUserInfo>()
    val selectedIds = ArrayList<Int>()
    val items = ArrayList<CallSettings>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The cast holds because onCreateViewHolder creates a BackgroundViewHolder for every view
        // type.
        val viewHolder = holder as BackgroundViewHolder
        val itemUid = item.sessionId

        val isJoined = joinedUsers.any { it.userInfo.getUid() == itemUid }
        val isSelected = selectedIds.contains(item.sessionId)

        val binding = viewHolder.binding
        binding.avatar.loadUrl(item.serverUrl)
        binding.flagView.setImageUrl(item.region)
        binding.nameView.setText(item.roomId)

        setSelectedState(binding.selectBox, isSelected)

        val countBadge = binding.genderAge
        // Shown when retryCount is zero or more, e.g. 0 shows and -1 hides.
        countBadge.setVisibility(if (item.retryCount >= 0) View.VISIBLE else View.GONE)
        CountBadgeUtils.applyCountBadge(countBadge, item.retryCount, item.userId)

        binding.muteIcon.setVisibility(if (isJoined) View.VISIBLE else View.GONE)

        // Rebound on every bind so a recycled row never keeps a previous item's listener.
        binding.root.setOnClickListener(ClickHandler6(item, 0))

        val ownerUid = RoomHelper.getSessionState().ownerUid()
        val hostLabel = binding.hostLabel
        // The label is explicitly hidden in the else branch, so a recycled row can't keep a stale
        // host label.
        if (itemUid == ownerUid) {
            val hostText = try {
                NewResourceUtils.getString(R.string.a9u)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.a9u)
            }
            hostLabel.setText(hostText)
            hostLabel.setTextColor(NewResourceUtils.getColor(R.color.no))
            hostLabel.setVisibility(View.VISIBLE)
        } else {
            hostLabel.setVisibility(View.GONE)
        }

        val priority = item.priority
        val tagView = binding.tagView
        val actionButton = binding.actionButton

        // A non-zero priority shows the star tag with its number, e.g. 3 shows "3", hides the
        // action button and returns before any mic button logic.
        if (priority != 0) {
            val starDrawable = ResourceHelper.getDrawable(R.drawable.a2m)
            if (starDrawable != null) {
                // setCompoundDrawables draws using the drawable's own bounds, so a 12dp square is
                // set first.
                starDrawable.setBounds(0, 0,
                    ScreenUtils.dpToPx(12f),
                    ScreenUtils.dpToPx(12f))
            }
            tagView.setCompoundDrawables(starDrawable, null, null, null)
            tagView.setText("" + item.priority)
            tagView.setVisibility(View.VISIBLE)
            actionButton.setVisibility(View.GONE)
            return
        }

        tagView.setVisibility(View.GONE)

        val sessionState = RoomHelper.getSessionState()
        val isMultiLiveRoom = sessionState.isMultiLive()
        val isMyRoom = sessionState.isMyRoom()
        val isManager = sessionState.isManager()

        // Hides the button when the room isn't multi-live, when the user is neither owner nor
        // manager, or when the row is the user's own uid.
        if (!isMultiLiveRoom || (!isMyRoom && !isManager) || item.sessionId == UserInfoHelper.SafeUserInfo.getUidOrZero()) {
            actionButton.setVisibility(View.GONE)
            return
        }

        val bgConfig = GradientBackgroundConfig()
        bgConfig.shape = 0
        bgConfig.solidColor = NewResourceUtils.getColor(R.color.hc)
        bgConfig.setCornerRadius(ScreenUtils.dpToPx(8f))
        actionButton.background = bgConfig.createDrawable()

        val mgr = RoomAccessor.getMicConnectController()
        val isOnMic = mgr.isOnMic(item.sessionId)
        val isIgnored = item.muted

        val textColor: Int
        // Users already on mic or muted get a disabled button with string tf; everyone else gets
        // an enabled button with string so.
        if (isOnMic || isIgnored) {
            actionButton.setEnabled(false)
            actionButton.setText(NewResourceUtils.getString(R.string.tf))
            textColor = R.color.uz
        } else {
            actionButton.setEnabled(true)
            actionButton.setText(NewResourceUtils.getString(R.string.so))
            textColor = R.color.v7
        }

        actionButton.textView.setTextColor(NewResourceUtils.getColor(textColor))
        actionButton.setVisibility(View.VISIBLE)
        actionButton.setOnClickListener(ViewClickHandler(0, item, viewHolder))
    }

    private fun setSelectedState(view: View, selected: Boolean) {
        view.isSelected = selected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BackgroundViewHolder(UserItemBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    /**
     * Enabled items report type 4 and others 0, with 0 for an out-of-range position; both types
     * inflate the same holder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items.getOrNull(position) ?: return 0
        return if (item.enabled) {
            4
        } else {
            0
        }
    }

    override fun getItemCount(): Int {
        return if (FirebaseReporter.isEmptyCollection(items)) {
            0
        } else {
            items.size
        }
    }
}
