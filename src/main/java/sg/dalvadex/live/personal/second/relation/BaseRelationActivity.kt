/*
 * Shows a relation-list page. It inflates its layout, binds four required views by hand, and
 * throws if any of them is missing. It then reads a PersonRelationPageParam from the intent under
 * "key_person_relation_option" and finishes when none is present. Otherwise it wires the back
 * button, pads the header by the status bar height and picks the title from the option value.
 */
package sg.dalvadex.live.personal.second.relation

import android.os.Bundle
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import sg.cymeza.voicechat.ActivityRelationBinding
import sg.cymeza.voicechat.AppLog2
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ViewBindingHelper
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.setDebouncedClickListener

class BaseRelationActivity : CompatBaseActivity<Any>() {

    lateinit var binding: ActivityRelationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = AppLog2.getLayoutInflater(this).inflate(R.layout.hd, null, false)
        // 逐个查找布局中的必需控件，缺失时抛出异常
        var missingId = R.id.act_relation_bar
        // missingId is set before each lookup. A null lookup therefore falls out of the nest to
        // the throw at the end, naming that view. For example, a missing holder leaves missingId
        // as R.id.holder.
        val relationBar = ViewBindingHelper.findChildViewById(R.id.act_relation_bar, view) as ConstraintLayout?
        if (relationBar != null) {
            missingId = R.id.holder
            val holder = ViewBindingHelper.findChildViewById(R.id.holder, view) as Space?
            if (holder != null) {
                missingId = R.id.relation_act_title
                val relationActTitle = ViewBindingHelper.findChildViewById(R.id.relation_act_title, view) as TextView?
                if (relationActTitle != null) {
                    missingId = R.id.relation_back
                    val relationBack = ViewBindingHelper.findChildViewById(R.id.relation_back, view) as ImageView?
                    if (relationBack != null) {
                        // Assumes the layout's root is a ConstraintLayout. Any other root type
                        // fails this cast.
                        val root = view as ConstraintLayout
                        binding = ActivityRelationBinding(root, relationBar, holder, relationActTitle, relationBack)
                        // The content view is set before the intent is checked, so a page that
                        // finishes for lack of a parameter has still set its content.
                        setContentView(root)

                        val param = intent?.getParcelableExtra<PersonRelationPageParam>("key_person_relation_option")
                        if (param == null) {
                            finish()
                            // Returning here also skips the missing-view throw at the end of the
                            // method.
                            return
                        }
                        (binding.relationBack as ImageView).setDebouncedClickListener { finish() }
                        // The status bar height becomes the top padding of the holder Space, which
                        // pushes the bar contents below the status bar.
                        ViewUtils2.setPaddingTop(ScreenUtils.getWindowStatusBarHeight(window), binding.holder as Space)

                        // 标题优先取 NewResourceUtils，失败时退回 ResourceUtils
                        (binding.relationActTitle as TextView).text = when(param.option.toInt()) {
                            1 -> {
                                try {
                                    NewResourceUtils.getString(R.string.a9d)
                                } catch (e: Exception) {
                                    ResourceUtils.getString(R.string.a9d)
                                }
                            }
                            2 -> {
                                try {
                                    NewResourceUtils.getString(R.string.a93)
                                } catch (e: Exception) {
                                    ResourceUtils.getString(R.string.a93)
                                }
                            }
                            else ->  {
                                try {
                                    NewResourceUtils.getString(R.string.n1)
                                } catch (e: Exception) {
                                    ResourceUtils.getString(R.string.n1)
                                }
                            }
                        }
                        // Required so a fully bound page does not fall through to the throw below.
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reached only when one of the nested lookups returned null.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Both overrides answer true to hooks declared by CompatBaseActivity.
     */
    override fun isIMQuickFragmentActivity(): Boolean {
        return true
    }

    override fun isIMQuickFragmentActivityAlt(): Boolean {
        return true
    }
}
