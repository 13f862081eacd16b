/*
 * Binds a list of blacklisted users to rows showing an avatar and a nickname. setItems replaces
 * the whole list and redraws every row. Each row's id is its user's uid, and stable ids are
 * enabled so RecyclerView can match rows across these full refreshes. onItemButtonClick forwards a
 * row's uid to the registered ItemClickListener, if one is set.
 */
package sg.dalvadex.live.setting.blacklist

import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sg.cymeza.voicechat.BaseRecyclerAdapter
import sg.cymeza.voicechat.BlacklistItemBinding
import sg.cymeza.voicechat.ReturnTimeoutTask
import sg.cymeza.voicechat.SettingInputAction
import sg.cymeza.voicechat.setDebouncedClickListener

class BlacklistAdapter(private val mUIHandler: Handler) : BaseRecyclerAdapter<RecyclerView.ViewHolder>() 
{
    init
    {
        // RecyclerView throws if stable ids are changed once observers are registered, so this is
        // set at construction, before any RecyclerView attaches.
        setHasStableIds(true)
    }
    
    private var items: List<BlacklistViewModel.UserItem> = emptyList()
    private var itemClickListener: BlacklistAdapter.ItemClickListener? = null
    val stateListener = ReturnTimeoutTask(this, 7)

    /** The list's last scroll state, set by the scroll listener. */
    var scrollState: Int = RecyclerView.SCROLL_STATE_IDLE

    /** The handler stateListener is posted on. */
    val uiHandler: Handler
        get() = mUIHandler
    
    override fun getItemCount(): Int
    {
        return items.size
    }
    
    override fun getItemId(position: Int): Long
    {
        // The guard maps a position past the end to 0; with 3 items, position 3 returns 0. The Int
        // uid is widened to Long.
        return if (position <= items.size - 1) items[position].userInfoStruct.uid.toLong() else 0
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        val binding = BlacklistItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        return BlacklistViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        // Unlike getItemId, this has no range guard.
        val item = items[position]
        val userInfo = item.userInfoStruct
        // The cast holds because onCreateViewHolder creates only BlacklistViewHolder.
        val binding = (holder as BlacklistViewHolder).getBinding()
        binding.blackListAvatar.setImageUrl(userInfo.headUrl)
        // A fresh action is set on every bind, so a recycled row's button refers to the item now
        // bound to it.
        binding.blackListBtnRoot.setDebouncedClickListener(SettingInputAction(1, this, item))
        binding.blackListNick.setText(userInfo.name)
    }
    
    fun setItems(items: List<BlacklistViewModel.UserItem>)
    {
        this.items = items
        notifyDataSetChanged()
    }

    /** Reports a click on [item]'s button to the item click listener, by the item's uid. */
    fun onItemButtonClick(item: BlacklistViewModel.UserItem)
    {
        // With no listener set, the click is dropped.
        itemClickListener?.onItemClick(item.userInfoStruct.uid)
    }

    fun setItemClickListener(itemClickListener: BlacklistAdapter.ItemClickListener)
    {
        this.itemClickListener = itemClickListener
    }
    
    interface ItemClickListener {
        /**
         * Despite its name, the argument is the clicked user's uid.
         */
        fun onItemClick(position: Int)
    }
    
    class BlacklistViewHolder(private val binding: BlacklistItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) 
    {
        fun getBinding(): BlacklistItemBinding = binding
    }
}
