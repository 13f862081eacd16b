/*
 * Builds the publish form and wires its parts together. onInitContent inflates the layout and
 * collects its required views into a RankBinding. It then registers five components, each given
 * this fragment as both lifecycle owner and KeyboardHost. The components read the binding and the
 * getters to lay out the form. getName returns the audio URL from the supplier, and the components
 * treat an empty value as the non-audio mode.
 */
package sg.dalvadex.live.post.publish

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.yy.iheima.tab.BaseTabFragment
import sg.cymeza.voicechat.AudioUrlSupplier
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.EnterFromSupplier
import sg.cymeza.voicechat.KeyboardHost
import sg.cymeza.voicechat.EmptyStateBinding
import sg.cymeza.voicechat.PublishAudioPeriodSupplier
import sg.cymeza.voicechat.PublishViewModel
import sg.cymeza.voicechat.RankBinding
import sg.cymeza.voicechat.ViewLookup
import sg.cymeza.voicechat.lazyNone
import sg.cymeza.voicechat.post.R
import sg.cymeza.voicechat.updateValue
import sg.dalvadex.live.pkd.ShapeFrameLayout
import sg.dalvadex.live.post.publish.component.PostPublishAudioComponent
import sg.dalvadex.live.post.publish.component.PostPublishLocationComponent
import sg.dalvadex.live.post.publish.component.PostPublishMediaComponent
import sg.dalvadex.live.post.publish.component.PostPublishTextComponent
import sg.dalvadex.live.post.publish.component.PostPublishTopComponent

class PostPublishFragment : BaseTabFragment(), KeyboardHost {
    companion object {
        const val DEFAULT_INDEX = 0
    }
    /**
     * Scoped to the activity, so the activity's back handling and the components that use the
     * activity's ViewModelStore work with the same view model.
     */
    val viewModel = activityViewModels<PublishViewModel>()
    private val pageTitle: String by lazyNone(EnterFromSupplier(this))
    private val audioUrl: String by lazyNone(AudioUrlSupplier(this))
    private val audioDuration: Int by lazyNone(PublishAudioPeriodSupplier(this))

    /**
     * These getters form the KeyboardHost contract: components read getName for the audio URL and
     * getStatus for its duration.
     */
    override fun getName(): String = audioUrl
    override fun getDescription(): String = pageTitle
    override fun getStatus(): Int = audioDuration

    override fun onInitContent(savedInstanceState: Bundle?) {

        val root = inflater.inflate(R.layout.w4, container, false)
        val etContent: AppCompatEditText = requireChild(root, R.id.et_content)
        val flAudio: FrameLayout = requireChild(root, R.id.fl_audio)
        val ivArrow: ImageView = requireChild(root, R.id.iv_arrow)
        val ivBack: ShapeFrameLayout = requireChild(root, R.id.iv_back)
        val ivClose: ImageView = requireChild(root, R.id.iv_close)
        val ivLocationIcon: ImageView = requireChild(root, R.id.iv_location_icon)
        val layoutLoading: EmptyStateBinding =
            EmptyStateBinding.bind(requireChild<View>(root, R.id.layout_loading))
        val mediaRecyclerView: RecyclerView = requireChild(root, R.id.media_recycler_view)
        val rlPosition: RelativeLayout = requireChild(root, R.id.rl_position)
        val spAudio: Space = requireChild(root, R.id.sp_audio)
        val tvLocation: TextView = requireChild(root, R.id.tv_location)
        val tvPost: TextView = requireChild(root, R.id.tv_post)
        // This lookup keeps no reference and only makes inflation fail when the title view is
        // missing.
        requireChild<TextView>(root, R.id.tv_title)


        binding = RankBinding(
            root as ConstraintLayout,
            etContent,
            flAudio,
            ivArrow,
            ivBack,
            ivClose,
            ivLocationIcon,
            layoutLoading,
            mediaRecyclerView,
            rlPosition,
            spAudio,
            tvLocation,
            tvPost
        )
        // binding is assigned before any component is registered, because the components read
        // support.binding in their onCreate.
        contentView = binding.root
        PostPublishTopComponent(this, this).register()
        PostPublishTextComponent(this, this).register()
        PostPublishMediaComponent(this, this).register()
        PostPublishAudioComponent(this, this).register()
        PostPublishLocationComponent(this, this).register()

        // Publishes the audio URL into the shared view model once the form is wired up.
        updateValue(viewModel.value.audioUrlLiveData, getName())
    }

    // Finds a required child of the inflated layout, failing the same way a generated binding does.
    private fun <T : View> requireChild(root: View, id: Int): T {
        // Because T is erased, a view of the wrong type is not caught here. It fails with
        // ClassCastException where the caller stores the result in its concretely typed variable.
        @Suppress("UNCHECKED_CAST")
        val child = ViewLookup.findById(id, root) as T?
        return child ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(id)
        )
    }

    /**
     * Stays uninitialised until onInitContent runs, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var binding: RankBinding

    /**
     * Does nothing when the activity is missing or is not a CompatBaseActivity. The currently
     * focused view is passed as is, including when it is null.
     */
    override fun hideKeyboard() {
        (activity as? CompatBaseActivity<*>)?.let {
            CompatBaseActivity.hideKeyboard(it.currentFocus)
        }
    }
}
