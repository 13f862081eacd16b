package sg.dalvadex.live.livefloatwindow

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import java.lang.ref.WeakReference
import sg.cymeza.voicechat.ExitRoomClickListener
import sg.cymeza.voicechat.LiveFloatWindowManager
import sg.dalvadex.live.LiveVideoOwnerActivity
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity
import sg.dalvadex.live.room.IRoomListener
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.RoomListenerAdapter

/**
 * Keeps a live room going in a small floating window while its screen is closed. Command 0 shows
 * the window with the given window type; command 1 closes it with the given close type. A tap on
 * the window goes back to the room screen, and the close button asks before leaving.
 */
class LiveFloatWindowService : Service() {

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /** Why the window was closed, reported when it stops. */
    @JvmField
    var exitType: String? = null

    @JvmField
    val roomCallback: IRoomListener = object : RoomListenerAdapter() {
        override fun onRoomLeft() {
            handler.post { stopFloatWindow() }
        }
    }

    private var floatView: View? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        serviceRef = WeakReference(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.getIntExtra(EXTRA_CMD, -1)) {
            CMD_SHOW -> showFloatWindow(intent.getIntExtra(EXTRA_WINDOW_PARAMS_TYPE, WindowManager.LayoutParams.TYPE_APPLICATION))
            CMD_STOP -> { exitType = intent.getStringExtra(EXTRA_CLOSE_TYPE); stopFloatWindow() }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        clearFloatViews()
        if (serviceRef?.get() === this) {
            serviceRef = null
        }
        super.onDestroy()
    }

    private fun showFloatWindow(windowType: Int) {
        if (floatView != null) return
        val size = (96 * resources.displayMetrics.density).toInt()
        val closeSize = (24 * resources.displayMetrics.density).toInt()
        val view = FrameLayout(this).apply {
            setBackgroundColor(0xCC000000.toInt())
            setOnClickListener { returnToRoom() }
            addView(ImageView(context).apply {
                setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
                setOnClickListener(ExitRoomClickListener(this@LiveFloatWindowService))
            }, FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP or Gravity.END))
        }
        val params = WindowManager.LayoutParams(
            size, size, windowType,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP or Gravity.END
        }
        try {
            windowManager().addView(view, params)
            floatView = view
            RoomHelper.getSession().addRoomListener(roomCallback)
        } catch (e: RuntimeException) {
            Log.w(TAG, "show float window failed, type=$windowType", e)
            stopSelf()
        }
    }

    private fun returnToRoom() {
        val target = if (RoomHelper.getSessionState().isMyRoom()) LiveVideoOwnerActivity::class.java
        else LiveVideoAudienceActivity::class.java
        // The room's extras, as the screens' own entries give them, so the screen finds the live it is in.
        val extras = Bundle().apply { putLong("extra_live_video_id", RoomHelper.getSessionState().roomId()) }
        LiveFloatWindowManager.putRoomTypeExtras(extras)
        startActivity(Intent(this, target).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
        stopFloatWindow()
    }

    private fun windowManager(): WindowManager = getSystemService(WINDOW_SERVICE) as WindowManager

    /** Removes the floating window, if shown. */
    fun clearFloatViews() {
        val view = floatView ?: return
        floatView = null
        try {
            windowManager().removeView(view)
        } catch (e: RuntimeException) {
            Log.w(TAG, "remove float window failed", e)
        }
    }

    /** The close button's answer: leaves the room, which closes the window (command 1). */
    fun confirmClose(closeType: String) {
        Log.i(TAG, "confirmClose closeType=$closeType")
        exitType = closeType
        LiveFloatWindowManager.exitLiveFloat(this, closeType)
    }

    fun stopFloatWindow() {
        RoomHelper.getSession().removeRoomListener(roomCallback)
        clearFloatViews()
        stopSelf()
    }

    companion object {
        @JvmField
        val TAG = "LiveFloatWindowService"

        private const val EXTRA_CMD = "extra_cmd"
        private const val EXTRA_WINDOW_PARAMS_TYPE = "extra_window_params_type"
        private const val EXTRA_CLOSE_TYPE = "extra_close_type"
        private const val CMD_SHOW = 0
        private const val CMD_STOP = 1

        /** The running service, while there is one. */
        @JvmStatic
        var serviceRef: WeakReference<LiveFloatWindowService>? = null

        /** Scene type of the list the room was entered from, published while the room is paused. */
        @JvmStatic
        var listType: Int = 0

        /** Source tab of the list the room was entered from. */
        @JvmField
        val tabIdBuilder = StringBuilder()
    }
}
