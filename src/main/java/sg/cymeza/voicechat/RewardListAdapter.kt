/*
 * Renders daily check-in rewards in a RecyclerView. The bean's viewType picks the holder in
 * onCreateViewHolder, and onBindViewHolder branches on the holder's class. BindingViewHolder3
 * shows the reward's own icon and name, while BindingViewHolder5 shows a fixed icon and name with
 * a spinning flash image. Both then paint the cell from two inputs, dark or light theme and
 * whether the bean is today, and finally dim a checked-in cell and swap its name for a success
 * mark. The items list is filled from outside, and the adapter issues no change notifications of
 * its own.
 */
package sg.cymeza.voicechat

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class RewardListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType and onBindViewHolder index this list by adapter position, so it must match
     * what the adapter was last told; any edit needs a caller-side notify call.
     */
    val items = arrayListOf<DailyCheckInBean>()

    override fun getItemCount(): Int = items.size

    /**
     * Each bean chooses its layout: 1 means the special cell and any other value a normal reward.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both branches inflate the same ItemRewardBinding and only the holder class differs;
        // onBindViewHolder later uses that class to tell the cells apart.
        return if (viewType == 1) {
            val binding =
                ItemRewardBinding.inflate(LayoutInflater.from(parent.context), parent)
            BindingViewHolder5(binding)
        } else {
            val binding =
                ItemRewardBinding.inflate(LayoutInflater.from(parent.context), parent)
            BindingViewHolder3(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Normal reward cell: the day, icon URL and name all come from the bean's reward. ivFlash
        // is never touched on this path, and RecyclerView keeps holders of different view types
        // apart, so a spinning flash never lands here.
        if (holder is BindingViewHolder3) {
            val model = items[position]
            val dailyCheckInBean = model
            val itemRewardBinding = holder.binding
            val item = dailyCheckInBean.reward
            val tvDay: TextView = itemRewardBinding.tvDay
            // The string is looked up through NewResourceUtils first, and through ResourceUtils
            // only if that throws; every string in this adapter uses the same fallback.
            val dayFormat = try {
                NewResourceUtils.getString(R.string.e8)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.e8)
            }
            // The reward's day fills the format's placeholder, so day 3 puts 3 into the label.
            tvDay.text = String.format(
                dayFormat,
                item.day
            )
            val iconUrl = item.iconUrl
            itemRewardBinding.ivIcon.setImageUrl(iconUrl)
            val rewardName = item.rewardName
            val tvName: TextView = itemRewardBinding.tvName
            tvName.text = rewardName

            // The theme is read on every bind, so rebinding after a theme switch repaints the
            // cell.
            val darkTheme = ThemeUtils.isDark
            val view = itemRewardBinding.bgView
            val selectedView = itemRewardBinding.container
            // Four cases follow: dark and today, dark and not today, light and today, light and
            // not today. Each one sets both the container and bgView backgrounds and both text
            // colors, so a recycled holder never keeps the look of the cell it showed before.
            if (darkTheme) {
                val colorPk: Int
                val colorMb: Int
                if (dailyCheckInBean.isToday) {
                    // Today's container gets a gradient at angle 270 with 10dp corners, and bgView
                    // gets a 1dp stroke with the same 10dp corners so the outline and fill line
                    // up.
                    val backgroundDrawable = GradientBackgroundConfig().apply {
                        shape = 0
                        useGradient = true
                        gradientType = 0
                        startColor = ResourceHelper.getColor(R.color.lo)
                        endColor = ResourceHelper.getColor(R.color.ll)
                        gradientAngle = 270
                        setCornerRadius(ScreenUtils.dpToPx(10f))
                    }
                    selectedView.background = backgroundDrawable.createDrawable()
                    val strokeDrawable = GradientBackgroundConfig().apply {
                        shape = 0
                        strokeColor = ResourceHelper.getColor(R.color.pk)
                        strokeWidth = ScreenUtils.dpToPx(1f)
                        setCornerRadius(ScreenUtils.dpToPx(10f))
                    }
                    view.background = strokeDrawable.createDrawable()
                    // In dark theme only the day color depends on today; the name color is the
                    // same in both cases and is set once after the branch.
                    colorPk = ResourceHelper.getColor(R.color.mb)
                } else {
                    val backgroundDrawable2 = GradientBackgroundConfig().apply {
                        shape = 0
                        useGradient = true
                        gradientType = 0
                        startColor = ResourceHelper.getColor(R.color.ia)
                        endColor = ResourceHelper.getColor(R.color.i_)
                        gradientAngle = 270
                        setCornerRadius(ScreenUtils.dpToPx(10f))
                    }
                    selectedView.background = backgroundDrawable2.createDrawable()
                    // A plain color replaces any stroke drawable a recycled today cell left on
                    // bgView.
                    view.setBackgroundColor(ResourceHelper.getColor(R.color.a4y))
                    colorPk = ResourceHelper.getColor(R.color.n1)
                }
                tvDay.setTextColor(colorPk)
                colorMb = ResourceHelper.getColor(R.color.no)
                tvName.setTextColor(colorMb)
            } else {
                val colorA4y2: Int
                val colorOa: Int
                // Light theme sets both text colors inside each branch instead of after it.
                // Today's name uses a different color, while other days use the same color dark
                // theme uses for names.
                if (dailyCheckInBean.isToday) {
                    val background2 = GradientBackgroundConfig().apply {
                        shape = 0
                        useGradient = true
                        gradientType = 0
                        startColor = ResourceHelper.getColor(R.color.j2)
                        endColor = ResourceHelper.getColor(R.color.j3)
                        gradientAngle = 270
                        setCornerRadius(ScreenUtils.dpToPx(10f))
                    }
                    selectedView.background = background2.createDrawable()
                    val stroke2 = GradientBackgroundConfig().apply {
                        shape = 0
                        strokeColor = ResourceHelper.getColor(R.color.no)
                        strokeWidth = ScreenUtils.dpToPx(1f)
                        setCornerRadius(ScreenUtils.dpToPx(10f))
                    }
                    view.background = stroke2.createDrawable()
                    tvDay.setTextColor(ResourceHelper.getColor(R.color.mc))
                    colorA4y2 = ResourceHelper.getColor(R.color.oa)
                    tvName.setTextColor(colorA4y2)
                } else {
                    val background3 = GradientBackgroundConfig().apply {
                        shape = 0
                        useGradient = true
                        gradientType = 0
                        startColor = ResourceHelper.getColor(R.color.hl)
                        endColor = ResourceHelper.getColor(R.color.hn)
                        gradientAngle = 270
                        setCornerRadius(ScreenUtils.dpToPx(10f))
                    }
                    selectedView.background = background3.createDrawable()
                    view.setBackgroundColor(ResourceHelper.getColor(R.color.a4y))
                    tvDay.setTextColor(ResourceHelper.getColor(R.color.n1))
                    colorOa = ResourceHelper.getColor(R.color.no)
                    tvName.setTextColor(colorOa)
                }
            }
            // A checked-in cell drops to half opacity, with the name hidden and the success icon
            // shown. The else branch restores full opacity and both visibilities for recycled
            // holders.
            if (dailyCheckInBean.isCheckIn) {
                selectedView.alpha = 0.5f
                ViewUtils2.hide(tvName)
                ViewUtils2.show(itemRewardBinding.ivSuccess)
            } else {
                selectedView.alpha = 1.0f
                ViewUtils2.show(tvName)
                ViewUtils2.hide(itemRewardBinding.ivSuccess)
            }
        } else {
            // A holder of any other class is left unbound.
            if (!(holder is BindingViewHolder5)) {
                return
            }
            val model = items[position]
            val dailyCheckInBean = model
            val itemRewardBinding2 = holder.binding
            val item = dailyCheckInBean.reward
            val tvDay2: TextView = itemRewardBinding2.tvDay
            val dayFormat2 = try {
                NewResourceUtils.getString(R.string.e8)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.e8)
            }
            tvDay2.text = String.format(
                dayFormat2,
                item.day
            )
            // Special cell: a fixed drawable and name string replace the reward's icon URL and
            // name, and only the day still comes from the reward.
            itemRewardBinding2.ivIcon.setImageResource(R.drawable.a18)
            val rewardName2 = try {
                NewResourceUtils.getString(R.string.aen)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.aen)
            }
            val tvName2: TextView = itemRewardBinding2.tvName
            tvName2.text = rewardName2
            val ivFlash = itemRewardBinding2.ivFlash

            ViewUtils2.show(ivFlash)
            (ivFlash.tag as? ObjectAnimator)?.cancel()
            // One full turn every 5000 ms at constant speed, repeating until it is cancelled on
            // the next bind of this holder.
            val anim = ObjectAnimator.ofFloat(ivFlash, "rotation", 0f, 360f).apply {
                duration = 5000L
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
            }
            anim.start()
            ivFlash.tag = anim

            // Same four theme and today cases as the normal cell above, with the same resources.
            val darkTheme = ThemeUtils.isDark
            val view4 = itemRewardBinding2.bgView
            val selectedView2 = itemRewardBinding2.container
            if (darkTheme) {
                val colorPk2: Int
                val colorOa2: Int
                if (dailyCheckInBean.isToday) {
                    val backgroundDrawable3 = GradientBackgroundConfig().apply {
                        shape = 0
                        useGradient = true
                        gradientType = 0
                        startColor = ResourceHelper.getColor(R.color.lo)
                        endColor = ResourceHelper.getColor(R.color.ll)
                        gradientAngle = 270
                        setCornerRadius(ScreenUtils.dpToPx(10f))
                    }
                    selectedView2.background = backgroundDrawable3.createDrawable()
                    val strokeDrawable2 = GradientBackgroundConfig().apply {
                        shape = 0
                        strokeColor = ResourceHelper.getColor(R.color.pk)
                        strokeWidth = ScreenUtils.dpToPx(1f)
                        setCornerRadius(ScreenUtils.dpToPx(10f))
                    }
                    view4.background = strokeDrawable2.createDrawable()
                    colorPk2 = ResourceHelper.getColor(R.color.mb)
                } else {
                    val backgroundDrawable4 = GradientBackgroundConfig().apply {
                        shape = 0
                        useGradient = true
                        gradientType = 0
                        startColor = ResourceHelper.getColor(R.color.ia)
                        endColor = ResourceHelper.getColor(R.color.i_)
                        gradientAngle = 270
                        setCornerRadius(ScreenUtils.dpToPx(10f))
                    }
                    selectedView2.background = backgroundDrawable4.createDrawable()
                    view4.setBackgroundColor(ResourceHelper.getColor(R.color.a4y))
                    colorPk2 = ResourceHelper.getColor(R.color.n1)
                }
                tvDay2.setTextColor(colorPk2)
                colorOa2 = ResourceHelper.getColor(R.color.no)
                tvName2.setTextColor(colorOa2)
            } else {
                if (dailyCheckInBean.isToday) {
                    val background5 = GradientBackgroundConfig().apply {
                        shape = 0
                        useGradient = true
                        gradientType = 0
                        startColor = ResourceHelper.getColor(R.color.j2)
                        endColor = ResourceHelper.getColor(R.color.j3)
                        gradientAngle = 270
                        setCornerRadius(ScreenUtils.dpToPx(10f))
                    }
                    selectedView2.background = background5.createDrawable()
                    val stroke5 = GradientBackgroundConfig().apply {
                        shape = 0
                        strokeColor = ResourceHelper.getColor(R.color.no)
                        strokeWidth = ScreenUtils.dpToPx(1f)
                        setCornerRadius(ScreenUtils.dpToPx(10f))
                    }
                    view4.background = stroke5.createDrawable()
                    tvDay2.setTextColor(ResourceHelper.getColor(R.color.mc))
                    val colorA4y4 = ResourceHelper.getColor(R.color.oa)
                    tvName2.setTextColor(colorA4y4)
                } else {
                    val background6 = GradientBackgroundConfig().apply {
                        shape = 0
                        useGradient = true
                        gradientType = 0
                        startColor = ResourceHelper.getColor(R.color.hl)
                        endColor = ResourceHelper.getColor(R.color.hn)
                        gradientAngle = 270
                        setCornerRadius(ScreenUtils.dpToPx(10f))
                    }
                    selectedView2.background = background6.createDrawable()
                    view4.setBackgroundColor(ResourceHelper.getColor(R.color.a4y))
                    tvDay2.setTextColor(ResourceHelper.getColor(R.color.n1))
                    val colorOa3 = ResourceHelper.getColor(R.color.no)
                    tvName2.setTextColor(colorOa3)
                }
            }
            // Same check-in dimming as the normal cell; the flash keeps rotating either way.
            if (dailyCheckInBean.isCheckIn) {
                selectedView2.alpha = 0.5f
                ViewUtils2.hide(tvName2)
                ViewUtils2.show(itemRewardBinding2.ivSuccess)
            } else {
                selectedView2.alpha = 1.0f
                ViewUtils2.show(tvName2)
                ViewUtils2.hide(itemRewardBinding2.ivSuccess)
            }
        }
    }
}
