/*
 * Keeps at most one push registration for cert-cancel notifications, held in a CompositeDisposable
 * and replaced under a lock. Each role request first disposes any current registration; only
 * Role.user then registers a new handler. When a push names the current uid, the handler resets
 * the cert status to 0 and posts false on the human_verification_update bus. verify starts
 * VerifyProcessActivity with the entry code as an extra.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Intent
import android.os.RemoteException
import androidx.fragment.app.FragmentManager
import com.yy.iheima.outlets.YYServiceUnboundException
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.evreria.proto.lite.cancel.CancelableDisposable
import sg.dalvadex.live.login.role.Role
import sg.dalvadex.live.protocol.PSC_CertCancelNotify
import sg.dalvadex.live.ui.VerifyProcessActivity

/**
 * Listens for the cert cancel push while a user role is active and opens the verification page.
 */
class VerifyCertPushManager : RoleActionListener, VerifyEntry {

    /**
     * The current registration, or null when none is held. It is read and replaced only inside
     * synchronized(lock).
     */
    private var compositeDisposable: CompositeDisposable? = null

    private val lock = Any()

    override fun onRoleSelected(role: Role?) {
    }

    override fun onRoleRemoved(role: Role?) {
    }

    override fun onRoleRequested(role: Role?, token: String?, scenes: RoleChangeExtra?) {
        // Clearing first means a non-user role leaves no registration active. The field is also
        // already null when registerCertCancelPush checks it here.
        synchronized(lock) {
            compositeDisposable?.dispose()
            compositeDisposable = null
        }
        if (role == Role.user) {
            registerCertCancelPush()
        }
    }

    fun registerCertCancelPush() {
        val gender = UserInfoHelper.getSessionGender()
        // With no session gender nothing is registered, and the field keeps its previous value
        // (null when called from onRoleRequested).
        if (gender.isNullOrEmpty()) {
            YYLog.info("VerifyExports#", "gender is null, skip registerTaskCompleteBonusPush")
            return
        }
        try {
            synchronized(lock) {
                compositeDisposable?.let { old ->
                    // The previous registration is released in a coroutine
                    CoroutineBuilders.launchWithDefaults(CoroutineScopes.secondaryScope) { old.dispose() }
                }
                val disposable = CompositeDisposable()
                val callback = object : ResponseHandler<IProtocol>(
                    PSC_CertCancelNotify::class,
                ) {
                    override fun handle(protocol: IProtocol) {
                        LogFacade.info("LiteProto", "onPush<seq:" + SeqFormat.toUnsignedString(protocol.seq()) + ">:" + protocol)
                        val cancelNotify = protocol as PSC_CertCancelNotify
                        YYLog.info("VerifyExports#", "cert cancel notify: $cancelNotify")
                        // Pushes for any other uid are only logged.
                        if (cancelNotify.uid == UserInfoHelper.getUid()) {
                            try {
                                // Remote and unbound-service failures are swallowed, so the bus
                                // event below is still posted.
                                ServiceGlobals.getConfig()?.setCertStat(0)
                            } catch (ignore: RemoteException) {
                            } catch (ignore: YYServiceUnboundException) {
                            }
                            LiveEventBus.get("human_verification_update").post(false)
                        }
                    }
                }
                val isRegSuc = LiteProtoProvider.getLiteProto().registerPush(callback)
                LogFacade.info("LiteProto", "regPush name=PSC_CertCancelNotify isRegSuc=$isRegSuc.")
                // A failed registration stores an EmptyDisposable, so later disposal has nothing
                // to undo. Otherwise disposal unregisters this exact callback.
                disposable.addDisposable(
                    if (!isRegSuc) {
                        YYLog.error("LiteProto", "regPush name=PSC_CertCancelNotify isRegSuc=false.")
                        EmptyDisposable.INSTANCE
                    } else {
                        CancelableDisposable {
                            LogFacade.info("LiteProto", "unRegPush name=PSC_CertCancelNotify.")
                            LiteProtoProvider.getLiteProto().unregisterPush(callback)
                        }
                    }
                )
                compositeDisposable = disposable
            }
        } catch (e: Exception) {
            // Any exception while building or registering is only logged, and the field keeps
            // whatever it held before.
            YYLog.info("VerifyExports#", "registerTaskPush compositeDisposable register error: $e")
        }
    }

    override fun verify(fragmentManager: FragmentManager, activity: Activity, enterFrom: Int) {
        // Entry 1 never opens the verification page
        if (enterFrom == 1) return
        // Every other entry opens the page only when the session has a non-empty user name;
        // otherwise the call does nothing.
        if (isNotEmptyString(UserInfoHelper.getUserName())) {
            kotlin.run {
                val intent = Intent()
                intent.setClass(activity, VerifyProcessActivity::class.java)
                intent.putExtra("enter_from", enterFrom)
                activity.startActivity(intent)
            }
        }
    }
}
