package sg.cymeza.voicechat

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


    /**
     * Read directly by onBindViewHolder and getItemCount. After changing it, the matching
     * RecyclerView notify call is needed.
     */
    var items: MutableList<SelectableUserInfo> = mutableListOf()
    var listener: UserActionListener? = null
    var isDeleteVisible: Boolean = true


    inner class UserViewHolder(val binding: UserItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        var nameText:String = ""
    }

    /**
     * When userInfo is null, the avatar, name and age views are not touched on this bind. The
     * border and delete button are still set up.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as UserViewHolder
        val item = items[position]
        val binding = viewHolder.binding
        val bgConfig = GradientBackgroundConfig()
        bgConfig.shape = 1
        bgConfig.solidColor = ResUtils.getColor(R.color.uz)
        binding.viewBorder.background = bgConfig.createDrawable()
        val userInfo = item.userInfo
        if (userInfo != null) {
            viewHolder.nameText = userInfo.name ?: ""
            binding.avatar.loadUrl(userInfo.headUrl)
            binding.nameView.text = viewHolder.nameText
            // The age badge is hidden only for a negative age, so an age of 0 is still shown.
            binding.genderAge.visibility = if (userInfo.getAge() >= 0) View.VISIBLE else View.GONE
            CountBadgeUtils.applyCountBadge(binding.genderAge, userInfo.getAge(), userInfo.gender)
        }

        // 删除按钮显示与点击
        binding.btnDelete.visibility = if (isDeleteVisible) View.VISIBLE else View.GONE
        // Listeners are rebuilt on every bind, so clicks on a reused holder act on the current
        // item.
        binding.btnDelete.setOnClickListener(DeleteClickListener(this, item, viewHolder))
        binding.avatar.setOnClickListener(ClickActionListener(0, this, item))
        binding.root.setOnClickListener(GiftClickListener(this, item))
    }

    /**
     * missingId is updated before each lookup, so the exception names the first view that was not
     * found. For example, a layout without tv_name reports tv_name. The root must be a
     * ConstraintLayout, or the cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflaterUtils.inflate(
            parent,
            R.layout.gd,
            parent,
            false
        )
        // 记录当前查找的视图 ID，缺失时用于异常信息
        var missingId = R.id.btn_delete
        val btnDelete = ViewFinder.findChildViewById(R.id.btn_delete, view) as UIDesignCommonButton?
        if (btnDelete != null) {
            missingId = R.id.iv_avatar
            val avatar = ViewFinder.findChildViewById(R.id.iv_avatar, view) as YYAvatar?
            if (avatar != null) {
                missingId = R.id.tv_gender_age
                val genderAge = ViewFinder.findChildViewById(R.id.tv_gender_age, view) as DrawableSizeTextView?
                if (genderAge != null) {
                    missingId = R.id.tv_name
                    val nameView = ViewFinder.findChildViewById(R.id.tv_name, view) as TextView?
                    if (nameView != null) {
                        missingId = R.id.view_border
                        val viewBorder = ViewFinder.findChildViewById(R.id.view_border, view)
                        if (viewBorder != null) {
                            val layout = view as ConstraintLayout
                            val binding = UserItemBinding(layout, btnDelete, avatar, genderAge, nameView, viewBorder)
                            return UserViewHolder(binding)
                        }
                    }
                }
            }
        }
        // Reached only when one of the required child views is absent from the inflated layout.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
