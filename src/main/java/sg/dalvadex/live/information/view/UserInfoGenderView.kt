/*
 * A custom ConstraintLayout that reads a type string from its XML attributes, shows one of three
 * labels chosen by that type, and swaps its icon and background for selected or unselected states.
 * The init block must assign genderType before calling updateSelected, because genderType is
 * lateinit. Callers then toggle the state through updateSelected.
 */
package sg.dalvadex.live.information.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import sg.cymeza.voicechat.GenderViewBinding
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.withStyledAttributes

class UserInfoGenderView constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    /**
     * attachToRoot is false, so the inflated root is added by hand and the binding wraps that
     * child.
     */
    private val binding = GenderViewBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.po, this, false).also { addView(it) }
    )

    lateinit var genderType: String

    init {
        withStyledAttributes(attrs, R.styleable.InfoGenderView) {
            // A missing attribute falls back to DEFAULT_TYPE, giving "0".
            genderType = it.getString(R.styleable.InfoGenderView_uigv_gender_type)
                ?: DEFAULT_TYPE.toString()
        }
        binding.tvName.text = when (genderType) {
            "1" -> try {
                // On any exception, the same id is read through ResourceUtils instead.
                NewResourceUtils.getString(R.string.a94)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.a94)
            }

            "0" -> try {
                NewResourceUtils.getString(R.string.aa1)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.aa1)
            }

            else -> try {
                NewResourceUtils.getString(R.string.ae1)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.ae1)
            }
        }
        // Every view starts unselected.
        updateSelected(false)
    }

    fun updateSelected(isSelected: Boolean) {
        binding.viewBg.isSelected = isSelected
        // For types other than "0" or "1", only the background selection changes and the icon
        // stays as it was.
        when (genderType) {
            "0" -> {
                binding.ivIcon.setImageResource(if (isSelected) R.drawable.wg else R.drawable.wh)
            }

            "1" -> {
                binding.ivIcon.setImageResource(if (isSelected) R.drawable.vi else R.drawable.vj)
            }
        }
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
