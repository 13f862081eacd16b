package sg.cymeza.voicechat

import android.app.Activity

import androidx.fragment.app.Fragment

import sg.dalvadex.live.MainActivity
import sg.dalvadex.live.SplashActivity
import sg.dalvadex.live.home.tab.home.HomeTabFragment

/**
 * Tracks and validates the app startup navigation flow. Only the start activity or
 * the splash screen may be opened first; any other activity stops the tracking.
 */
class StartupFlow : TabNavigationState {
    /** Starting activity for app initialization. */
    val startActivity: Class<out Activity>

    /** Home fragment that should be launched after initialization. */
    val rootFragment: Class<out Fragment>?

    /** Number of navigations allowed so far. */
    var stage: Int = 0

    /** Prevents further navigation after invalid transitions. */
    var blocked2: Boolean = false

    /** Fragment class expected to be launched next in the flow. */
    var expectedFragment: Class<*>? = null

    /**
     * Default constructor for startup flow, starting at MainActivity with the home tab fragment.
     */
    constructor() : super() {
        startActivity = MainActivity::class.java
        rootFragment = HomeTabFragment::class.java
    }

    /**
     * With no root fragment, the target is reached at stage 2 alone.
     */
    constructor(startPoint: Class<out Activity>) : super(startPoint) {
        startActivity = startPoint
        rootFragment = null
    }

    /**
     * Sets the next expected fragment in the flow.
     *
     * @param activity The fragment class expected to be launched.
     */
    override fun setTargetFragment(activity: Class<*>?) {
        // The fragment is recorded only at stage 2. Calls at any other stage are ignored.
        if (stage == 2) {
            expectedFragment = activity
        }
    }

    /**
     * Validates if navigation to the given activity is allowed at the current stage.
     *
     * @param destination The target activity class to navigate to.
     * @return true if navigation is allowed, false if blocked.
     */
    override fun allowNavigation(destination: Class<out Activity>): Boolean {
        if (blocked2) {
            return false
        }

        // Only the first allowed navigation is checked. The start activity is matched by class
        // name and the splash screen by class identity.
        if (stage <= 0 &&
            destination.name != startActivity.name &&
            destination != SplashActivity::class.java) {
            // Nothing resets this flag, so every later call returns false.
            blocked2 = true
            return false
        }

        // The stage counts allowed navigations, so stage 2 is reached after the second allowed
        // one.
        incrementCount()
        return true
    }

    /**
     * Advances the startup flow to the next stage.
     */
    override fun incrementCount() {
        stage++
    }

    /**
     * Determines if the startup flow has reached its target state.
     *
     * @return true if the startup sequence is complete and valid.
     */
    override fun isTargetReached(): Boolean {
        return when {
            !hasHomeFragment() && stage == 2 -> true
            // The first branch already covers a null rootFragment at stage 2, so it is non-null
            // here. Comparing simple names lets same-named classes in different packages match.
            stage == 2 && expectedFragment != null &&
                    rootFragment!!.simpleName == expectedFragment!!.simpleName -> true
            else -> false
        }
    }

    /**
     * Checks if the flow has reached the final stage.
     *
     * @return true if navigation is at the threshold stage.
     */
    override fun isAtThreshold(): Boolean = stage == 2

    /**
     * Checks if there's a home fragment configured for the startup sequence.
     *
     * @return true if a root fragment is defined.
     */
    override fun hasHomeFragment(): Boolean = rootFragment != null
}
