/*
 * Shows a rank entry as an image plus a vertical pager of HTML text lines that rotates on a timer.
 * setRankData inflates the layout once, attaches the lazily built adapter to the pager and loads
 * one page view per text. switchRunnable is posted on MainHandler2 and advances the page, then
 * reposts itself every 10 s. It steers itself through the shared fields curIndex, enableSwitch,
 * hasShowOtherText and currentRound. reset cancels every posted runnable and puts those fields
 * back to their starting values.
 */
package sg.dalvadex.live.ranking.room

import android.content.Context
import android.os.Parcelable
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MainHandler2
import sg.cymeza.voicechat.PageAdapter
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RankEntryBinding
import sg.cymeza.voicechat.RankViewBinding
import sg.cymeza.voicechat.StringFormatter
import sg.cymeza.voicechat.ViewLookup

class RankEntryView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {
    /**
     * Page last shown; -1 means nothing has been shown yet, so the next switch lands on page 0
     * because (-1 + 1) % size is 0.
     */
    var curIndex: Int = -1
    var currentRound: Int = 0
    var enableSwitch: Boolean = true
    var hasShowOtherText: Boolean = false
    private var binding: RankEntryBinding? = null
    // The page and reset steps these ran exist nowhere, so both do nothing.
    val pageRunnable = Runnable { }
    val resetRunnable = Runnable { }
    /**
     * With three texts after reset, successive ticks show page 0 without animation, then pages 1
     * and 2, then wrap to 0. The tick after that sees curIndex 0 with hasShowOtherText set and
     * turns switching off. The else branch then adds one to currentRound per tick. Once
     * currentRound passes 8, switching resumes. Page 0 therefore stays up for about 90 s after the
     * wrap before the cycle repeats.
     */
    val switchRunnable = object : Runnable {
        override fun run() {
            if (adapter.texts.size > 1) {
                // A full pass has ended back on page 0, so rotation pauses and the idle round
                // count restarts.
                if (curIndex == 0 && hasShowOtherText) {
                    enableSwitch = false
                    currentRound = 0
                    hasShowOtherText = false
                }
                if (currentRound > 8) {
                    enableSwitch = true
                }
            }
            LogFacade.info(
                "RankEntryView",
                "switch hasShowOtherText=".let {
                    StringFormatter.buildLog(it, hasShowOtherText, ", enableSwitch=", enableSwitch, ",curIndex =")
                        .append(curIndex).append(", currentRound=").append(currentRound).toString()
                }
            )
            if (adapter.texts.size > 1 && enableSwitch) {
                // Any page past the first records that the other texts were seen, and the wrap
                // check above relies on that flag.
                if (curIndex > 0) {
                    hasShowOtherText = true
                    enableSwitch = true
                }
                val pageIndex: Int = (curIndex + 1) % adapter.texts.size
                curIndex = pageIndex
                // Wrapping back to page 0 jumps without animation, while forward moves animate.
                binding?.vpInfo?.setCurrentItem(pageIndex, pageIndex != 0)
                if (curIndex == adapter.texts.size - 1) {
                    MainHandler2.postDelayed(resetRunnable, 2000)
                }
                // The page step is delayed 1.5 s on page 0 and 3.5 s on any other page.
                MainHandler2.postDelayed(pageRunnable, 1500 + (if (curIndex == 0) 0 else 2000).toLong())
            } else {
                // When switching is paused or there is only one text, page 0 is held, and rounds
                // are counted only when there is more than one text to rotate.
                curIndex = 0
                if (adapter.texts.size > 1) {
                    currentRound++
                }
                MainHandler2.postDelayed(pageRunnable, 1500)
            }
            // Reposts itself, so it keeps firing every 10 s until reset removes it.
            MainHandler2.postDelayed(this, 10000)
        }
    }

    /**
     * Cancels all three runnables and restores the starting state, so rotation resumes only when
     * switchRunnable is posted again.
     */
    fun reset() {
        MainHandler2.removeCallbacks(resetRunnable)
        MainHandler2.removeCallbacks(switchRunnable)
        MainHandler2.removeCallbacks(pageRunnable)
        curIndex = -1
        hasShowOtherText = false
        enableSwitch = true
        currentRound = 0
    }

    val adapter: RankPagerAdapter by lazy { RankPagerAdapter(context) }

    inner class RankPageView @JvmOverloads constructor(context: Context) :
        FrameLayout(context, null) {

        // The text step this ran exists nowhere, so it does nothing.
        internal val pendingRunnable: Runnable = Runnable { }

        /**
         * Inflates rank_page_view into this page on first access, which happens when
         * instantiateItem first touches the binding.
         */
        final val binding: RankViewBinding by lazy {
            RankViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.rank_page_view, this, true))
        }

        /**
         * Stops the pending step and any running text animation once the page leaves the window.
         */
        final override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            MainHandler2.removeCallbacks(pendingRunnable)
            binding.rankText.animate()?.cancel()
        }
    }

    inner class RankPagerAdapter(private val ctx: Context) : PageAdapter() {
        val texts = ArrayList<String>()
        val views = ArrayList<RankPageView>()

        /**
         * Replaces the texts and builds one fresh RankPageView per text, so views[i] always pairs
         * with texts[i]. An empty list leaves zero pages.
         */
        fun setData(texts: List<String>) {
            synchronized(this) {
                this.texts.clear()
                views.clear()
                this.texts.addAll(texts)
                for (text in texts) {
                    views.add(
                        RankPageView(ctx)
                    )
                }
                notifyDataSetChanged()
            }
        }

        override fun getCount(): Int {
            return texts.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        // POSITION_NONE: pages are always recreated when the data changes
        override fun getItemPosition(`object`: Any): Int {
            return -2
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = views[position]
            val string = texts[position]
            // An empty text leaves the page's text view unchanged.
            if (!string.isNullOrEmpty()) {
                val fromHtml = Html.fromHtml(string)
                val layoutParams = view.binding.rankText.layoutParams as ViewGroup.LayoutParams
                // Sizes the text view to the measured width of the plain text of the HTML. If
                // paint is null, the width becomes 0.
                layoutParams.width = (view.binding.rankText.paint?.measureText(fromHtml.toString())
                    ?: 0f).toInt()
                view.binding.rankText.layoutParams = layoutParams
                view.binding.rankText.text = fromHtml
            }
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as RankPageView)
        }

        /**
         * Nothing is kept across saved instance state.
         */
        override fun saveState(): Parcelable? {
            return null
        }
    }

    /**
     * Inflates layout iw only on the first call, checking iv_rank, rl_rank, tv_rank and vp_info in
     * that order. missingId tracks the first lookup that fails and is named in the thrown
     * exception. Later calls only update the image and the texts.
     */
    fun setRankData(imageUrl: String?, texts: List<String>) {
        if (binding == null) {
            val view: View = LayoutInflater.from(this.context).inflate(R.layout.iw, this, false)
            this.addView(view)
            var missingId = R.id.iv_rank
            val ivRank: YYNormalImageView? = ViewLookup.findChildViewById(R.id.iv_rank, view)
            if (ivRank != null) {
                missingId = R.id.rl_rank
                val rlRank: RelativeLayout? = ViewLookup.findChildViewById(R.id.rl_rank, view)
                if (rlRank != null) {
                    missingId = R.id.tv_rank
                    val tvRank: TextView? = ViewLookup.findChildViewById(R.id.tv_rank, view)
                    if (tvRank != null) {
                        missingId = R.id.vp_info
                        val vpInfo: RankEntryViewPager? = ViewLookup.findChildViewById(R.id.vp_info, view)
                        if (vpInfo != null) {
                            this.binding = RankEntryBinding(view as FrameLayout, ivRank, vpInfo)
                            vpInfo.adapter = adapter
                        }
                    }
                }
            }
            if (this.binding == null) {
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
        val binding = binding
        if (binding != null) {
            // A null or empty URL shows the a9o placeholder instead of loading an image.
            if (imageUrl == null || imageUrl.isEmpty()) {
                binding.image.setPlaceholder(R.drawable.a9o)
            } else {
                binding.image.setImageUrl(imageUrl)
            }
            adapter.setData(texts)
        }
    }

}
