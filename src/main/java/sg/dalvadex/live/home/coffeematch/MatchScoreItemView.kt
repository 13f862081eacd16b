/*
 * Shows a five-star rating chosen from a 0–100 score. setScore clears every star's selected state,
 * then selects stars from the first one onward. The five ImageViews come from the inflated
 * layout's binding and are gathered into a list in init, so setScore can only run after
 * construction.
 */
package sg.dalvadex.live.home.coffeematch

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import sg.cymeza.voicechat.MatchScoreItemBinding
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ViewExtensions.withStyledAttributes

class MatchScoreItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    private val binding: MatchScoreItemBinding

    private val starViews: List<ImageView>

    /**
     * 设置分数来决定显示的星星数量
     */
    fun setScore(score: Int) {
        starViews.forEach { it.isSelected = false }

        // Out-of-range scores are clamped first, so -5 shows one star and 150 shows five.
        val totalScore = score.coerceIn(0, 100)

        // Each band of 20 adds a star, and even 0 lights one; e.g. 55 falls in 41..60, so stars
        // 0–2 are selected.
        val starsNum: Int = when (totalScore) {
            in 0..20 -> 1
            in 21..40 -> 2
            in 41..60 -> 3
            in 61..80 -> 4
            else -> 5
        }

        repeat(starsNum) { starIndex -> starViews[starIndex].isSelected = true }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.jk, this)
        binding = MatchScoreItemBinding.bind(this)
        starViews = listOf(
            binding.ivStar0,
            binding.ivStar1,
            binding.ivStar2,
            binding.ivStar3,
            binding.ivStar4,
        )

        withStyledAttributes(attrs, R.styleable.MatchScoreItemView) {
        }
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
