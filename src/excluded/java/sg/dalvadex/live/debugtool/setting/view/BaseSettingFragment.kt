package sg.dalvadex.live.debugtool.setting.view

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreference
import com.appsflyer.R
import sg.cymeza.voicechat.AbstractDataStore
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
import sg.cymeza.voicechat.PreferenceXmlInflater
import sg.cymeza.voicechat.PushDebugSettingPage
import sg.cymeza.voicechat.SettingItemClickListener
import sg.cymeza.voicechat.StatsSettingGroup
import sg.cymeza.voicechat.SwitchPreferenceClickListener
import sg.cymeza.voicechat.ToggleItem
import sg.cymeza.voicechat.WebViewSettingModule

abstract class BaseSettingFragment : PreferenceFragmentCompat()  {
    /**
     * Items are built at field initialisation, before onCreate, and onSetup runs in this list
     * order. DebugSettingItems appears twice, once with 0 and once with 1.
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
     * Every item's onSetup runs after super.onCreate, so each item can rely on the fragment's base
     * setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        for (item in settingItems) {
            item.onSetup()
        }
    }


    override fun V(rootKey: String?) {
        // Throws if called before super.onCreate has run.
        val preferenceManager = z ?: throw RuntimeException("This should be called after super.onCreate.")
        val context = v
        preferenceManager.v = true

        // create new PreferenceScreen
        val parent = PreferenceXmlInflater(context, preferenceManager)

        val xmlRes = getPreferencesResId()
        val xmlParser = context.resources.getXml(xmlRes)
        // The parser is closed even if inflation throws. A root that is not a PreferenceScreen
        // fails the cast with ClassCastException.
        val nRoot = (try {
            parent.inflate(xmlParser)
        } finally {
            xmlParser.close()
        }) as PreferenceScreen
        nRoot.j(preferenceManager)
        val editor = preferenceManager.w
        editor?.apply()
        preferenceManager.v = false

        // move PreferenceScreen into the root
        var nextRoot: Preference? = nRoot
        // A null rootKey keeps the whole inflated tree. A non-null key must name a nested
        // PreferenceScreen, otherwise IllegalArgumentException is thrown.
        if (rootKey != null) {
            nextRoot = nRoot.J(rootKey)
            if (nextRoot !is PreferenceScreen) {
                throw IllegalArgumentException(
                    "Preference object with key "
                            + rootKey
                            + " is not a PreferenceScreen"
                )
            }
        }
        val lastExistingRoot = nextRoot as PreferenceScreen
        // This is an identity comparison. Only a different root replaces the current one and posts
        // a message, and the previous root gets m() first.
        if (lastExistingRoot !== preferenceManager.a) {
            if (preferenceManager.a != null) {
                preferenceManager.a!!.m()
            }
            preferenceManager.a = lastExistingRoot

            // flag the screen as set and post a bind request unless one is already pending
            x_3 = true
            // If message 1 is still queued, no second one is posted, so repeated calls collapse
            // into one pending message.
            if (w) {
                val handler = c
                if (!handler.hasMessages(1)) {
                    handler.obtainMessage(1).sendToTarget()
                }
            }
        }
        // onSettingsReady runs on every call, even when the root did not change.
        onSettingsReady()
    }



    abstract fun getPreferencesResId(): Int
    abstract fun onSettingsReady()

    /**
     * Reads come from enabledProvider and ignore defaultValue. Writes call onEnabledChange first,
     * then afterPreferenceChange if set. The entry must be a ToggleItem or the cast throws.
     */
    private class SwitchPreferenceListener(private val onEnabledChange: (Boolean) -> Unit, private val entry: PreferenceEntry) :
        AbstractDataStore() {

        override fun putBoolean(value: Boolean) {
            onEnabledChange(value)
            val item = entry as ToggleItem
            LogFacade.info("DebugToolsSettingFragment", "putBoolean $value afterPreferenceChange=${item.afterPreferenceChange}")

            if (item.afterPreferenceChange != null) {
                item.afterPreferenceChange?.invoke(value)
            }
        }

        override fun getBoolean(defaultValue: Boolean): Boolean {
            return (entry as ToggleItem).enabledProvider.invoke()
        }
    }

    /**
     * A null write is dropped before any callback runs. Reads come from valueProvider and ignore
     * defaultValue.
     */
    private class EditTextListener(private val onSuccess: (String) -> Unit, private val entry: PreferenceEntry) : AbstractDataStore() {
        override fun putString(value: String?) {
            value ?: return
            onSuccess(value)
            (entry as NamedCallbackItem).onError?.invoke(value)
        }

        override fun getString(defaultValue: String?): String? {
            return (entry as NamedCallbackItem).valueProvider.invoke()
        }
    }

    /**
     * A null write is dropped before any callback runs. Reads return summaryProvider's value, not
     * defaultValue.
     */
    private class ListPreferenceListener(private val onValueChanged: (String) -> Unit, private val entry: PreferenceEntry) :
        AbstractDataStore() {

        override fun putString(value: String?) {
            value ?: return
            onValueChanged.invoke(value)
            (entry as CustomListPreference).onValueSaved?.invoke(value)
        }

        override fun getString(defaultValue: String?): String? {
            return (entry as CustomListPreference).summaryProvider.invoke()
        }
    }

    fun createPreference(entry: PreferenceEntry): Preference {
        val preference: Preference
        // Falls back to the fragment's own context when z or z.z is null.
        val ctx: Context? = z?.z ?: context
        val clickListener: Preference.x
        if (entry is ToggleItem) {
            preference = SwitchPreference(ctx, null)
            preference.B(entry.uuid)
            preference.D(entry.title)
            preference.C(entry.key)
            entry.title2?.let {
                val switchPreference: SwitchPreference = preference
                switchPreference.Y = it
                if (switchPreference.a0) {
                    preference.g()
                }
            }
            // A toggle without onEnabledChange returns here, so it gets neither a data store nor a
            // click listener.
            val onEnabledChange = entry.onEnabledChange ?: return preference
            preference.x = SwitchPreferenceListener(onEnabledChange, entry)
            clickListener = SwitchPreferenceClickListener(this, entry)
        } else if (entry is CustomListPreference) {
            preference = ListPreference(ctx, null)
            preference.B(entry.uuid)
            preference.D(entry.title)
            (preference as ListPreference).C(entry.key)
            val preference1 = preference
            preference1.e0 = entry.entries
            preference1.f0 = entry.entryValues
            preference1.Y = entry.value
            // Without onValueChanged the list preference gets no data store, but it still gets a
            // click listener.
            entry.onValueChanged?.let {
                preference.x = ListPreferenceListener(it, entry)
            }
            clickListener = SettingItemClickListener(this, entry)
        } else if (entry is NamedCallbackItem) {
            preference = EditTextPreference(ctx, null)
            preference.B(entry.uuid)
            preference.D(entry.title)
            preference.C(entry.key)
            entry.onSuccess?.let {
                preference.x = EditTextListener(it, entry)
            }
            clickListener = EditTextPreferenceClickListener(this, entry)
        } else {
            // Any entry type not matched above becomes a plain Preference with
            // FilePreferenceClickListener.
            preference = Preference(ctx, null)
            preference.B(entry.uuid)
            preference.D(entry.title)
            preference.C(entry.key)
            clickListener = FilePreferenceClickListener(this, entry)
        }
        preference.a = clickListener
        return preference
    }

    /**
     * The host activity must be a DebugToolsSettingActivity, otherwise the cast throws
     * ClassCastException.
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
