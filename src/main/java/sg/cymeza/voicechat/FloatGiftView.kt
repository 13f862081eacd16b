/*
 * Drives a floating gift banner added on top of a voice-room layout. The constructor inflates a
 * hidden banner and attaches it. playGiftAnimation shows the count, pulses the gift icon and runs
 * FlyAnimationTask aimed at the receiving seat. loadFlightImage swaps the flight icon when the
 * count enters a new tier. Seat lookups share a lazily cached MultiFrameLayout. Each
 * playGiftAnimation call pushes back one shared reset task, and reset hides the banner, clears its
 * images and schedules a delayed mute for the pending gift's seat.
 */
package sg.cymeza.voicechat

import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.yy.iheima.image.avatar.YYAvatar
import sg.ixvalin.live.image.YYNormalImageView
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout
import sg.dalvadex.live.widget.StrokeTextView

class FloatGiftView(
    val rootView: ViewGroup,
    val activityServiceWrapper: ComponentHost,
    val floatGiftCallback: FloatGiftCallback
)
{
    companion object
    {
        @JvmField
        val WIDTH_LARGE = ScreenUtils.dpToPx(201)
        @JvmField
        val WIDTH_SMALL = ScreenUtils.dpToPx(156)
        // Screen width minus WIDTH_SMALL, fixed when the class loads. For example, 1080 px minus
        // 156 dp at density 3 (468 px) gives 612 px.
        @JvmField
        val WIDTH_OFFSET = AppUtils4.getDisplayMetrics2().widthPixels - WIDTH_SMALL
        @JvmField
        val HEIGHT_SMALL = ScreenUtils.dpToPx(70)
        @JvmField
        val MARGIN_NUM = ScreenUtils.dpToPx(13)
        @JvmField
        val HEIGHT_LARGE = ScreenUtils.dpToPx(55)
    }

    val rootViewItem: View
    var isAnimating: Boolean = false
    var isPlaying: Boolean = false
    val resetRunnable: ViewTaskRunnable
    val giftImage: YYNormalImageView
    val countText: StrokeTextView
    val nameText: TextView
    val toNameText: TextView
    val descriptionLayout: LinearLayout
    val avatar: YYAvatar
    val flowingFlight: YYNormalImageView
    /**
     * Gift whose seat gets a delayed mute when reset runs; reset clears it afterwards.
     */
    var pendingGift: FloatGiftMessage? = null
    val pendingList: ArrayList<Any>

    private var cachedMultiFrameLayout: MultiFrameLayout? = null

    /** Uids of the mic seats the gift on screen went to; each gets the gift icon when it ends. */
    val micUidList = ArrayList<Int>()
    val leftIconViews = ArrayList<YYNormalImageView>()
    val rightIconViews = ArrayList<YYNormalImageView>()
    val recycledViews = ArrayList<YYNormalImageView>()
    /**
     * Keyed by seat controller. Entries are only added here, so each controller keeps one reusable
     * mute task for the life of this view.
     */
    val pendingRunnables = LinkedHashMap<VoiceRoomController, Runnable>()
    /**
     * Screen width less 100 dp; for example, 1080 px at density 3 gives 780 px.
     */
    val maxWidth: Int

    init
    {
        // Inflated without a parent, so the root's layout attributes are not applied before
        // addView attaches it to rootView.
        rootViewItem = LayoutInflater.from(activityServiceWrapper.getContext()).inflate(R.layout.gf, null)
        this.maxWidth = AppUtils4.getDisplayMetrics2().widthPixels - ScreenUtils.dpToPx(100)
        this.pendingList = ArrayList()
        rootView.addView(rootViewItem)
        // A Z of 3 draws the banner above siblings with lower Z in the same parent.
        rootViewItem.setZ(3.0f)
        giftImage = rootViewItem.findViewById<View>(R.id.iv_gift) as YYNormalImageView
        countText = rootViewItem.findViewById<View>(R.id.tv_count) as StrokeTextView
        nameText = rootViewItem.findViewById<View>(R.id.tv_name) as TextView
        toNameText = rootViewItem.findViewById<View>(R.id.tv_toName) as TextView
        descriptionLayout = rootViewItem.findViewById<View>(R.id.ll_description) as LinearLayout
        avatar = rootViewItem.findViewById<View>(R.id.avatar) as YYAvatar
        flowingFlight = rootViewItem.findViewById<View>(R.id.flowing_flight) as YYNormalImageView
        rootViewItem.setVisibility(View.INVISIBLE)
        ViewUtils2.setSize(rootViewItem, WIDTH_SMALL, WIDTH_LARGE)
        ViewUtils2.setMargin(MARGIN_NUM, giftImage)
        resetRunnable = ViewTaskRunnable(this, 3)
    }

    // 加载飘屏icon
    fun loadFlightImage(num: Int)
    {
        val lock = GiftUtils.fileReadLock
        // Tiers: 200 and up, 100 to 199, 50 to 99 and 10 to 49 each get an animated raw resource.
        // Below 10, or under performance downgrade, the value is 0. For example, num 75 picks the
        // 50 tier.
        val imageRes: Int
        if (PerformanceHelper.isDowngradeEnabled())
        {
            imageRes = 0 //降级,无图片显示
        } else
        {
            if (num >= 200)
            {
                imageRes = R.raw.m
            } else if (num >= 100)
            {
                imageRes = R.raw.l
            } else if (num >= 50)
            {
                imageRes = R.raw.n
            } else if (num >= 10)
            {
                imageRes = R.raw.k
            } else
            {
                imageRes = 0
            }
        }

        // A value of 0 means no animated image, so the static level icon for the count is shown
        // instead.
        if (imageRes == 0)
        {
            val iconResId = GiftUtils.getLevelIconRes(num)
            flowingFlight.setImageResource(iconResId)
        } else
        {
            // On load failure the view falls back to the same static level icon. When the image
            // arrives its animation is started here, because auto-play is turned off below.
            val listener = object : BaseControllerListener<ImageInfo>()
            {
                override fun onFailure(id: String, throwable: Throwable)
                {
                    val failIconResId = GiftUtils.getLevelIconRes(num)
                    flowingFlight.setImageResource(failIconResId)
                }

                override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, anim: Animatable?)
                {
                    if (anim != null)
                    {
                        anim.start()
                    }
                }

            }
            val builder = Fresco.newDraweeControllerBuilder()
            // A res-scheme Uri whose path is the resource id lets Fresco load the raw resource.
            builder.setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.Builder().scheme("res").path(imageRes.toString()).build()).build())
            builder.setControllerListener(listener)
            builder.setAutoPlayAnimations(false)
            val controller = builder.build()
            flowingFlight.setController(controller)
        }
    }

    /**
     * Finds the seat controller by id and does nothing if the layout or item is missing. With
     * clear set, any pending mute task is cancelled and the seat is muted at once. Otherwise the
     * mute is rescheduled 1000 ms out, so repeated calls within a second keep deferring it.
     */
    fun scheduleMicHide(seatIndex: Int, clear: Boolean)
    {

        val multiFrameLayout = this.multiFrameLayout
        if (multiFrameLayout != null)
        {
            val controller = multiFrameLayout.findItemById(seatIndex)
            if (controller != null)
            {
                if (clear)
                {
                    val runnable = this.pendingRunnables.get(controller)
                    if (runnable != null)
                    {
                        ThreadUtils2.removeCallbacks(runnable)
                    }
                    controller.setMicMuted(true)
                    return
                }

                if (this.pendingRunnables.get(controller) == null)
                {
                    // Created once per controller and reused, so the removeCallbacks below targets
                    // the same instance that was posted before.
                    pendingRunnables.put(controller, Runnable { controller.setMicMuted(true) })
                }

                ThreadUtils2.removeCallbacks(this.pendingRunnables.get(controller) as Runnable)
                ThreadUtils2.postDelayed(this.pendingRunnables.get(controller) as Runnable, 1000)
            }
        }

    }

    /**
     * Returns the banner to idle: both flags off, any running view animation cancelled, the banner
     * hidden, and the gift image plus every view in the three icon lists cleared by loading a null
     * URL.
     */
    fun reset()
    {
        this.isAnimating = false
        this.isPlaying = false
        val viewAnimate = this.rootViewItem.animate()
        viewAnimate.cancel()
        rootViewItem.setVisibility(View.INVISIBLE)
        this.giftImage.loadUrl(null as String?)

        for (imageView in this.leftIconViews)
        {
            imageView.loadUrl(null as String?)
        }

        for (imageView in this.rightIconViews)
        {
            imageView.loadUrl(null as String?)
        }

        for (imageView in this.recycledViews)
        {
            imageView.loadUrl(null as String?)
        }

        // Only the pending gift's seat gets the delayed mute. The field is then cleared, so a
        // second reset does not schedule it again.
        if (this.pendingGift != null)
        {
            scheduleMicHide(this.pendingGift!!.toUid, false)
            this.pendingGift = null
        }
        return
    }

    fun isVisible(): Boolean
    {
        return rootViewItem.getVisibility() == View.VISIBLE
    }

    /** False once the hosting screen is gone, so no seat icons are placed and the queue is not advanced. */
    fun canShow(): Boolean
    {
        return activityServiceWrapper.isAlive() && !activityServiceWrapper.isFinishing()
    }

    /**
     * oldCount and newCount are the totals before and after this update. The count pulse and the
     * tier check run only when newCount is larger.
     */
    fun playGiftAnimation(gift: FloatGiftMessage, oldCount: Int, newCount: Int)
    {
        this.isPlaying = true
        this.countText.setText(StringFormat.format("x", Integer.valueOf(newCount)))
        // Cancel then repost, so the reset fires 2150 ms after the latest call rather than the
        // first.
        ThreadUtils2.removeCallbacks(this.resetRunnable)
        ThreadUtils2.postDelayed(this.resetRunnable, 2150)
        this.countText.postDelayed(DispatchRunnable23(this, 1), 300)

        var startRotationDegree = 0
        var viewController: VoiceRoomController? = null
        val currentActivity = AppContext2.currentActivity()
        // The target seat is found only through a current LiveVideoBaseActivity that has a
        // ChatPanelController and a multi-frame layout; otherwise the angle stays 0.
        if (currentActivity is LiveVideoBaseActivity)
        {
            val component = currentActivity.getComponent()
            val manager = component.get(ChatPanelController::class.java)
            if (manager != null)
            {
                val multiLayout = manager!!.getMultiFrameLayout()
                if (multiLayout != null)
                {
                    viewController = multiLayout!!.findItemById(gift.toUid)
                }
            }
        }
        // Only an AbstractBaseMultiItemView target gives a screen position to aim at.
        if (viewController is AbstractBaseMultiItemView)
        {
            if (viewController != null)
            {

                val startView = this.rootViewItem
                val endPoint = viewController
                // Each center is the on-screen position plus half the measured size, so an
                // unmeasured view yields its top-left corner.
                val arrayOfInt1 = IntArray(2)
                startView.getLocationOnScreen(arrayOfInt1)
                val float1 = arrayOfInt1[0].toFloat() + startView.getMeasuredWidth() / 2.0f
                val float2 = arrayOfInt1[1].toFloat() + startView.getMeasuredHeight() / 2.0f
                val startPoint = PointF(float1, float2)
                val arrayOfInt2 = IntArray(2)
                endPoint.getLocationOnScreen(arrayOfInt2)
                val start = arrayOfInt2[0].toFloat() + endPoint.getMeasuredWidth() / 2.0f
                val end = arrayOfInt2[1].toFloat() + endPoint.getMeasuredHeight() / 2.0f
                val endP = PointF(start, end)

                val w = startView.getMeasuredWidth()
                val h = startView.getMeasuredHeight()
                val wE = endPoint.getMeasuredWidth()
                val hE = endPoint.getMeasuredHeight()
                LogFacade.info("FlyToMicGiftUtils", StringBuilder().append("startView w = ").append(w).append(", h = ").append(h).append(", startCenterP = ")
                        .append(startPoint).append("\nendView w = ").append(wE).append(", h = ")
                        .append(hE).append(", encCenterP = ").append(endP).toString())

                // This is the angle from the banner center to the seat center, clockwise from
                // straight up, normalized into 0 to 2π. A seat straight to the right (dx 100, dy
                // 0) gives atan2(-100, -0) = -π/2, negated to π/2, which is 90 degrees. A seat
                // straight up gives 0.
                var d3 = -Math.atan2(-(endP.x - startPoint.x).toDouble(), -(endP.y - startPoint.y).toDouble())
                while (d3 < 0.0)
                d3 += Math.PI * 2.0

                val degree = Math.toDegrees(d3)
                LogFacade.info("FlyToMicGiftUtils", "getRotateDegree from startPoint = " + startPoint + " to endPoint = " + endP + ", degree = " + degree)
                if (degree != null)
                {
                    // Truncated toward zero, so 89.9 degrees becomes 89.
                    startRotationDegree = degree.toInt()
                }
            }

        }

        //mic旋转的角度
        val rotation = getRotationForSeat(gift.toUid)
        this.giftImage.setRotationY(rotation)
        this.giftImage.setScaleX(1.0f)
        this.giftImage.setScaleY(1.0f)
        val GiftImageAnimate = this.giftImage.animate()
        // Pulses the icon to 1.2x over 120 ms, then runs FlyAnimationTask with the gift and the
        // computed angle.
        GiftImageAnimate.scaleX(1.2f).scaleY(1.2f).setDuration(120L).withEndAction(FlyAnimationTask(this, gift, startRotationDegree)).start()

        if (newCount > oldCount)
        {
            this.countText.setScaleX(1.0f)
            this.countText.setScaleY(1.0f)
            val countAnimate = this.countText.animate()
            countAnimate.scaleX(1.4f).scaleY(1.4f).setDuration(150L).withEndAction(TaskRunnable(this, 4)).start()

            // True exactly when the count crosses one of loadFlightImage's tier bounds (10, 50,
            // 100 or 200). Going from 40 to 60 crosses 50 and reloads, 60 to 90 stays in one tier,
            // and nothing reloads once oldCount is 200 or more.
            if (oldCount < 200 && (newCount >= 200 || oldCount < 100 && (newCount >= 100 || oldCount < 50 && (newCount >= 50 || oldCount < 10 && newCount >= 10))))
            {
                loadFlightImage(newCount)
            }
        }
        return
    }

    /**
     * Looked up by id on first use and cached. A failed lookup stays null and is retried on the
     * next access.
     */
    val multiFrameLayout: MultiFrameLayout?
        get()
        {
            if (this.cachedMultiFrameLayout == null)
            {
                this.cachedMultiFrameLayout = activityServiceWrapper.findViewById<View>(R.id.live_multi_view) as MultiFrameLayout?
            }
            return this.cachedMultiFrameLayout
        }

    /**
     * left + right is twice the seat's center x, so comparing it to the screen width shows whether
     * the center lies past the middle. On a 1080 px screen, a seat spanning 600 to 900 gives 1500
     * > 1080 and 180 degrees. A missing layout, item or rect gives 0.
     */
    fun getRotationForSeat(seatIndex: Int): Float
    {
        var rotation = 0.0f
        val multiFrameLayout = this.multiFrameLayout
        val rect: Rect? = if (multiFrameLayout != null) multiFrameLayout.findItemById(seatIndex)?.getSeatRect() else null
        if (rect != null)
        {
            LogFacade.info("MultiFlyMicWrapper", "centerX = " + (rect.left + rect.right) + ", getScreenWidth = " + AppUtils4.getDisplayMetrics2().widthPixels)
            if (AppUtils4.getDisplayMetrics2().widthPixels < rect.left + rect.right)
            {
                rotation = 180.0f
            }
        }
        return rotation
    }
}
