package sg.cymeza.voicechat

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The login state of this process: whether the user is a visitor, the visitor and registered
 * uids, persisted in the "login_state" preferences. StartupTask6 loads it once at start.
 */
object LoginStateManager {

    private const val PREFS_NAME = "login_state"

    @JvmField
    val instance: LoginStateManager = this

    @JvmField
    val singleton: LoginStateManager = this

    @JvmField
    val pendingCheck = AtomicBoolean(true)

    @JvmField
    @Volatile
    var initialized = false

    @JvmField
    @Volatile
    var isVisitor = false

    @JvmField
    @Volatile
    var visitorUid = 0

    @JvmField
    @Volatile
    var registerUid = 0

    val loginState: LoginStateManager
        get() = this

    @JvmStatic
    fun getInstance(): LoginStateManager = this

    @JvmStatic
    fun getPrefs(): SharedPreferences = AppContext2.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun sharedPrefs(): SharedPreferences = getPrefs()

    fun isVisitor(): Boolean = isVisitor

    fun isLoggedIn(): Boolean = !isVisitor && registerUid != 0

    fun isBlocked(): Boolean = isVisitor

    @Synchronized
    fun setVisitor(uid: Int, visitor: Boolean) {
        visitorUid = uid
        isVisitor = visitor
        getPrefs().edit().putInt("visitor_uid", uid).putInt("is_visitor", if (visitor) 1 else 0).apply()
    }

    @Synchronized
    fun setRegisterUid(uid: Int) {
        registerUid = uid
        getPrefs().edit().putInt("register_uid", uid).apply()
    }

    /** Shared access to the manager. */
    class SingletonHolder {
        companion object {
            @JvmField
            val INSTANCE: LoginStateManager = LoginStateManager

            @JvmField
            val instance: LoginStateManager = LoginStateManager
        }
    }

    /** Shared access to the manager. */
    class Holder {
        companion object {
            @JvmField
            val INSTANCE: LoginStateManager = LoginStateManager

            @JvmField
            val instance: LoginStateManager = LoginStateManager
        }
    }

    /** Shared access to the manager. */
    class SingletonHolderImpl {
        companion object {
            @JvmField
            val instance: LoginStateManager = LoginStateManager
        }
    }

    /** Shared access to the manager. */
    object Companion {
        @JvmField
        val instance: LoginStateManager = LoginStateManager
    }
}
