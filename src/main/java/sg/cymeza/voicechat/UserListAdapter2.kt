/*
 * Shows a list of selectable users, each with an avatar, name, optional age badge and delete
 * button. The adapter holds the item list and an optional callback. Each bind reattaches click
 * handlers that capture the current item and holder, and the delete callback receives the name
 * shown.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater

import android.view.ViewGroup
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.yy.iheima.image.avatar.YYAvatar
import sg.ixvalin.live.text.DrawableSizeTextView
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton

/**
 * RecyclerView 适配器
 */
class UserListAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    var items: MutableList<SelectableUserInfo> = mutableListOf()
    var listener: ResultCallback? = null
    var isDeleteVisible: Boolean = true


    /**
     * nameText keeps the name bound last so the delete click can pass it back.
     */
    inner class UserViewHolder(val binding: UserItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        var nameText:String = ""
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Assumes every holder came from onCreateViewHolder; any other holder type throws here.
        val viewHolder = holder as UserViewHolder
        val item = items[position]
        val binding = viewHolder.binding
        val bgConfig = GradientBackgroundConfig()
        bgConfig.shape = 1
        bgConfig.solidColor = ResUtils.getColor(R.color.uz)
        // A new circular background drawable is built on each bind instead of being cached.
        binding.viewBorder.background = bgConfig.createDrawable()
        val userInfo = item.userInfo
        // Reset before the null check so a reused holder never keeps an old name; when userInfo is
        // null, the avatar, name and badge views keep their old content.
        viewHolder.nameText = userInfo?.name ?: ""
        if (userInfo != null) {
            viewHolder.nameText = userInfo.name ?: ""
            binding.avatar.loadUrl(userInfo.headUrl)
            binding.nameView.text = viewHolder.nameText
            // A negative age hides the badge; zero or more shows it and fills it from the age and
            // gender.
            binding.genderAge.visibility = if (userInfo.getAge() >= 0) View.VISIBLE else View.GONE
            CountBadgeUtils.applyCountBadge(binding.genderAge, userInfo.getAge(), userInfo.gender)
        }

        // 删除按钮显示与点击
        binding.btnDelete.visibility = if (isDeleteVisible) View.VISIBLE else View.GONE
        // Listeners are rebuilt on every bind, so clicks on a reused holder act on the current
        // item.
        // Delete goes out through onSuccess with the shown name.
        binding.btnDelete.setOnClickListener { listener?.onSuccess(item, viewHolder.nameText) }
        binding.avatar.setOnClickListener(ClickActionListener(0, this, item))
        binding.root.setOnClickListener(GiftClickListener(this, item))
    }

    /**
     * A layout missing one of the binding's views throws, naming that view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type gets the same holder layout; viewType is ignored.
        return UserViewHolder(UserItemBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    /**
     * Follows items directly, so replacing or mutating the list needs a matching notify call to
     * stay in sync.
     */
    override fun getItemCount(): Int {
        return items.size
    }

}
