/*
 * Base for single-field text input screens. onCreateView builds an InputBinding from eleven
 * required child views and throws if any is missing. onViewCreated reads a ProfileInputParam from
 * the arguments, sets the theme background, and wires the back, confirm and clear buttons plus a
 * text watcher. It then calls initContent to prefill the text and counter. maxLength starts at 0,
 * which hides the counter and disables trimming. A subclass wanting a limit has to set it before
 * initContent runs. onInputChanged keeps the confirm button state, the counter and the limit in
 * step with an edited Editable.
 */
package sg.dalvadex.live.personal.third.input

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.yy.iheima.CompatBaseFragment

import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.ClearClickListener
import sg.cymeza.voicechat.FinishClickListener
import sg.cymeza.voicechat.InputBinding
import sg.cymeza.voicechat.MainHandler2
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.SettingInfoTextWatcher
import sg.cymeza.voicechat.SettingInputAction
import sg.cymeza.voicechat.StringUtils2
import sg.cymeza.voicechat.ThemeUtils
import sg.cymeza.voicechat.ViewBindingHelper
import sg.cymeza.voicechat.setDebouncedClickListener

abstract class BaseSettingInfoInputFragment: CompatBaseFragment<AlbumTabPresenter>() {

    /**
     * Filled in onViewCreated from the arguments. It stays null when no parameter was passed.
     */
    var profileInput: ProfileInputParam? = null
    /**
     * Zero or less means no limit: initContent hides the counter and onInputChanged never trims.
     */
    var maxLength = 0
    lateinit var binding: InputBinding
    /**
     * Defaults to 1, which is also used when the parameter is absent.
     */
    var scene = 1
    /**
     * Initial text for the field. It is empty when the parameter or its text is absent.
     */
    var text = ""


    /**
     * Final, so subclasses share this layout and its checks and cannot supply another view.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.f1, container, false)
        // 逐个查找布局中的必需控件，缺失时抛出异常
        var missingId = R.id.btn_clean
        // Same fall-through pattern as in other screens: missingId always names the view currently
        // being looked up.
        val btnClean = ViewBindingHelper.findChildViewById(R.id.btn_clean, view) as ImageView?
        if (btnClean != null) {
            missingId = R.id.btn_confirm
            val btnConfirm = ViewBindingHelper.findChildViewById(R.id.btn_confirm, view) as TextView?
            if (btnConfirm != null) {
                missingId = R.id.edit_input_content
                val editInputContent = ViewBindingHelper.findChildViewById(R.id.edit_input_content, view) as EditText?
                if (editInputContent != null) {
                    missingId = R.id.input_back
                    val inputBack = ViewBindingHelper.findChildViewById(R.id.input_back, view) as ImageView?
                    if (inputBack != null) {
                        missingId = R.id.layout_title
                        val layoutTitle = ViewBindingHelper.findChildViewById(R.id.layout_title, view) as LinearLayout?
                        if (layoutTitle != null) {
                            missingId = R.id.ll_count
                            val llCount = ViewBindingHelper.findChildViewById(R.id.ll_count, view) as LinearLayout?
                            if (llCount != null) {
                                missingId = R.id.title_divider
                                // The divider is only needed as a plain View, so no cast follows
                                // the lookup.
                                val titleDivider = ViewBindingHelper.findChildViewById<View>(R.id.title_divider, view)
                                if (titleDivider != null) {
                                    missingId = R.id.tv_count
                                    val tvCount = ViewBindingHelper.findChildViewById(R.id.tv_count, view) as TextView?
                                    if (tvCount != null) {
                                        missingId = R.id.tv_desc
                                        val tvDesc = ViewBindingHelper.findChildViewById(R.id.tv_desc, view) as TextView?
                                        if (tvDesc != null) {
                                            missingId = R.id.tv_title
                                            val tvTitle = ViewBindingHelper.findChildViewById(R.id.tv_title, view) as TextView?
                                            if (tvTitle != null) {
                                                missingId = R.id.tv_unit
                                                val tvUnit = ViewBindingHelper.findChildViewById(R.id.tv_unit, view) as TextView?
                                                if (tvUnit != null) {
                                                    // Assumes the layout's root is a LinearLayout.
                                                    binding = InputBinding(view as LinearLayout, btnClean, btnConfirm,
                                                        editInputContent, inputBack, layoutTitle, llCount, titleDivider,
                                                        tvCount, tvDesc, tvTitle, tvUnit)
                                                    return binding.root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Hides the keyboard before the base teardown. This relies on binding having been set by
     * onCreateView.
     */
    final override fun onDestroy() {
        hideKeyboard()
        super.onDestroy()
    }

    final override fun onStart() {
        super.onStart()
        // Focus is requested 400 ms after every start. The view check skips the request if the
        // fragment's view has been torn down by then.
        MainHandler2.postDelayed({
            if (view == null) {
                return@postDelayed
            }
            binding.editInputContent.requestFocus()
        }, 400.toLong())
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Key under which callers place the ProfileInputParam.
        profileInput = arguments?.getParcelable<ProfileInputParam?>("key_start_profile_input_param")
        scene = profileInput?.scene ?: 1
        this.text = profileInput?.text ?: ""
        val hintText = profileInput?.hintText ?: ""
        binding.run {
            // Dark theme uses R.color.ef as the background, otherwise R.color.f6.
            root.setBackgroundColor(ResourceHelper.getColor(if (ThemeUtils.isDarkTheme) R.color.ef else R.color.f6))
            (inputBack as ImageView).setDebouncedClickListener(FinishClickListener(this@BaseSettingInfoInputFragment, 2))
            btnConfirm.setDebouncedClickListener(
                SettingInputAction(
                    0,
                    this@BaseSettingInfoInputFragment,
                    this@run
                )
            )
            // The clear listener receives the whole binding rather than just the edit field.
            btnClean.setDebouncedClickListener(ClearClickListener(binding, 5))
            (editInputContent as EditText).addTextChangedListener(
                SettingInfoTextWatcher(this@BaseSettingInfoInputFragment)
            )
        }
        // Runs after the text watcher is attached, so the prefill done by setText also passes
        // through SettingInfoTextWatcher.
        initContent()
    }

    /**
     * Uses the application context's InputMethodManager and the edit field's window token, with no
     * flags.
     */
    fun hideKeyboard() {
        val systemService = AppContextHolder.get().getSystemService(Context.INPUT_METHOD_SERVICE)
        (systemService as InputMethodManager).hideSoftInputFromWindow((binding.editInputContent as EditText).windowToken, 0)
    }

    open fun initContent() {
        // Prefills only when StringUtils2.isEmpty reports the text as non-empty.
        if (!StringUtils2.isEmpty(text)) {
            (binding.editInputContent as EditText).setText(this.text)
            val length = this.text.length
            (binding.editInputContent as EditText).post { (binding.editInputContent as EditText).setSelection(length) }
        }
        // The counter is visible only when a positive limit is set.
        binding.tvCount.visibility = if (maxLength <= 0) View.GONE else View.VISIBLE
        updateCountText(this.text.length)
    }

    open fun onInputChanged(s: Editable?) {
        if (s != null) {
            val length = s.toString().length
            // The confirm button is activated only for non-empty input. A null Editable counts as
            // empty.
            binding.btnConfirm.isActivated = length > 0
            updateCountText(length)
        } else {
            binding.btnConfirm.isActivated = false
            updateCountText(0)
        }
        // Trims input that exceeds a positive limit. With maxLength 10 and 12 characters, deleting
        // from index 10 to 12 leaves 10.
        val length2 = s?.length ?: 0
        val i = this.maxLength
        if (length2 > i && i > 0) {
            s?.delete(this.maxLength, (s?.length ?: 0))
        }
    }

    fun updateCountText(count: Int) {
        // Formats as "count/max". For example, 5 with maxLength 30 shows "5/30".
        binding.tvCount.text = "$count/$maxLength"
    }
}
