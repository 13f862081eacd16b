/*
 * Binds a profile header row: avatar, nickname, age and gender badge, an optional fortune tag and
 * a medal. When config holds a non-empty list of tool additions, it posts a MedalRenderer to draw
 * them later. collectIconUrls fits those addition icons into a width. It scales each icon to
 * ICON_HEIGHT, spaces the icons by ICON_INTERVAL, and appends (url, aspect ratio) pairs until the
 * space runs out. A null config means no additions are rendered.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlin.Pair

import sg.dalvadex.live.fame.protocol.UserToolAdditionInfo

class PersonTagAdapter(
    @JvmField val config: PersonalPostViewModel?
) : BaseRecyclerBinder<ListItemData.PersonalItemData, BindingViewHolder8<ProfileHeader>>() {

    /**
     * Screen width minus 40 dp: a 1080 px screen at density 3 gives 1080 - 120 = 960 px.
     */
    @JvmField
    val ICON_WIDTH: Int = AppUtils.getDisplayMetrics().widthPixels - ScreenUtils.dpToPx(40)

    @JvmField
    val ICON_HEIGHT: Int = ScreenUtils.dpToPx(20)

    @JvmField
    val ICON_INTERVAL: Int = ScreenUtils.dpToPx(6)

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: RecyclerView
    ): BindingViewHolder8<ProfileHeader> {
        val itemView = inflater.inflate(sg.cymeza.voicechat.post.R.layout.w6, parent, false)
        return BindingViewHolder8(ProfileHeader.bind(itemView))
    }

    override fun bindItem(holder: BindingViewHolder8<ProfileHeader>, item: ListItemData.PersonalItemData) {
        val binding = holder.binding
        val user = item.user
        binding.personalAvatar.loadUrl(user.headUrl)
        val headUrl = user.headUrl
        if (TextCheckUtils.isNotEmptyString(headUrl)) {
            binding.personalAvatar.loadUrl(headUrl)
        }

        val name = user.name
        val ageText = user.getAge()
        val gender = user.gender
        binding.personNick.text = name

        val genderAge = binding.personGenderAge
        // A negative age hides the badge view, but applyCountBadge still runs on it.
        val isValidAge = ageText >= 0
        genderAge.setVisibility(if (isValidAge) View.VISIBLE else View.GONE)
        CountBadgeUtils.applyCountBadge(genderAge, ageText, gender)

        val fortuneId = user.fortuneId
        val hasFortune = FortuneConfigManager.isPositiveId(fortuneId)
        val tagContainer = binding.personUserTagRoot
        if (hasFortune) {
            val fortuneData = FortuneConfigManager.getFortuneData(user.fortuneId)
            tagContainer.setVisibility(View.VISIBLE)
            val pageUrl = fortuneData.firstPageUrl
            // A null first-page URL is loaded as an empty string.
            val iconUrl = pageUrl ?: ""
            binding.userTagShape.loadImage(iconUrl)
            binding.userTagContent.text = fortuneData.name
        } else {
            tagContainer.setVisibility(View.GONE)
        }

        val medalView = binding.ivMedal
        val medalUrl = user.medal
        // A null or empty medal URL hides the view. setImageUrl is still called with that value.
        val shouldShowMedal = medalUrl?.isEmpty() ?: true

        medalView.setVisibility(if (shouldShowMedal) View.GONE else View.VISIBLE)
        val medal = user.medal
        medalView.setImageUrl(medal)

        val additions = config?.toolAdditions
        if (additions != null && !FirebaseReporter.isEmptyCollection(additions)) {
            // Posting to the badge view runs the renderer later on that view's message queue, not
            // during this bind.
            genderAge.post(MedalRenderer(this, binding, additions))
        }
    }

    /**
     * Recursive walk from index. Each icon is scaled to ICON_HEIGHT with its aspect ratio kept,
     * and it uses its scaled width plus ICON_INTERVAL. For example, with ICON_HEIGHT 60 and
     * ICON_INTERVAL 18, a 200x100 icon has ratio 2.0 and width 120, so 960 remaining becomes 822.
     */
    fun collectIconUrls(
        remainingWidth: Int,
        index: Int,
        additions: List<UserToolAdditionInfo>?,
        result: ArrayList<Pair<String, Float>>
    ) {
        if (additions == null) {
            return
        }
        // The caller must pass an index below additions.size. The recursion only advances when a
        // later item exists.
        val item = additions[index]
        val iconWidth = item.width
        val iconHeight = item.height
        // An icon with a zero or negative dimension adds nothing and ends the walk.
        if (iconWidth > 0 && iconHeight > 0) {
            val ratio = iconWidth.toFloat() / iconHeight.toFloat()
            val scaledWidth = (ICON_HEIGHT.toFloat() * ratio).toInt()
            val url = item.iconUrl ?: ""
            val remained = (remainingWidth - scaledWidth) - ICON_INTERVAL
            // An exact fit, or a last icon that fits, adds this icon and stops.
            if (remained == 0 || (remained > 0 && index >= additions.size - 1)) {
                result.add(Pair(url, ratio))
                return
            }
            // An icon that would overflow the width is dropped, and so is every icon after it.
            if (remained < 0) {
                return
            }
            result.add(Pair(url, ratio))
            // Pairs are appended in list order, so result mirrors the additions prefix that fits.
            collectIconUrls(remained, index + 1, additions, result)
        }
    }
}
