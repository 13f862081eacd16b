/*
 * Binds waiting users into rows of a multi-mic list. createViewHolder inflates each row and
 * requires all of its child views, and bindItem fills a row from one user and attaches the row's
 * click listeners. The index text shown in each row comes from the holder's adapter position at
 * bind time.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.yy.iheima.image.avatar.YYAvatar

import sg.ixvalin.live.image.YYNormalImageView
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.micconnect.multiV2.GuestListFragment

class MultiMicListAdapter(
    listener: GuestListFragment.GuestItemListener?,
    needShowRedPoint: GuestFilterFunction
) : BaseRecyclerBinder<UserInfoStruct, BindingViewHolder8<MjBinding>>() {
    /**
     * Keeps the guest item listener passed in under this callback type; it may be null.
     */
    val listener: UserInfoCallback6<UserInfoStruct>? = listener
    /**
     * Holds the red-point predicate given at construction; it is mutable and may be null.
     */
    var filter: ((UserInfoStruct) -> Boolean)? = needShowRedPoint

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: RecyclerView
    ): BindingViewHolder8<MjBinding> {
        val view = inflater.inflate(R.layout.mj, parent, false)
        val layout = view as ConstraintLayout
        // Tracks the id of the view being looked up so a missing one can be reported
        var missingId = R.id.dialog_multi_mic_list_accept
        val accept = ViewBindingUtils.findChildViewById(R.id.dialog_multi_mic_list_accept, view) as ImageView?
        if (accept != null) {
            missingId = R.id.dialog_multi_mic_list_deck
            if ((ViewBindingUtils.findChildViewById(R.id.dialog_multi_mic_list_deck, view) as YYNormalImageView?) != null) {
                missingId = R.id.dialog_multi_mic_list_delete
                val delete = ViewBindingUtils.findChildViewById(R.id.dialog_multi_mic_list_delete, view) as ImageView?
                if (delete != null) {
                    missingId = R.id.dialog_multi_mic_list_icon
                    val avatar = ViewBindingUtils.findChildViewById(R.id.dialog_multi_mic_list_icon, view) as YYAvatar?
                    if (avatar != null) {
                        missingId = R.id.dialog_multi_mic_list_index
                        val index = ViewBindingUtils.findChildViewById(R.id.dialog_multi_mic_list_index, view) as TextView?
                        if (index != null) {
                            missingId = R.id.dialog_multi_mic_list_name
                            val name = ViewBindingUtils.findChildViewById(R.id.dialog_multi_mic_list_name, view) as TextView?
                            if (name != null) {
                                missingId = R.id.tv_age_and_gender
                                val ageAndGender = ViewBindingUtils.findChildViewById(R.id.tv_age_and_gender, view) as TextView?
                                if (ageAndGender != null) {
                                    // The inflated root fills both the root slot and the
                                    // item-layout slot of the binding, so item clicks are set on
                                    // the whole row.
                                    return BindingViewHolder8(MjBinding(layout, layout, accept, delete, avatar, index, name, ageAndGender))
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup failed, and missingId then holds the first
        // absent id. For example, a row lacking the name view reports dialog_multi_mic_list_name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bindItem(
        viewHolder: BindingViewHolder8<MjBinding>,
        waitingUserInfo: UserInfoStruct
    ) {
        val binding = viewHolder.binding
        // bindingAdapterPosition is 0-based, so the first row shows "1".
        binding.dialogMultiMicListIndex.text = (viewHolder.bindingAdapterPosition + 1).toString()
        binding.dialogMultiMicListName.text = if (TextUtils.isEmpty(waitingUserInfo.name)) "" else waitingUserInfo.name
        val genderTextColor = FormatUtil.getGenderTextColor(waitingUserInfo.gender)
        binding.tvAgeAndGender.setTextColor(genderTextColor)
        // An age of 0 or less leaves the text empty, but the gender icon and coloured background
        // are still applied.
        binding.tvAgeAndGender.text = if (waitingUserInfo.getAge() > 0) waitingUserInfo.getAge().toString() else ""
        // The icon is sized from 12dp converted to pixels, and the background uses a 4dp corner
        // radius, both picked by gender.
        val genderIcon = FormatUtil.getGenderIcon(ScreenUtils.dpToPx(12), waitingUserInfo.gender)
        binding.tvAgeAndGender.setCompoundDrawables(genderIcon, null, null, null)
        binding.tvAgeAndGender.background = DrawableFactory.createRoundedDrawable(
            FormatUtil.getGenderColor(
                waitingUserInfo.gender
            ), ScreenUtils.dpToPx(4), false
        )
        // Visibility 0 is View.VISIBLE, so the avatar is shown on every bind before its URL loads.
        ViewUtils2.setVisibility(0, binding.dialogMultiMicListIcon)
        binding.dialogMultiMicListIcon.loadUrl(waitingUserInfo.headUrl)
        // Row, accept and delete clicks each get their own listener, and each listener holds this
        // adapter, this user and this holder.
        binding.itemLayout.setOnClickListener(UserClickListener(this, waitingUserInfo, viewHolder))
        binding.dialogMultiMicListAccept.setOnClickListener(UserClickListener2(this, waitingUserInfo, viewHolder))
        binding.dialogMultiMicListDelete.setOnClickListener(UserInfoClickListener(this, waitingUserInfo, viewHolder))
    }
}
