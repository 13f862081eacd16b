package sg.cymeza.voicechat

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.graphics.RectF
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import com.google.zxing.qrcode.encoder.ByteMatrix
import com.yy.iheima.outlets.YYServiceUnboundException
import sg.dalvadex.live.MainActivity
import sg.dalvadex.live.abconfig.RotyLiveSettings

object AppUtils3 : ValueProvider3<Any?> {

    var callback: StatsReporter? = null

    /** YYService went away, so the room session treats linkd as disconnected (state 0). */
    fun onDisconnect(session: sg.dalvadex.live.room.RoomSession) {
        session.onLinkdConnectionStateChanged2(0)
    }

    /** Has [session] hear the linkd state changes, as [onDisconnect] tells it of the service going away. */
    @JvmStatic
    fun attach(session: sg.dalvadex.live.room.RoomSession) {
        registerListener(object : AudioListener {
            override fun onStateChanged(state: Int) = session.onLinkdConnectionStateChanged2(state)
            override fun onData(type: Int, data: ByteArray?) {}
        })
    }

    /** Whether the bound service reports any lbs or linkd anti-ban channel strategy; false when unbound. */
    fun isAntibanEnabled(): Boolean {
        val info = ServiceGlobals.getAntibanInfo() ?: return false
        return !info.lbsChannelAtbInfoMap.isNullOrEmpty() || !info.linkdChannelAtbInfoMap.isNullOrEmpty()
    }

    /**
     * Whether the bound service holds the session of the UI's login state: a signed-in user's (its
     * uid and cookie) while the UI is signed in, none of a user's while the UI is a visitor. False
     * when unbound or on a binder error, so that HomeFragment sends a UI that thinks it is signed in
     * over a service with no session to visitor mode.
     */
    val isVisitorMode: Boolean
        get() = try {
            val config = ServiceGlobals.getConfig()
            config != null && (config.uid != 0 && config.cookie != null) != LoginStateManager.isVisitor()
        } catch (e: Exception) {
            false
        }

    /** Restarts the main screen in visitor mode 1 (login page) from [activity], or from the current activity. */
    fun enterVisitorMode(activity: Activity?) {
        val host = activity ?: AppContext2.getCurrentActivity() ?: return
        val extras = Bundle()
        extras.putInt("extra_visitor_mode", 1)
        MainActivity.startMainUiAfterLogoutForVisitor2(host, extras)
    }

    /**
     * 通过反射把 Activity 的屏幕方向清掉
     */
    /**
     * Called from an activity's onDestroy: drops the InputMethodManager's references to views of the
     * destroyed activity (mCurRootView, mServedView, mNextServedView), which would otherwise keep it alive.
     */
    @JvmStatic
    fun onActivityDestroy(activity: Activity) {
        val imm = activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) ?: return
        for (name in arrayOf("mCurRootView", "mServedView", "mNextServedView")) {
            try {
                val field = imm.javaClass.getDeclaredField(name)
                field.isAccessible = true
                val view = field.get(imm) as? View ?: continue
                // Only references into this activity are cleared.
                if (view.context === activity) {
                    field.set(imm, null)
                }
            } catch (ignored: Throwable) {
            }
        }
    }

    @JvmStatic
    fun fixOrientation(activity: Activity): Boolean {
        var success = false
        try {
            // Writes into the activity's own ActivityInfo through the private mActivityInfo field.
            // If the field is absent or cannot be accessed, the method returns false.
            val fActInfo = Activity::class.java.getDeclaredField("mActivityInfo")
            fActInfo.isAccessible = true
            val info = fActInfo[activity] as ActivityInfo
            // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED.
            info.screenOrientation = -1
            fActInfo.isAccessible = false
            success = true
            return success
        } catch (ignored: Exception) {
        }
        return success
    }

    @JvmStatic
    val isConnected: Boolean
        get() = AppUtils3.linkdState == 2

    /** Whether linkd is connected, which sending through the service needs. */
    @JvmStatic
    fun isEnabled(): Boolean = isConnected

    /** Whether the activity is translucent or floating, the case that needs the Oreo orientation fix. */
    @JvmStatic
    fun shouldFixOrientation(activity: Activity): Boolean {
        var isTranslucent: Boolean
        try {
            // Reads the hidden Window styleable and calls isTranslucentOrFloating by reflection.
            // Any failure along the way yields false.
            val styleable = Class.forName("com.android.internal.R\$styleable")
            val windowF = styleable.getField("Window")
            val styleableWindow = windowF[null] as IntArray
            val ta = activity.obtainStyledAttributes(styleableWindow)
            try {
                val m = ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
                m.isAccessible = true
                isTranslucent = m.invoke(null, ta) as Boolean
                try {
                    m.isAccessible = false
                } catch (ignored: Exception) {
                }
            } finally {
                ta.recycle()
            }
        } catch (e: Exception) {
            isTranslucent = false
        }

        return isTranslucent
    }

    fun isPointInView(view: View?, x: Float, y: Float): Boolean {
        if (view == null) return false
        // The bounds are in screen coordinates, so x and y must be too. A view at (100, 200) sized
        // 50x40 gives [100, 200, 150, 240]; RectF.contains accepts x = 100 but not x = 150.
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        val rect = RectF(
            location[0].toFloat(),
            location[1].toFloat(),
            (location[0] + view.getWidth()).toFloat(),
            (location[1] + view.getHeight()).toFloat()
        )

        return rect.contains(x, y)
    }

    fun getStringOrEmpty(key: String, params: Map<String?, String?>?): String {
        val result = params?.get(key)
        // A null map, a missing key and a null value all give "".
        return result ?: ""
    }

    @JvmStatic
    fun removeListener(listener: AudioListener) {
        val linkd = ServiceGlobals.linkdClient
        synchronized(linkd.listeners) {
            linkd.listeners.remove(listener)
        }
    }

    @JvmStatic
    fun setVisibilityIfChanged(value: Int, view: View?) {
        if (view != null && view.visibility != value)
            view.visibility = value
    }

    @JvmStatic
    fun setVisibility(value: Int, view: View?) = setVisibilityIfChanged(value, view)

    @JvmStatic
    fun setViewVisibility(value: Int, view: View?) = setVisibilityIfChanged(value, view)

    val connectState: Int
        get() {
            val lm: LinkdInterface?
            var ret = 0
            lm = try {
                ServiceGlobals.getLinkdManager()
            } catch (e2: YYServiceUnboundException) {
                LogFacade.warn("voicechat-app", "LinkdLet.connectState: YYServiceUnboundException")
                null
            }

            // Returns 0 when the service is unbound or the status call throws, so callers cannot
            // tell those cases from a real status of 0.
            if (lm == null) return ret

            try {
                ret = lm.status
            } catch (e: RemoteException) {
                YYLog.error("lorlator-app", "LinkdLet.connectState: RemoteException")
            } catch (e1: Exception) {
                YYLog.error("lorlator-app", "LinkdLet.connectState: " + e1.message)
            }

            return ret
        }

    val linkdState: Int
        get() {
            // The in-process client state is used only when DEBUG and linkdIpcOpt are both set;
            // otherwise the status goes through connectState.
            if (ProcessUtils2.debugEnabled && RotyLiveSettings.getLinkdIpcOpt())
                return ServiceGlobals.linkdClient.linkdState
            return connectState
        }

    /** Registers with linkd as [connect] does; a null listener hears nothing back. */
    @JvmStatic
    fun connectLinkd(listener: LoginResultListener?) = connect(listener)

    fun connect(listener: LoginResultListener?) {
        val linkdManager: LinkdInterface?

        linkdManager = try {
            ServiceGlobals.getLinkdManager()
        } catch (e1: YYServiceUnboundException) {
            LogFacade.warn("lorlator-app", "LinkdLet.connect: YYServiceUnboundException")
            null
        }

        // Every failure path reports code 9 to the listener, so it is always told when
        // registration cannot happen.
        if (linkdManager == null) {
            CallbackDispatcher9.notifyFailure(listener, 9, null)
            return
        }

        try {
            linkdManager.registerCallback(LoginResultStub(listener))
        } catch (e: RemoteException) {
            CallbackDispatcher9.notifyFailure(listener, 9, null)
            YYLog.error("lorlator-app", "LinkdLet.connect: RemoteException")
        } catch (e: Exception) {
            LogFacade.error("lorlator-app", "LinkdLet.connect error", e)
            CallbackDispatcher9.notifyFailure(listener, 9, null)
        }

    }

    // 统计连续 5 个及以上相同格子的惩罚分
    fun computePenalty(grid: ByteMatrix, rowWise: Boolean): Int {
        var innerLimit = grid.height
        val outerLimit: Int
        if (rowWise) {
            outerLimit = grid.width
        } else {
            outerLimit = grid.height
            innerLimit = grid.width
        }
        var penalty = 0
        for (i in 0 until outerLimit) {
            // prev resets to -1 for each line, so runs never continue from one line into the next.
            var prev: Byte = -1
            var run = 0
            for (j in 0 until innerLimit) {
                val bit = if (rowWise) grid.array[i][j] else grid.array[j][i]
                if (bit == prev) {
                    run++
                } else {
                    // A run of n >= 5 equal cells adds n - 2. A run of 7 adds 5, and a run of 4
                    // adds nothing.
                    if (run >= 5) {
                        penalty += run - 2
                    }
                    prev = bit
                    run = 1
                }
            }
            // Counts a run that reaches the end of the line, since the loop only scores a run when
            // the value changes.
            if (run >= 5) {
                penalty = run - 2 + penalty
            }
        }
        return penalty
    }

    /**
     * 未注册且已连接时交给 CallbackRunner 处理，否则加入列表
     */
    fun addListener(listener: RangeListener) {
        val linkd = ServiceGlobals.linkdClient
        val need: Boolean
        // Membership is checked under the same lock that guards add and remove.
        synchronized(linkd.listeners) {
            need = !linkd.listeners.contains(listener)
        }
        // While linkdState is 2, the value isConnected treats as connected, a new listener goes to
        // CallbackRunner instead of into the list.
        if (need && linkd.linkdState == 2) {
            ThreadUtils2.post(CallbackRunner(2, linkd, listener))
            return
        }
        synchronized(linkd.listeners) {
            linkd.listeners.add(listener)
        }
    }

    /** Adds a linkd listener; a RangeListener goes through addListener, so it hears the current state at once. */
    @JvmStatic
    fun registerListener(listener: AudioListener) {
        if (listener is RangeListener) {
            addListener(listener)
            return
        }
        val linkd = ServiceGlobals.linkdClient
        synchronized(linkd.listeners) {
            linkd.listeners.add(listener)
        }
    }

    @JvmStatic
    fun addConnStatListener(listener: AudioListener) = registerListener(listener)

    @JvmStatic
    fun register(listener: AudioListener) = registerListener(listener)

    @JvmStatic
    fun unregister(listener: AudioListener) = unregisterListener(listener)

    /** Runs [task] on the app's background executor. */
    @JvmStatic
    fun runAsync(task: Runnable) {
        sg.cymeza.voicechat.core.task.AppExecutors.run(task)
    }

    @JvmStatic
    fun isNetworkConnected(): Boolean = NetworkUtils3.isNetworkConnected()

    @JvmStatic
    fun isNetworkAvailable(): Boolean = NetworkUtils3.isNetworkConnected()

    @JvmStatic
    fun unregisterListener(listener: AudioListener) {
        val linkd = ServiceGlobals.linkdClient
        synchronized(linkd.listeners) {
            linkd.listeners.remove(listener)
        }
    }

    override fun get(): Int {
        val callbacks = FlagRegistry.flags
        return (MemoizedDeviceSupplier.INSTANCE.get() as MeasurementConfig).getEventTimestamp().toInt()
    }
}
