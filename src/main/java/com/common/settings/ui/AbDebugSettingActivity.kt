/*
 * Builds a debug screen that lists every setting it can find and lets each one be edited and
 * marked as overridden. loadSettings collects items by reflection over the classes registered in
 * SettingsManager2.settingsHolder, plus the entries of SettingCache. filterSettings narrows them
 * into the list the adapter shows, using a search keyword that is kept in prefs. Edits made in the
 * list go to SettingsStorage.prefs and to SettingCache.pending, and loadSettings reads the pending
 * values back so edited cache values reappear. The reset button clears all prefs and pending
 * values and rebuilds both lists.
 */
package com.common.settings.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import com.common.settings.api.annotation.ITypeConverter
import sg.cymeza.voicechat.BaseActivity
import sg.cymeza.voicechat.GsonUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.SdkDebugSwitchListener
import sg.cymeza.voicechat.SettingAdapter
import sg.cymeza.voicechat.SettingAnnotationInfo
import sg.cymeza.voicechat.SettingCache
import sg.cymeza.voicechat.SettingConverter
import sg.cymeza.voicechat.SettingData
import sg.cymeza.voicechat.SettingKey
import sg.cymeza.voicechat.SettingOption
import sg.cymeza.voicechat.SettingsManager2
import sg.cymeza.voicechat.SettingsStorage
import sg.cymeza.voicechat.SingletonRegistry

/**
 * Activity that hosts the list and handles the reset button through its own onClick.
 */
class AbDebugSettingActivity : BaseActivity(), View.OnClickListener {
    lateinit var listAdapter: SettingAdapter
    lateinit var edtSearch: EditText
    lateinit var switchView: SwitchCompat
    /**
     * Every collected item, sorted case-insensitively by key; loadSettings rebuilds it from
     * scratch on each call.
     */
    val settingItems = mutableListOf<SettingData>()
    /**
     * The list the adapter renders. It is the same instance passed to SettingAdapter, so
     * filterSettings changes it in place and callers only need notifyDataSetChanged afterwards.
     */
    val filteredItems = ArrayList<SettingData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a8)
        findViewById<TextView>(R.id.tv_reset_settings).setOnClickListener(this)

        // Sdk调试开关
        switchView = findViewById<SwitchCompat>(R.id.openDebugView)
        switchView.setChecked(SettingsStorage.isSdkDebugOpen())
        switchView.setOnCheckedChangeListener(SdkDebugSwitchListener(this))
        // 搜索输入框
        edtSearch = findViewById<EditText>(R.id.edt_settings_search_key)
        // The saved keyword is restored before the watcher is attached, so this setText does not
        // fire afterTextChanged while listAdapter is still uninitialized.
        edtSearch.setText(
            SettingsStorage.prefs.getString("setting_sdk_debug_key_search_key", "")
        )
        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every edit saves the keyword under the same prefs key read above, then refilters and
            // redraws.
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is treated as an empty keyword, which matches every item.
                val input = s?.toString() ?: ""
                SettingsStorage.prefs.edit()
                    .putString("setting_sdk_debug_key_search_key", input).apply()
                filterSettings()
                listAdapter.notifyDataSetChanged()
            }
        })

        // 设置列表
        loadSettings()
        // Both lists must be filled before the adapter is built, because the adapter keeps a
        // reference to filteredItems.
        filterSettings()
        // On an item change the value is stored under its realKey and the overridden flag follows
        // data.selected. The value is also queued in SettingCache.pending, so a later loadSettings
        // shows it for cache-backed keys.
        listAdapter = SettingAdapter(showList = filteredItems, itemChangeAction = { data ->
            SettingsStorage.prefs.edit().putString(data.realKey, data.value).apply()
            SettingsStorage.setOverridden(data.realKey, data.selected)
            SettingCache.pending[data.realKey] = data.value
        })
        val rv = findViewById<RecyclerView>(R.id.rv_settings_list)
        val llm = LinearLayoutManager(this)
        rv.setLayoutManager(llm)
        rv.setAdapter(listAdapter)
        rv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
    }

    /**
     * The sdk debug flag is read first, forced to false while the settings objects are queried,
     * and written back to its earlier value at the end, after sorting.
     */
    fun loadSettings() {
        settingItems.clear()

        // 获取开关是否开启
        val sdkDebugOpen = SettingsStorage.isSdkDebugOpen()
        // 关闭开关
        SettingsStorage.prefs.edit().putBoolean("setting_sdk_debug_open", false).apply()

        // 接口方法注解
        for (clazz in ArrayList(SettingsManager2.settingsHolder.instances.keys)) {
            // Every parameterless public method of the class is invoked on this instance to get
            // the value shown when nothing is stored. Methods without SettingOption or SettingKey
            // are still invoked but produce no item.
            val settings = SettingsManager2.getSettings(clazz)
            // The group and business names come from the class-level SettingAnnotationInfo and
            // stay empty when it is absent; they prefix the keys below.
            var groupName = ""
            var bizType = ""
            var settingDesc: String?
            var settingOwner: String?
            // 接口类注解
            clazz.getAnnotations().forEach { annotation ->
                if (annotation is SettingAnnotationInfo) {
                    groupName = annotation.groupName
                    bizType = annotation.bizType
                }
            }
            for (method in clazz.methods) {
                if (method.parameterTypes.isEmpty()) {
                    val defValue = method.invoke(settings)

                    // 接口方法注解
                    var settingData: SettingData? = null
                    var realKey = ""
                    var converterAnnotation: SettingConverter? = null
                    // If a method carries both SettingOption and SettingKey, the one later in the
                    // annotation array decides the item.
                    for (annotation in method.annotations) {
                        if (annotation is SettingOption) {
                            settingDesc = annotation.desc
                            settingOwner = annotation.owner

                            // SettingOption keys join group, bizType and key: groupName "net",
                            // bizType "chat" and key "timeout" give "netchattimeout", while
                            // SettingKey below would give "nettimeout".
                            realKey = groupName + bizType + annotation.key
                            val override = SettingsStorage.isOverridden(realKey)
                            // A stored string wins; otherwise the toString of the invoked value is
                            // used, and a null result stays null.
                            val storedValue =
                                SettingsStorage.getStoredValue(realKey) ?: defValue?.toString()
                            settingData = SettingData(
                                annotation.key,
                                realKey,
                                settingDesc,
                                settingOwner,
                                storedValue,
                                override
                            )
                        } else if (annotation is SettingKey) {
                            settingDesc = annotation.desc
                            settingOwner = annotation.owner

                            realKey =
                                groupName + annotation.key
                            val override = SettingsStorage.isOverridden(realKey)
                            val storedValue =
                                SettingsStorage.getStoredValue(realKey) ?: defValue?.toString()
                            settingData = SettingData(
                                annotation.key,
                                realKey,
                                settingDesc,
                                settingOwner,
                                storedValue,
                                override
                            )
                        } else if (annotation is SettingConverter) {
                            converterAnnotation = annotation
                        }
                    }
                    settingData?.let {
                        // A converter only replaces the displayed value when nothing is stored for
                        // realKey; a stored value keeps the string chosen above.
                        if (converterAnnotation != null) {
                            if (SettingsStorage.getStoredValue(realKey) == null) {
                                var newValue: String? = null
                                // The Gson converter is recognised by its canonical class name and
                                // serialized with GsonUtils instead of being looked up in the
                                // registry.
                                if ("com.common.settings.converter.GsonConverter" == converterAnnotation.value.java.canonicalName) {
                                    newValue = GsonUtils.toJson(defValue)
                                } else {
                                    val converter: ITypeConverter<Any?>? =
                                        SingletonRegistry.getInstance(
                                            converterAnnotation.value.java
                                        )
                                    // When the registry has no instance, newValue stays null and
                                    // the item's value becomes null.
                                    if (converter != null) {
                                        newValue = converter.from(defValue)
                                    }
                                }
                                it.value = newValue
                            }
                        }
                        settingItems.add(it)
                    }
                }
            }
        }

        // SettingCache中的sdk debug options
        SettingCache.entries.forEach { entry ->
            val key = entry.key.toString()
            // Cache entries use their own key as both key and realKey. A pending value from an
            // earlier edit takes precedence over the entry's value, and toString turns a null
            // value into the text null.
            var newSettingData: SettingData
            if (SettingCache.pending.containsKey(key)) {
                newSettingData = SettingData(
                    key,
                    key,
                    "注意：修改这个值之后需要重启APP后才能生效",
                    "",
                    SettingCache.pending[key].toString(),
                    SettingsStorage.isOverridden(key)
                )
            } else {
                newSettingData = SettingData(
                    key,
                    key,
                    "注意：修改这个值之后需要重启APP后才能生效",
                    "",
                    entry.value.toString(),
                    SettingsStorage.isOverridden(key)
                )
            }
            settingItems.add(newSettingData)
        }

        // 排序
        settingItems.sortBy { it.key.lowercase() }

        // 恢复开关
        SettingsStorage.prefs.edit()
            .putBoolean("setting_sdk_debug_open", sdkDebugOpen).apply()
    }

    /**
     * Keeps items whose key, desc or owner contains the keyword, ignoring case, plus every
     * overridden item whatever the keyword; an empty keyword keeps everything. The sort then gives
     * all overridden items the same key of one space, so the stable sort keeps them in loaded
     * order ahead of any key that sorts after a space. The rest sort by raw, case-sensitive key.
     */
    fun filterSettings() {
        val keyword = edtSearch.text.toString()
        filteredItems.clear()
        settingItems.forEach { data ->
            if ((data.key.contains(keyword, true) || (data.desc != null && data.desc!!.contains(
                    keyword, true
                )) || (data.owner != null && data.owner!!.contains(
                    keyword, true
                ))) || SettingsStorage.isOverridden(data.realKey)
            ) {
                filteredItems.add(data)
            }
        }

        // 排序
        filteredItems.sortBy { if (SettingsStorage.isOverridden(it.realKey)) " " else "" + it.key }
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.tv_reset_settings -> {
                // Clearing prefs also removes the saved search keyword, the sdk debug flag and all
                // overridden marks.
                SettingsStorage.prefs.edit().clear().apply()
                SettingCache.pending.clear()
                // Setting empty text fires the watcher, which refilters once; the explicit calls
                // below then reload from the cleared storage and refilter again.
                edtSearch.setText("")
                // The switch is refreshed from storage after the clear rather than from its old
                // state.
                switchView.setChecked(SettingsStorage.isSdkDebugOpen())
                loadSettings()
                filterSettings()
                listAdapter.notifyDataSetChanged()
            }

            else -> {
            }
        }
    }
}
