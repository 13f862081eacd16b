/*
 * Builds settings-screen rows of several kinds, each tied to a named preference store. Switch,
 * list and edit-text rows get a writer and a reader that share the same store name, key and
 * useIntFallback flag. Activity and listener rows only get click handlers, and plain rows get no
 * binding at all. Unless a caller gives another name, the store is "app_status".
 */
package sg.cymeza.voicechat

import android.content.SharedPreferences
import androidx.preference.Preference

object PreferenceFactory {
    @JvmStatic
    fun createActivityPreference(
        switchClass: Class<*>,
        title: String
    ): PreferenceEntry {
        // Activity rows always have a null summary.
        val entry = PreferenceEntry(title, null)
        // Clicking the row opens switchClass.
        entry.clickListener = PreferenceClickListener(switchClass)
        return entry
    }

    @JvmStatic
    fun createListenerPreference(
        title: String,
        summary: String? = null,
        callback: ((Preference) -> Unit)?
    ): PreferenceEntry {
        val entry = PreferenceEntry(title, summary)
        // The callback is stored as given, so passing null leaves no handler.
        entry.clickListener = callback
        return entry
    }

    @JvmStatic
    fun createSwitchPreference(
        title: String,
        summary: String? = null,
        secondaryTitle: String? = null,
        sharedPrefsName: String = "app_status",
        defaultChecked: Boolean = false,
        useIntFallback: Boolean = false,
        key: String
    ): ToggleItem {
        // Toggling the switch goes through the writer. The shown state comes from the reader,
        // which also receives defaultChecked.
        val toggle = ToggleItem(title, summary)
        val writer = PreferenceWriter(sharedPrefsName, key, useIntFallback)
        toggle.onEnabledChange = writer
        val reader = SharedPrefBooleanGetter(sharedPrefsName, useIntFallback, defaultChecked, key)
        toggle.enabledProvider = reader
        // The secondary title may be null; it is passed through unchanged.
        toggle.title2 = secondaryTitle
        return toggle
    }

    // The key is resolved once, when the preference is built.
    @JvmStatic
    fun createLazyKeySwitchPreference(
        title: String,
        summary: String? = null,
        sharedPrefsName: String = "app_status",
        key: () -> String
    ): ToggleItem {
        // Delegates with no secondary title, unchecked by default and without the int fallback.
        return createSwitchPreference(
            title,
            summary,
            null,
            sharedPrefsName,
            false,
            false,
            key()
        )
    }

    @JvmStatic
    fun createListPreference(
        title: String,
        summary: String? = null,
        entriesRes: Int,
        entryValuesRes: Int,
        dialogTitle: String? = null,
        sharedPrefsName: String = "app_status",
        default: String = "",
        useIntFallback: Boolean = false,
        key: String
    ): CustomListPreference {
        // Both arrays come from app resources and are handed to the list row in the same order, so
        // entry i pairs with value i.
        val entries = NewResourceUtils.getResources().getTextArray(entriesRes)
        val resolvedEntryValues = NewResourceUtils.getResources().getTextArray(entryValuesRes)
        val preference = CustomListPreference(title, summary, entries, resolvedEntryValues)
        // A chosen value is saved through the writer. The summary is read through the reader,
        // which is given the default string.
        val writer = PreferenceWriter2(sharedPrefsName, key, useIntFallback)
        preference.onValueChanged = writer
        val reader = PreferenceReader(sharedPrefsName, key, default, useIntFallback)
        // PreferenceReader is a raw Function0 that returns the stored string.
        @Suppress("UNCHECKED_CAST")
        preference.summaryProvider = reader as () -> String?
        preference.dialogTitle = dialogTitle
        return preference
    }

    @JvmStatic
    fun getSharedPreferences(
        sharedPrefsName: String
    ): SharedPreferences {
        // The store is looked up by name from MMKVFactory and returned behind the
        // SharedPreferences interface.
        val context = AppContextHolder.context
        return MMKVFactory.getPrefs(sharedPrefsName)
    }

    @JvmStatic
    fun createEditTextPreference(
        title: String,
        summary: String? = null,
        sharedPrefsName: String = "app_status",
        default: String = "",
        key: String,
        useIntFallback: Boolean = false
    ): NamedCallbackItem {
        val item = NamedCallbackItem(title, summary)
        // Submitted text is saved through onSuccess. The shown value comes from the provider,
        // which falls back to default.
        val writer = PrefsStringWriter(sharedPrefsName, key, useIntFallback)
        item.onSuccess = writer
        val provider = PrefValueProvider(sharedPrefsName, key, default, useIntFallback)
        // PrefValueProvider is a raw Function0 that returns the stored string.
        @Suppress("UNCHECKED_CAST")
        item.valueProvider = provider as () -> String
        return item
    }

    @JvmStatic
    fun createPlainPreference(title: String, summary: String?): NamedCallbackItem {
        // This row has no store, writer or click binding; it only shows text.
        return NamedCallbackItem(title, summary)
    }
}
