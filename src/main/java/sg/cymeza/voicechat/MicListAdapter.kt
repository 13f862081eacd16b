package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** Lists users by uid with their avatar and name; the accept button hands the uid to the listener (invite). */
class MicListAdapter private constructor(
    private val onInvite: (Int) -> Unit
) : RecyclerView.Adapter<MicListAdapter.Holder>() {

    constructor(listener: PositionListener) : this({ uid: Int -> listener.onPosition(uid) })

    constructor(listener: TabSelectionListener) : this({ uid: Int -> listener.onTabSelected(uid) })

    /** Uids, or the member panel's mic-seat users (SelectableUserInfo) that the fans list takes from its refresh. */
    @JvmField
    val users = ArrayList<Any>()

    class Holder(val binding: MjBinding) : RecyclerView.ViewHolder(binding.rootView)

    fun refresh() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.mj, parent, false)
        val layout = view as ConstraintLayout
        return Holder(
            MjBinding(
                layout, layout,
                view.findViewById(R.id.dialog_multi_mic_list_accept),
                view.findViewById(R.id.dialog_multi_mic_list_delete),
                view.findViewById(R.id.dialog_multi_mic_list_icon),
                view.findViewById(R.id.dialog_multi_mic_list_index),
                view.findViewById(R.id.dialog_multi_mic_list_name),
                view.findViewById(R.id.tv_age_and_gender)
            )
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = users[position]
        val uid = if (item is SelectableUserInfo) item.userInfo.getUid() else item as Int
        val binding = holder.binding
        val info = UserInfoHelper2.getUserInfo(uid)
        binding.dialogMultiMicListIcon.loadUrl(info?.headUrl)
        binding.dialogMultiMicListName.text = info?.name ?: uid.toString()
        binding.dialogMultiMicListIndex.visibility = View.GONE
        binding.dialogMultiMicListDelete.visibility = View.GONE
        binding.tvAgeAndGender.visibility = View.GONE
        binding.dialogMultiMicListAccept.setOnClickListener { onInvite(uid) }
    }
}
