/*
 * Reacts to a finished Firebase Remote Config fetch by pushing its values into the app, and only
 * when the task succeeded. It records the template version and sends churn and spend prediction
 * events for the current uid when their flags are true. It also stores the over-wall event country
 * list and applies a per-country web host replacement. Finally it resolves the over-wall URL and
 * address for the uppercased country code and commits them to the Titan SDK config. A failed task
 * changes nothing.
 */
package sg.cymeza.voicechat

import android.os.Bundle
import android.text.TextUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class FirebasePredictionListener(
    private val helper: FirebasePredictionHelper,
    private val config: RemoteConfigController,
) : OnCompleteListener<Boolean> {

    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            with(helper) {
                // The task's Boolean result is not read; the version comes from
                // FirebasePredictionHelper.
                lastTemplateVersion = FirebasePredictionHelper.getRemoteConfigVersion()
                LogFacade.verbose("FirebasePredictionHelper", "current RemoteConfig version is " + lastTemplateVersion)
            }

            val isChurnONE = config.getBoolean("androidpredictchurn")
            val isSpendONE = config.getBoolean("androidpredictspend")
            LogFacade.debug("FirebasePredictionHelper", "getPrediction churn:$isChurnONE spend:$isSpendONE");
            // Each flag sends its own event, so with both true two events go out, each carrying
            // the same uid under af_customer_user_id.
            if (isChurnONE) LiveReportHelper.currentUid.let {
                val predictChurn = Bundle()
                predictChurn.putLong("af_customer_user_id", it)
                FirebaseReporter.reportEvent(predictChurn, "predict_churn")
            }
            if (isSpendONE) LiveReportHelper.currentUid.let {
                val predictSpend = Bundle()
                predictSpend.putLong("af_customer_user_id", it)
                FirebaseReporter.reportEvent(predictSpend, "predict_spend")
            }


            val allowCountries = config.getString("overwall_event_countrys")
            YYLog.verbose("FirebasePredictionHelper", "allow overwall_event country::" + allowCountries)
            // The list is stored unparsed.
            SettingsStore.allowOverWallEventCountrys = allowCountries

            var hostReplaceConfig = config.getString("web_host_replace")
            YYLog.verbose("FirebasePredictionHelper", "web host place config:" + hostReplaceConfig)
            // A null or empty config skips host replacement and leaves the stored value as it was.
            if (!hostReplaceConfig.isNullOrEmpty()) {
                try {
                    // Looks up the entry keyed by the resolved country code as returned, not
                    // uppercased. For example, config {"ID":{...}} with code ID yields that inner
                    // object's JSON text, while a missing key gives null and nothing is saved.
                    // Malformed JSON is caught and ignored.
                    val hostReplaceJson: String? = JSONObject(hostReplaceConfig).optJSONObject(CountryCodeUtil.resolveCountryCode(AppContextHolder.getContextOrApplication(), true))?.toString()
                    if (hostReplaceJson != null) {
                        SettingsStore.firbaseHostReplaceConfig = hostReplaceJson
                        // The JSON is pushed to DomainReplaceConfigUtil only while that utility is
                        // not enabled; otherwise it is only persisted.
                        if (!DomainReplaceConfigUtil.enabled) {
                            YYLog.info("DomainReplaceConfigUtil", "linkd hostReplace config havn't been pulled and try firebase config when loaded " + hostReplaceJson)
                            DomainReplaceConfigUtil.notifySaveHostJson(hostReplaceJson)
                        }
                    }
                } catch (e: JSONException) {
                }
            }
            // This uppercased code is used for both over-wall lookups below.
            val countryCode = CountryCodeUtil.resolveCountryCode(AppContextHolder.getContextOrApplication(), true).uppercase(Locale.getDefault())
            // The debug_tool flag forces an empty URL; the address lookup below ignores that flag.
            val overwallUrl: String = if (MMKVFactory.getPrefs("debug_tool").getBoolean("key_debug_tool_ow_config_force_gray", false)) ""
            else FirebasePredictionHelper.extractJsonObject(countryCode, config.getString("overwall_config_url")).ifEmpty {
                if (TextUtils.equals("SA", countryCode)) {
                    config.getString("sa_overwall")
                } else ""
            }
            // The address follows the same rule, with sa_overwall_addr as the SA fallback.
            val overwallAddr = FirebasePredictionHelper.extractJsonObject(countryCode, config.getString("overwall_address")).ifEmpty {
                if (TextUtils.equals("SA", countryCode)) {
                    config.getString("sa_overwall_addr")
                } else ""
            }
            (TitanSdkHost.Holder.instance.config)?.run {
                // This block is skipped when the SDK config is null. Otherwise both values, empty
                // ones included, are set and then committed together.
                YYLog.verbose("FirebasePredictionHelper", "firebase overwall_url: $overwallUrl")
                YYLog.verbose("FirebasePredictionHelper", "firebase overwall_addr: $overwallAddr")
                overwallConfig.setOverwallUrl(overwallUrl)
                overwallConfig.setOverwallAddress(overwallAddr)
                overwallConfig.commit()
            }
        }
    }
}
