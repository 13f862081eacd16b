/*
 * Shows a two-faced card that turns around its vertical axis in 3D, with the front and back
 * layouts stacked in one inflated view. flip animates between 0 and 180 degrees, and dispatchDraw
 * turns flipAngle into a Camera rotation about the card's centre and picks which face is visible.
 * showFront and showBack jump straight to a face without animating. While a flip runs, showFront,
 * showBack and flip all return without doing anything. bindFortune fills the fortune texts and
 * image and, when a user is given, the two avatars.
 */
package sg.dalvadex.live.home.coffeematch

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.yy.iheima.image.avatar.YYAvatar

import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.CoffeeMatchCardBinding
import sg.cymeza.voicechat.CoffeeMatchFlipListener
import sg.cymeza.voicechat.DeviceInitTask
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.setThrottledClickListener
import sg.dalvadex.live.home.fortune.FortuneData

class CoffeeMatchCardView: RelativeLayout{
    /**
     * Current rotation in degrees: 0 shows the front and 180 the back; it is publicly writable,
     * and dispatchDraw reads it on every frame.
     */
    var flipAngle = 0f
    /**
     * During a flip this already names the face being turned to, because flip toggles it before
     * the animation starts.
     */
    var frontShown = true
        private set
    private var animating = false

    /** A flip is running; clicks and jumps are ignored meanwhile. */
    val isAnimating: Boolean
        get() = animating
    /**
     * Flip length in milliseconds, the unit ValueAnimator.duration expects.
     */
    private val animationDuration = 800L
    var binding: CoffeeMatchCardBinding
    /**
     * Invoked by throttled taps on the front layout; backTapAction plays the same role for the
     * back layout.
     */
    internal val frontTapAction = DeviceInitTask(4)
    private val backTapAction = DeviceInitTask(4)
    /**
     * Matrix and Camera are reused on every transformed frame instead of being allocated per draw.
     */
    private val matrix = Matrix()
    private val camera = Camera()
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs, 0){
        // Inflated with attachToRoot false and then added explicitly by addView.
        val view = LayoutInflater.from(context).inflate(R.layout.hw,this,false)
        addView(view)
        // Every child view of the layout is required
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        // missingView returns Nothing, so each elvis below either yields a non-null view or throws
        // with the missing resource name.
        val clBack = ViewBindingUtils.findChildViewById(R.id.cl_back, view) as ConstraintLayout? ?: missingView(R.id.cl_back)
        val clFront = ViewBindingUtils.findChildViewById(R.id.cl_front, view) as ConstraintLayout? ?: missingView(R.id.cl_front)
        val ivAvatar = ViewBindingUtils.findChildViewById(R.id.iv_avatar, view) as YYAvatar? ?: missingView(R.id.iv_avatar)
        val ivAvatarMatch = ViewBindingUtils.findChildViewById(R.id.iv_avatar_match, view) as YYAvatar? ?: missingView(R.id.iv_avatar_match)
        val ivFortune = ViewBindingUtils.findChildViewById(R.id.iv_fortune, view) as YYNormalImageView? ?: missingView(R.id.iv_fortune)
        val ivFortuneBg = ViewBindingUtils.findChildViewById(R.id.iv_fortune_bg, view) as ImageView? ?: missingView(R.id.iv_fortune_bg)
        val ivFortuneNameStar1 = ViewBindingUtils.findChildViewById(R.id.iv_fortune_name_star_1, view) as ImageView? ?: missingView(R.id.iv_fortune_name_star_1)
        val ivFortuneNameStar2 = ViewBindingUtils.findChildViewById(R.id.iv_fortune_name_star_2, view) as ImageView? ?: missingView(R.id.iv_fortune_name_star_2)
        val tvFortuneDescribe = ViewBindingUtils.findChildViewById(R.id.tv_fortune_describe, view) as TextView? ?: missingView(R.id.tv_fortune_describe)
        val tvFortuneName = ViewBindingUtils.findChildViewById(R.id.tv_fortune_name, view) as TextView? ?: missingView(R.id.tv_fortune_name)
        // The layout root itself must be a ConstraintLayout, or this cast throws.
        binding = CoffeeMatchCardBinding(view as ConstraintLayout,clBack,clFront,ivAvatar,ivAvatarMatch,ivFortune,ivFortuneNameStar1,ivFortuneNameStar2,tvFortuneDescribe,tvFortuneName)
        // Clears the ViewGroup default that skips drawing this view's own content.
        setWillNotDraw(false)

        // Each face sends taps to its own action, and both use the same throttle window of 200.
        clFront.setThrottledClickListener(throttleWindow = 200, onClick = {  frontTapAction() })
        clBack.setThrottledClickListener(throttleWindow = 200, {  backTapAction() })
    }

    override fun dispatchDraw(canvas: Canvas) {
        // At exactly 0 no transform is applied, and child visibility stays as showFront or an
        // earlier frame left it.
        if (flipAngle != 0f) {
            val centerX = width / 2f
            val centerY = height / 2f
            // Camera distance scales with screen density: at density 3 the camera sits at z = -48.
            val depth = -resources.displayMetrics.density * 16
            // Saving and restoring the Camera keeps each frame's rotation from adding onto the
            // previous one.
            camera.save()
            // Past the halfway point the back face is shown, so keep it from being drawn mirrored
            val angle = if (flipAngle < 90) flipAngle else flipAngle - 180
            // For example, flipAngle 135 becomes -45, so the back face leans 45 degrees the other
            // way instead of 135.
            camera.rotateY(angle)
            camera.setLocation(0f, 0f, depth)
            camera.getMatrix(matrix)
            camera.restore()
            // Translating before and after the rotation moves the pivot from the top-left corner
            // to the card's centre.
            matrix.preTranslate(-centerX, -centerY)
            matrix.postTranslate(centerX, centerY)
            canvas.concat(matrix)

            // Exactly 90 falls to the else branch, so the front face stays visible on the edge-on
            // frame.
            if (flipAngle > 90 || flipAngle < -90) {
                binding.frontLayout.visibility = View.INVISIBLE
                binding.backLayout.visibility = View.VISIBLE
            } else {
                binding.frontLayout.visibility = View.VISIBLE
                binding.backLayout.visibility = View.INVISIBLE
            }
        }
        super.dispatchDraw(canvas)
    }

    /**
     * Resets flipAngle to 0, so dispatchDraw skips the transform, and sets the face visibility
     * directly.
     */
    fun showFront(){
        if (animating) return
        frontShown = true
        flipAngle = 0f
        binding.frontLayout.visibility = View.VISIBLE
        binding.backLayout.visibility = View.INVISIBLE
        invalidate()
    }
    /**
     * GONE takes the four fortune views out of the layout, unlike the INVISIBLE used to hide a
     * face; the avatars and fortune image are left as they are.
     */
    fun setFortuneViewsVisible(visible:Boolean){
        binding.tvFortuneName.visibility = if(visible){ View.VISIBLE } else { View.GONE  }
        binding.tvFortuneDescribe.visibility = if(visible){ View.VISIBLE } else { View.GONE  }
        binding.ivFortuneNameStar1.visibility = if(visible){ View.VISIBLE } else { View.GONE  }
        binding.ivFortuneNameStar2.visibility = if(visible){ View.VISIBLE } else { View.GONE  }
    }
    /**
     * flipAngle 180 makes dispatchDraw rotate by 180 - 180 = 0, and since 180 > 90 the back face
     * stays visible.
     */
    fun showBack(){
        if (animating) return
        frontShown = false
        flipAngle = 180f
        binding.frontLayout.visibility = View.INVISIBLE
        binding.backLayout.visibility = View.VISIBLE
        invalidate()
    }
    /**
     * Sets the fortune name, description and image from fortune; the avatars load only when user
     * is not null, and otherwise keep whatever they showed before.
     */
    fun bindFortune(fortune: FortuneData,user: CoffeeMatchUser?) {
        with(binding) {
            tvFortuneName.text = fortune.name
            tvFortuneDescribe.text = fortune.describe
            ivFortune.setImageUrl(fortune.describeUrl)
            user?.apply {
                ivAvatar.loadUrl(this.user.getDisplayHeadUrl() ?:"")
                ivAvatarMatch.loadUrl(UserInfoHelper.getUserDisplayName() ?:"")

            }
        }
    }

    /**
     * Animates from the current flipAngle to the other face, so a card at 0 turns from 0 to 180
     * over 800 ms. flip never writes flipAngle directly; the animated values go to the
     * CoffeeMatchFlipListener, which is given this view.
     */
    fun flip(finishCallback: () -> Unit) {
        if (animating) return

        animating = true
        val start = flipAngle
        val end = if (frontShown) 180f else 0f

        val animator = ValueAnimator.ofFloat(start, end)
        animator.duration = animationDuration
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener(CoffeeMatchFlipListener(this))
        frontShown = !frontShown
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
                // Clearing the flag before finishCallback lets the callback start another flip.
                animating = false
                finishCallback()
            }

            override fun onAnimationCancel(p0: Animator) {
                // Android also delivers onAnimationEnd after a cancel, so finishCallback still
                // runs and frontShown stays toggled.
                animating = false
            }

            override fun onAnimationRepeat(p0: Animator) {
            }

        })
        animator.start()
    }

}
