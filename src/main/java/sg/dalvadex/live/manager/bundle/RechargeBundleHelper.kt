package sg.dalvadex.live.manager.bundle

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.ProtoRequest3
import sg.cymeza.voicechat.SettingsStore
import sg.dalvadex.live.manager.bundle.protocal.ChargePackageItems
import sg.dalvadex.live.manager.bundle.protocal.PCS_QryChargeActivityEntranceReq
import sg.dalvadex.live.manager.bundle.protocal.PCS_QryChargeActivityEntranceRes
import sg.dalvadex.live.web.CommonWebDialog

/**
 * The recharge bundle (special package) offer: whether the server shows its entry, the activity
 * page it opens, and the dialog that shows that page. The last answer is kept in the user's
 * settings so the entry shows at once on the next start.
 */
object RechargeBundleHelper {
    private const val TAG = "RechargeBundleHelper"
    private const val DIALOG_TAG = "RechargeManager"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var entrySeen = false

    /** Emits whether the bundle is active (1, else 0: the personal page's observer reads an Int) each time the server answer is applied. */
    @JvmField
    val bundleChangeFlow = MutableLiveData<Int>()

    /** The query in flight, if any. */
    @JvmField
    var fetchJob: Job? = null

    /** The bundle dialog shown last, while it may still be open. */
    @JvmField
    var currentDialog: CommonWebDialog? = null

    val bundleActive: Boolean
        get() = SettingsStore.rechargeBundleEntry

    val isBundleActive: Boolean
        get() = bundleActive

    /** The personal page shows the special-package entrance while the bundle is active. */
    val showSpecialPackageEntrance: Boolean
        get() = bundleActive

    /** Asks the server whether the bundle entry is shown, stores the answer and then calls [onDone]. */
    @JvmStatic
    fun refresh(onDone: (() -> Unit)?) {
        fetchJob?.cancel()
        fetchJob = scope.launch {
            val req = PCS_QryChargeActivityEntranceReq().apply { setDefaultPlatform() }
            val res = ProtoRequest3.Builder(req, PCS_QryChargeActivityEntranceRes::class).build6().sendForResult()
            if (res != null) {
                val active = res.hasEntry == 1
                LogFacade.info(TAG, "refresh: active=$active url=${res.chargeActivityUrl}")
                SettingsStore.rechargeBundleEntry = active
                SettingsStore.rechargeBundleActUrl = res.chargeActivityUrl
                bundleChangeFlow.value = if (active) 1 else 0
            } else {
                LogFacade.warn(TAG, "refresh: no response")
            }
            onDone?.invoke()
        }
    }

    /** Opens the bundle's activity page in a web dialog; [source] tells the page where it was opened from. */
    @JvmStatic
    fun showRechargeBundleDialog(fragmentManager: FragmentManager, source: String) {
        val url = SettingsStore.rechargeBundleActUrl
        if (url.isEmpty()) {
            LogFacade.warn(TAG, "showRechargeBundleDialog: no activity url, source=$source")
            return
        }
        val builder = CommonWebDialog.Builder()
        builder.url = Uri.parse(url).buildUpon().appendQueryParameter("source", source).build().toString()
        builder.supportPay = true
        val dialog = builder.build()
        currentDialog = dialog
        dialog.show(fragmentManager, DIALOG_TAG)
    }

    /** True until the entry has been opened once in this process. */
    @JvmStatic
    fun isFirstEntry(): Boolean = !entrySeen

    /** Opens the bundle dialog over the current screen from the home entry. */
    @JvmStatic
    fun statusDialog(isFirstEntry: Boolean) {
        entrySeen = true
        val activity = AppContext2.getTopActivity() as? FragmentActivity ?: return
        showRechargeBundleDialog(activity.supportFragmentManager, if (isFirstEntry) "1" else "2")
    }

    /** The bundle's packages as {"items": [{name, icon, value, count, validDays, ext}]} for the web page. */
    @JvmStatic
    fun packagesToJson(items: List<ChargePackageItems>?): JSONObject {
        val array = JSONArray()
        items?.forEach { item ->
            array.put(JSONObject().apply {
                put("name", item.itemName)
                put("icon", item.itemIcon)
                put("value", item.itemValue)
                put("count", item.itemCount)
                put("validDays", item.validDays)
                put("ext", JSONObject(item.extPars as Map<*, *>))
            })
        }
        return JSONObject().put("items", array)
    }
}
