/*
 * Base PreferenceFragmentCompat for the debug settings pages. Each subclass supplies an XML
 * resource and an onSettingsReady hook. Every instance builds a fixed list of setting items bound
 * to itself and calls onSetup on each in onCreate. onCreatePreferences inflates the subclass
 * resource and picks the root screen, optionally by key, then hands control to onSettingsReady.
 * createPreference turns a PreferenceEntry into the matching androidx widget and attaches a
 * PreferenceDataStore that sends reads and writes to the entry's callbacks instead of stored
 * preferences. replaceFragment navigates between pages, and saveHistory keeps a most-recent-first
 * list of branch names.
 */
package sg.dalvadex.live.debugtool.setting.view

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceDataStore
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreference
import com.appsflyer.R
import sg.cymeza.voicechat.ArrayListFactory
import sg.cymeza.voicechat.AntibanSettingPage
import sg.cymeza.voicechat.AttributionSettingsPage
import sg.cymeza.voicechat.BaseSettingItem
import sg.cymeza.voicechat.CacheClearPage
import sg.cymeza.voicechat.CustomListPreference
import sg.cymeza.voicechat.DebugSettingItems
import sg.cymeza.voicechat.DebugSettingsPage
import sg.cymeza.voicechat.DebugSettingsPage2
import sg.cymeza.voicechat.DebugSettingsPage3
import sg.cymeza.voicechat.DevOptionsSettings
import sg.cymeza.voicechat.DevOptionsSettingList
import sg.cymeza.voicechat.DevSettingsPage
import sg.cymeza.voicechat.EditTextPreferenceClickListener
import sg.cymeza.voicechat.FeatureFlags2
import sg.cymeza.voicechat.FilePreferenceClickListener
import sg.cymeza.voicechat.GiftSettingsSection
import sg.cymeza.voicechat.HomePageDebugSettings
import sg.cymeza.voicechat.GsonUtils
import sg.cymeza.voicechat.LiveRoomDebugSettingGroup
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LoginDebugSettings
import sg.cymeza.voicechat.NamedCallbackItem
import sg.cymeza.voicechat.PaymentDebugSettings
import sg.cymeza.voicechat.PkSettingsSection
import sg.cymeza.voicechat.PreferenceEntry
import sg.cymeza.voicechat.PushDebugSettingPage
import sg.cymeza.voicechat.SettingItemClickListener
import sg.cymeza.voicechat.StatsSettingGroup
import sg.cymeza.voicechat.SwitchPreferenceClickListener
import sg.cymeza.voicechat.ToggleItem
import sg.cymeza.voicechat.WebViewSettingModule

abstract class BaseSettingFragment : PreferenceFragmentCompat()  {
    /**
     * Built once per fragment instance, at construction, with each item holding this fragment.
     * DebugSettingItems appears twice, with 0 and 1 as its second argument.
     */
    val settingItems: ArrayList<BaseSettingItem> = ArrayListFactory.arrayListOf(
        DebugSettingsPage3(this),
        DebugSettingsPage2(this),
        DevOptionsSettings(this),
        DevOptionsSettingList(this),
        DebugSettingsPage(this),
        PkSettingsSection(this),
        LiveRoomDebugSettingGroup(this),
        GiftSettingsSection(this),
        PaymentDebugSettings(this),
        WebViewSettingModule(this),
        DebugSettingItems(this, 0),
        LoginDebugSettings(this),
        AttributionSettingsPage(this),
        StatsSettingGroup(this),
        HomePageDebugSettings(this),
        DevSettingsPage(this),
        AntibanSettingPage(this),
        DebugSettingItems(this, 1),
        PushDebugSettingPage(this),
        CacheClearPage(this)
    )

    /**
     * PreferenceFragmentCompat's own onCreate already calls onCreatePreferences. So
     * onSettingsReady runs before any item's onSetup, and the items are set up in list order
     * afterwards.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        for (item in settingItems) {
            item.onSetup()
        }
    }


    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The manager is created by super.onCreate, so reaching here without one throws.
        val preferenceManager = preferenceManager ?: throw RuntimeException("This should be called after super.onCreate.")
        val context = requireContext()

        // create new PreferenceScreen: the manager inflates the xml with commits held back,
        // attaches the tree to itself and applies the pending edits. The parser is closed even
        // if inflation throws, and a root that is not a PreferenceScreen fails there.
        val xmlRes = getPreferencesResId()
        val nRoot = preferenceManager.inflateFromResource(context, xmlRes, null)

        // move PreferenceScreen into the root
        var nextRoot: Preference? = nRoot
        // With a rootKey, the shown screen is the nested PreferenceScreen under that key. A
        // missing key yields null, which also fails the check and throws. Without a key, the whole
        // inflated tree is used.
        if (rootKey != null) {
            nextRoot = nRoot.findPreference(rootKey)
            if (nextRoot !is PreferenceScreen) {
                throw IllegalArgumentException(
                    "Preference object with key "
                            + rootKey
                            + " is not a PreferenceScreen"
                )
            }
        }
        // The cast holds on both paths: the inflated root is a PreferenceScreen, and the keyed
        // path was checked above.
        val lastExistingRoot = nextRoot as PreferenceScreen
        // This is an identity comparison. Only a different root replaces the current one and posts
        // a message, and the previous root is detached first.
        //
        // flag the screen as set and post a bind request unless one is already pending
        //
        // If message 1 is still queued, no second one is posted, so repeated calls collapse
        // into one pending message.
        //
        // setPreferenceScreen does all of this.
        preferenceScreen = lastExistingRoot
        // Runs after the screen is attached, so the subclass can look up preferences or add ones
        // built by createPreference.
        onSettingsReady()
    }



    /**
     * The XML resource inflated as the root, read on every onCreatePreferences call.
     */
    abstract fun getPreferencesResId(): Int
    abstract fun onSettingsReady()

    /**
     * When set as a preference's data store, switch changes go to these callbacks instead of being
     * saved by key. putBoolean calls onEnabledChange first, then onVisibleChange when it is set.
     * getBoolean ignores the key and default and reads enabledProvider. The ToggleItem cast holds
     * because createPreference builds this class only for ToggleItem entries.
     */
    private class SwitchPreferenceListener(private val onEnabledChange: (Boolean) -> Unit, private val entry: PreferenceEntry) :
        PreferenceDataStore() {

        override fun putBoolean(key: String?, value: Boolean) {
            onEnabledChange(value)
            val item = entry as ToggleItem
            LogFacade.info("DebugToolsSettingFragment", "putBoolean $value afterPreferenceChange=${item.onVisibleChange}")

            if (item.onVisibleChange != null) {
                item.onVisibleChange?.invoke(value)
            }
        }

        override fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
            return (entry as ToggleItem).enabledProvider.invoke()
        }
    }

    /**
     * The text shown comes from the entry's valueProvider, not from stored preferences. A null
     * write is dropped before any callback runs. Built only for NamedCallbackItem entries, so the
     * casts hold.
     */
    private class EditTextListener(private val onSuccess: (String) -> Unit, private val entry: PreferenceEntry) : PreferenceDataStore() {
        override fun putString(key: String?, value: String?) {
            value ?: return
            onSuccess(value)
            (entry as NamedCallbackItem).onError?.invoke(value)
        }

        override fun getString(key: String?, defaultValue: String?): String? {
            return (entry as NamedCallbackItem).valueProvider.invoke()
        }
    }

    /**
     * The current value is read back through summaryProvider. A non-null write calls
     * onValueChanged, then onValueSaved if it is set. Built only for CustomListPreference entries.
     */
    private class ListPreferenceListener(private val onValueChanged: (String) -> Unit, private val entry: PreferenceEntry) :
        PreferenceDataStore() {

        override fun putString(key: String?, value: String?) {
            value ?: return
            onValueChanged.invoke(value)
            (entry as CustomListPreference).onValueSaved?.invoke(value)
        }

        override fun getString(key: String?, defaultValue: String?): String? {
            return (entry as CustomListPreference).summaryProvider.invoke()
        }
    }

    /**
     * Picks the widget by the entry's type, checked in order: ToggleItem, CustomListPreference,
     * NamedCallbackItem, then a plain Preference. Every branch sets key from uuid, title from
     * prefTitle and summary from key. A data store is attached only when the entry has the
     * matching callback; otherwise the preference keeps the manager's default storage.
     */
    fun createPreference(entry: PreferenceEntry): Preference {
        val preference: Preference
        // Falls back to the fragment's own context when the manager has none.
        val ctx: Context = preferenceManager?.context ?: requireContext()
        val clickListener: Preference.OnPreferenceClickListener
        if (entry is ToggleItem) {
            preference = SwitchPreference(ctx, null)
            preference.key = entry.uuid
            preference.title = entry.prefTitle
            preference.summary = entry.key
            entry.title2?.let {
                val switchPreference: SwitchPreference = preference
                // Shown while checked; the row redraws at once if it is checked now.
                switchPreference.summaryOn = it
            }
            // A ToggleItem without onEnabledChange leaves here with neither a data store nor a
            // click listener.
            val onEnabledChange = entry.onEnabledChange ?: return preference
            preference.preferenceDataStore = SwitchPreferenceListener(onEnabledChange, entry)
            clickListener = SwitchPreferenceClickListener(this, entry)
        } else if (entry is CustomListPreference) {
            preference = ListPreference(ctx, null)
            preference.key = entry.uuid
            preference.title = entry.prefTitle
            preference.summary = entry.key
            val preference1 = preference
            // entries are the labels shown in the dialog, and entryValues are the values written;
            // they are matched by index.
            preference1.entries = entry.entries
            preference1.entryValues = entry.entryValues
            preference1.dialogTitle = entry.dialogTitle
            entry.onValueChanged?.let {
                preference.preferenceDataStore = ListPreferenceListener(it, entry)
            }
            clickListener = SettingItemClickListener(this, entry)
        } else if (entry is NamedCallbackItem) {
            preference = EditTextPreference(ctx, null)
            preference.key = entry.uuid
            preference.title = entry.prefTitle
            preference.summary = entry.key
            entry.onSuccess?.let {
                preference.preferenceDataStore = EditTextListener(it, entry)
            }
            clickListener = EditTextPreferenceClickListener(this, entry)
        } else {
            preference = Preference(ctx, null)
            preference.key = entry.uuid
            preference.title = entry.prefTitle
            preference.summary = entry.key
            clickListener = FilePreferenceClickListener(this, entry)
        }
        preference.onPreferenceClickListener = clickListener
        return preference
    }

    /**
     * The host must be DebugToolsSettingActivity, or the cast throws ClassCastException. The
     * transaction goes on the back stack, so Back returns to the previous page. commit schedules
     * the change rather than running it at once.
     */
    fun replaceFragment(fragment: Fragment) {
        (activity as DebugToolsSettingActivity).supportFragmentManager
            .let { fragmentManager ->
                fragmentManager.beginTransaction().apply {
                    replace(
                        R.id.container,
                        fragment,
                        null
                    )
                    setCustomAnimations(sg.cymeza.voicechat.R.anim.bn, sg.cymeza.voicechat.R.anim.bo, sg.cymeza.voicechat.R.anim.br, sg.cymeza.voicechat.R.anim.bs)
                    addToBackStack(null)
                    commit()
                }
            }
    }


    companion object {
        private const val DEFAULT_VERSION = 0
        @JvmStatic
        fun saveHistory(branchName: String) {
            val list = GsonUtils.jsonToList(String::class.java, FeatureFlags2.historyPreference)
            LogFacade.info("BaseSettingFragment", "history =$list")

            list.remove(branchName)
            list.add(DEFAULT_VERSION, branchName)
            FeatureFlags2.historyPreference = GsonUtils.listToJson(list, String::class.java)
        }
    }
}
