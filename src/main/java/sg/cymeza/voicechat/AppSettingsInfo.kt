/*
 * Holds app-level settings handed in through the constructor and exposes most of them as read-only
 * properties. The nullable JSON arrays and URL strings near the end of the parameter list are kept
 * as separate vals. The two mutable maps, dialogFlags and dialogConfigs, start as null, so readers
 * must handle null until something assigns them. DialogConfig pairs a dialog name with a version
 * spec, and either may be null.
 */
package sg.cymeza.voicechat

import com.facebook.internal.SmartLoginOption
import java.util.EnumSet
import org.json.JSONArray

class AppSettingsInfo(
    val supportsImplicitLogging: Boolean,
    nuxContent: String,
    val featureFlags: Int,
    val smartLoginOptions: EnumSet<SmartLoginOption>,
    dialogConfigurations: HashMap<String?, HashMap<String?, DialogConfig?>?>,
    val nuxEnabled: Boolean,
    val errorClassification: com.facebook.internal.FacebookRequestErrorClassification,
    smartLoginBookmarkIconURL: String,
    smartLoginMenuIconURL: String,
    val smartLoginEnabled: Boolean,
    val featureAppEvents: Boolean,
    val androidSdkFeatures: JSONArray?,
    val sdkUpdateMessage: String,
    nuxContentValue: String?,
    smartLoginBookmarkIconUrl: String?,
    smartLoginMenuIconUrl: String?,
    dialogFeatures: JSONArray?,
    eventBindings: JSONArray?,
    dialogConfigMap: HashMap<String?, Boolean?>?,
    sessionTimeouts: JSONArray?,
    errorReportTypes: JSONArray?,
    restrictiveDataFilters: JSONArray?
) {
    // Not assigned by the constructor.
    var dialogFlags: Map<String, Boolean>? = null
    /**
     * Two-level lookup from an outer key, then an inner key, to a DialogConfig; stays null until
     * set from outside.
     */
    var dialogConfigs: Map<String, Map<String, DialogConfig>>? = null

    /**
     * Each of these is assigned from the constructor parameter of the same name and may be null.
     */
    val nuxContentValue: String? = nuxContentValue
    val smartLoginBookmarkIconUrl: String? = smartLoginBookmarkIconUrl
    val smartLoginMenuIconUrl: String? = smartLoginMenuIconUrl
    val dialogFeatures: JSONArray? = dialogFeatures
    val eventBindings: JSONArray? = eventBindings
    val sessionTimeouts: JSONArray? = sessionTimeouts
    val errorReportTypes: JSONArray? = errorReportTypes
    val restrictiveDataFilters: JSONArray? = restrictiveDataFilters

    /**
     * Plain value pair with no validation; both fields may be null.
     */
    class DialogConfig(
        val dialogName: String?,
        val versionSpec: String?
    )
}
