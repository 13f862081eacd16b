/*
 * Shows room tags as a horizontally scrolling arc of cards with a progress bar under them. setTags
 * fills the shared tags list that TagAdapter binds from. ArcLayoutManager places the cards and
 * PagerSnapHelper snaps one of them to the center. An OnScrollListener moves the progress bar to
 * the snapped card and, once scrolling stops, runs any adapter refresh that setTags put off
 * through pendingUpdate. Card backgrounds and label gravity are chosen by theme through
 * ThemeUtils.pickByTheme.
 */
package sg.dalvadex.live.home.tab.home.widget.card

import android.view.ViewGroup
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag
import sg.cymeza.voicechat.HomeHeaderTagCardBinding
import sg.cymeza.voicechat.HomeHeaderTagItemBinding
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ThemeUtils
import sg.cymeza.voicechat.setCardSize
import sg.cymeza.voicechat.setDebouncedClickListener

/**
 * 首页顶部风格Tab卡片
 */
class HomeHeaderTagCardView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding = HomeHeaderTagCardBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Card size scales with the screen at 266 px of a 750 px-wide design, and the height keeps the
     * 266:328 ratio. On a 1080 px screen, 1080 / 750 * 266 gives 383 and 383 / 266 * 328 gives
     * 472.
     */
    private val cardWidth = (ResourceUtils.getDisplayMetrics().widthPixels / 750f * 266f).toInt()
    private val cardHeight = (cardWidth / 266f * 328f).toInt()

    private val defaultBackground = ThemeUtils.pickByTheme(R.drawable.tq, R.drawable.tw)
    /**
     * Keyed by RoomTag.id; an id not in this map falls back to defaultBackground when the card is
     * bound.
     */
    private val tagBackgrounds = mapOf(
        "0" to defaultBackground,
        "a_1" to ThemeUtils.pickByTheme(R.drawable.tr, R.drawable.tx),
        "a_2" to ThemeUtils.pickByTheme(R.drawable.ts, R.drawable.ty),
        "a_3" to ThemeUtils.pickByTheme(R.drawable.tt, R.drawable.tz),
        "a_4" to ThemeUtils.pickByTheme(R.drawable.tu, R.drawable.u0),
        "a_5" to ThemeUtils.pickByTheme(R.drawable.tv, R.drawable.u1)
    )

    /**
     * Set by setTags while the list is scrolling, and cleared when the scroll goes idle and the
     * put-off notifyDataSetChanged runs.
     */
    private var pendingUpdate = false
    /**
     * Holds the last snapped position, so the progress bar changes only when a different card
     * snaps in. Starting at 0 matches the bar's initial progress of 1.
     */
    private var currentPage = DEFAULT_POSITION

    private val adapter = TagAdapter()

    private val tags = mutableListOf<RoomTag>()

    var onTagClickListener: (RoomTag) -> Unit = {}

    init {
        initView()
    }

    inner class TagAdapter : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {

        inner class TagViewHolder(
            val binding: HomeHeaderTagItemBinding
        ) : RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
            val tag = tags[position]
            holder.binding.run {
                // Tag "0" shows its own name. Every other tag shows the nested value of the first
                // lang2value entry, and first() throws if that map is empty.
                titleView.text = if (tag.id == "0") {
                    tag.name
                } else {
                    tag.lang2value.entries.first().value.value
                }

                root.setBackgroundResource(tagBackgrounds[tag.id] ?: defaultBackground)

                // The click reports the tag read from tags at bind time for this position.
                root.setDebouncedClickListener {
                    onTagClickListener.invoke(tag)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
            return HomeHeaderTagItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).run {
                llTagName.gravity = ThemeUtils.pickByTheme(Gravity.LEFT or Gravity.CENTER_VERTICAL, Gravity.CENTER)
                root.setCardSize(cardWidth, cardHeight)
                TagViewHolder(this)
            }
        }

        override fun getItemCount(): Int = tags.size
    }

    /**
     * Shows these tags. While the cards are scrolling the refresh waits for the scroll to stop;
     * the progress bar gets one step per tag, at least one.
     */
    fun setTags(list: List<RoomTag>) {
        tags.clear()
        tags.addAll(list)
        // While the cards are moving, notifyDataSetChanged is put off until onScrollStateChanged.
        // tags already holds the new list either way.
        if (binding.rvCard.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            pendingUpdate = true
        } else {
            adapter.notifyDataSetChanged()
        }
        binding.progressView.run {
            maxProgress = list.size.coerceAtLeast(1)
            invalidate()
        }
    }

    private fun initView() {
        binding.run {
            rvCard.run {
                setLayoutManager(ArcLayoutManager(cardWidth, cardHeight))

                setAdapter(this@HomeHeaderTagCardView.adapter)

                val snapHelper = PagerSnapHelper()
                snapHelper.attachToRecyclerView(this)

                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        val layoutManager = recyclerView.layoutManager
                        // 获取当前对齐到中心的卡片
                        snapHelper.findSnapView(layoutManager)?.apply {
                            // viewLayoutPosition of the snapped card is the adapter index
                            // ArcLayoutManager laid it out at, which wraps into 0 until itemCount.
                            val position = if (layoutManager != null) {
                                (layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
                            } else {
                                DEFAULT_POSITION
                            }
                            if (position != currentPage) {
                                currentPage = position
                                progressView.run {
                                    // Positions count from 0 and the bar counts from 1, capped at
                                    // maxProgress. For example, position 4 with three tags shows 3
                                    // of 3.
                                    progress = if (position + 1 > maxProgress) {
                                        maxProgress
                                    } else {
                                        position + 1
                                    }
                                    invalidate()
                                }
                            }
                        }
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // 在列表滑停时，再通知UI适配器刷新
                            if (pendingUpdate) {
                                pendingUpdate = false
                                this@HomeHeaderTagCardView.adapter.notifyDataSetChanged()
                            }
                        }
                    }
                })
            }

            vMask.setBackgroundResource(ThemeUtils.pickByTheme(R.drawable.fk, R.drawable.fl))
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
