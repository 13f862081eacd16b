/*
 * Builds and shows a select dialog listing report reasons for a target, taking the reason list
 * from one of several scene configs, and closes itself when the live-end view appears.
 * ReportDialogHelper.createReportDialog resolves the scene data first. If nothing usable is found,
 * it shows a tip toast and starts at most one background config fetch, guarded by
 * ImpeachConfigManager.isFetchingConfig. Otherwise it stores the target in the companion's shared
 * fields, builds a DialogConfig with one item per reason, wires the listeners and shows the
 * dialog. openImpeachReport is a separate entry that uses the scene 2 reasons in
 * ImpeachReportSecondDialog.
 */
package sg.dalvadex.live.impeach

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import sg.ixvalin.live.uidesign.dialog.select.UIDesignCommonSelectDialog
import sg.cymeza.voicechat.AlbumItem
import sg.cymeza.voicechat.Event
import sg.cymeza.voicechat.CollectionUtils
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.DialogConfig
import sg.cymeza.voicechat.EmptyContextProvider
import sg.cymeza.voicechat.EyeMatchBeanUpdater
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.GsonUtils
import sg.cymeza.voicechat.ImpeachConfigFetcher
import sg.cymeza.voicechat.ImpeachConfigManager
import sg.cymeza.voicechat.ImpeachPostBean
import sg.cymeza.voicechat.ImpeachReasonClickListener
import sg.cymeza.voicechat.ListUtils
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ReportTypeListener
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.SettingsStore
import sg.cymeza.voicechat.SparseEventHandler
import sg.cymeza.voicechat.TextHolder
import sg.cymeza.voicechat.ThemeUtils
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.component.bus.ComponentBusEvent

/**
 * Listens on the component bus as a SparseEventHandler so a live-end event can close an open
 * report dialog.
 */
class ImpeachReportNewDialog : UIDesignCommonSelectDialog(), SparseEventHandler<Event> {

    /**
     * createReportDialog sets this to an ImpeachReasonReporter built from the new dialog and the
     * predicate passed in.
     */
    @JvmField var reasonListener: ReasonSelectListener? = null
    @JvmField var submitListener: ReasonSubmitListener? = null

    interface ReasonSubmitListener {
        fun onReasonSubmit(data: ImpeachReasonData, list: MutableList<String>?)
    }

    interface ReasonSelectListener {
        fun onReasonSelected(data: ImpeachReasonData)
    }

    /**
     * Registration happens before super builds the view; if componentHelp or its bus is null,
     * nothing registers and the live-end event will not dismiss this dialog.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contextHolder = componentHelp?.componentBus
        contextHolder?.register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Unregisters the handler that onCreateView registered, so the bus holds no reference to a
     * destroyed dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        val contextHolder = componentHelp?.componentBus
        contextHolder?.unregister(this)
    }

    /**
     * Matches by identity against the single event from getEvents and dismisses only while isShow
     * is true, so an event arriving after close does nothing.
     */
    override fun onEvent(event: Event?, map: SparseArray<Any>?) {
        if (event === ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW && isShow) {
            dismiss()
        }
    }

    /**
     * The bus uses this list to decide which events reach onEvent.
     */
    override fun getEvents(): Array<Event> {
        return arrayOf(ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW)
    }

    companion object {
        @JvmField
        val sharedHelper = ReportDialogHelper()
        /**
         * These companion fields are shared by every instance, and each createReportDialog call
         * overwrites them, so the latest dialog's target wins.
         */
        var targetUserId: Int = 0
        var reportName: String = ""
        var reportType: Int = 0
    }

    class ReportDialogHelper {

        /**
         * Uses scene 1 with no album list and no predicate, passing a ReportTypeListener for
         * targetId as the click callback.
         */
        fun showReportDialog(fragmentManager: FragmentManager?, targetId: Int, name: String, type: Int) {
            createReportDialog(fragmentManager, targetId, name, type, 1, null, null, ReportTypeListener(targetId))
        }

        fun createReportDialog(
                fragmentManager: FragmentManager?,
                targetId: Int,
                name: String,
                type: Int,
                sceneType: Int,
                originalList: ArrayList<AlbumItem>?,
                predicate: EyeMatchBeanUpdater? = null,
                reportTypeClickListener: ((Int, ImpeachSceneData?, ArrayList<AlbumItem>?) -> Any?)? = null
            ): ImpeachReportNewDialog? {
                // Null when originalList is null; otherwise keeps only items whose hidden flag is
                // false, e.g. 3 items with 1 hidden gives 2.
                val filteredList = originalList?.filterTo(ArrayList()) { !it.hidden }
                var sceneData: ImpeachSceneData? = null

                // Scenes 2 and 3 come from the cached reason config: each subReason becomes one
                // entry with its own name but the parent's content type and reason. For example, 3
                // subReasons give 3 entries sharing the same impeachContentType.
                if (sceneType == 2 || sceneType == 3) {
                    val sceneConfig = ImpeachConfigManager.getCachedReason(sceneType)
                    if (sceneConfig != null) {
                        val subReasons = sceneConfig.subReasons
                        val mappedList = ArrayList<ImpeachReasonData>(subReasons.size)
                        for (subReason in subReasons) {
                            mappedList.add(ImpeachReasonData(subReason.name, sceneConfig.impeachContentType, sceneConfig.impeachReason))
                        }
                        sceneData = ImpeachSceneData(ListUtils.toArrayList(mappedList))
                    }
                } else {
                    // Only scenes 1, 4 and 5 have an in-memory cache field; any other scene
                    // resolves to null and ends in the tip-and-fetch path.
                    val cachedField: ImpeachSceneData? = when (sceneType) {
                        1 -> ImpeachConfigManager.impeachConfigCache1
                        4 -> ImpeachConfigManager.impeachConfigCache4
                        5 -> ImpeachConfigManager.impeachConfigCache5
                        else -> null
                    }
                    sceneData = cachedField?.copyData()

                    // On a cache miss, the scene's persisted JSON is parsed and written back to
                    // the in-memory cache.
                    if (sceneData == null) {
                        try {
                            val json: String? = when (sceneType) {
                                1 -> SettingsStore.impeachConfigSceneLiveCache
                                4 -> SettingsStore.impeachConfigSceneMeCache
                                5 -> SettingsStore.impeachConfigSceneEyeMatchCache
                                else -> null
                            }

                            // A null or empty JSON string yields null without calling Gson.
                            val parsedData: ImpeachSceneData? = if (json.isNullOrEmpty()) null else GsonUtils.jsonToBean<ImpeachSceneData>(ImpeachSceneData::class.java, json)

                            // The parse result is stored even when it is null; scenes outside 1, 4
                            // and 5 store nothing.
                            when (sceneType) {
                                1 -> ImpeachConfigManager.impeachConfigCache1 = parsedData
                                4 -> ImpeachConfigManager.impeachConfigCache4 = parsedData
                                5 -> ImpeachConfigManager.impeachConfigCache5 = parsedData
                            }
                            sceneData = parsedData?.copyData()
                        } catch (e: Exception) {
                            YYLog.errorWithThrowable("ImpeachConfigManager", "getImpeachConfigCache", e)
                            sceneData = null
                        }
                    }
                }

                // Despite its name, isEmpty is true only when reasons is non-null and has entries,
                // so the check below catches null data, null reasons or an empty list.
                val isEmpty = sceneData?.reasons?.isNotEmpty() ?: false
                if (sceneData == null || !isEmpty) {
                    // NewResourceUtils is tried first, with ResourceUtils as the fallback on any
                    // exception; every string in this file follows that pattern.
                    val tip = try {
                        NewResourceUtils.getString(R.string.a8z)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.a8z)
                    }
                    ToastUtils.showToast(0, tip)

                    YYLog.info("ImpeachConfigManager", "queryImpeachConfig")
                    // If a fetch is already running, no second one is launched. Setting the flag
                    // before launching means repeated taps start a single fetch.
                    if (ImpeachConfigManager.isFetchingConfig) {
                        YYLog.info("ImpeachConfigManager", "queryImpeachConfig isFetchingConfig")
                        return null
                    }
                    ImpeachConfigManager.isFetchingConfig = true
                    CoroutineBuilders.launchWithDefaults(
                        EmptyContextProvider,
                        null,
                        null,
                        ImpeachConfigFetcher(2, null),
                        3
                    )
                    // On this path the caller always gets null and no dialog is shown.
                    return null
                }

                // reportImpeach is called only once usable reason data exists, before the dialog
                // is built.
                ImpeachReport.reportImpeach(0, targetId, type)

                val reportDialog = ImpeachReportNewDialog()
                ImpeachReportNewDialog.targetUserId = targetId
                ImpeachReportNewDialog.reportName = name
                ImpeachReportNewDialog.reportType = type

                // Scene 1 and scenes 4 and 5 each get their own title; scenes 2 and 3 get an empty
                // title.
                val dialogTitle = when (sceneType) {
                    1 -> try { NewResourceUtils.getString(R.string.a3x) } catch (e: Exception) { ResourceUtils.getString(R.string.a3x) }
                    4, 5 -> try { NewResourceUtils.getString(R.string.a42) } catch (e: Exception) { ResourceUtils.getString(R.string.a42) }
                    else -> ""
                }

                // Runs before the config is built, with the resolved scene data and the filtered
                // list; its return value is ignored.
                reportTypeClickListener?.invoke(sceneType, sceneData, filteredList)

                val dialogConfig = DialogConfig().apply {
                    title = dialogTitle
                    iconRes = R.drawable.ik
                    // Only the top corners are rounded, by 12dp, and the fill follows the dark
                    // theme.
                    // The top corners (top-left, top-right) are rounded by 12dp.
                    backgroundDrawable = GradientBackgroundConfig().apply {
                        setShape(0)
                        setSolidColor(ResourceHelper.getColor(if (ThemeUtils.IS_DARK) R.color.fk else R.color.gh))
                        topCornerRadius = ScreenUtils.dpToPx(12f).toFloat()
                        bottomCornerRadius = ScreenUtils.dpToPx(12f).toFloat()
                    }.createDrawable()
                    // The cancel button gets its own fill colour, with all four corners rounded by
                    // 8dp.
                    cancelBackgroundDrawable = GradientBackgroundConfig().apply {
                        setShape(0)
                        setSolidColor(ResourceHelper.getColor(R.color.ux))
                        setCornerRadius(ScreenUtils.dpToPx(8f).toFloat())
                    }.createDrawable()
                    cancelText = try { NewResourceUtils.getString(R.string.aeg) } catch (e: Exception) { ResourceUtils.getString(R.string.aeg) }
                    confirmText = try { NewResourceUtils.getString(R.string.cr) } catch (e: Exception) { ResourceUtils.getString(R.string.cr) }
                    showClose = true
                    // The click listener gets the same sceneData, dialog and filtered list, so a
                    // clicked index refers to the same position in sceneData.reasons.
                    indexListener = ImpeachReasonClickListener(sceneData, reportDialog, filteredList)
                }

                reportDialog.selectConfig = dialogConfig

                // sceneData is non-null here because of the early return. Items are added in
                // reason order, and a null name becomes empty text, so positions stay aligned with
                // reasons.
                sceneData.reasons?.let { reasons ->
                    if (reasons.isNotEmpty()) {
                        val fetchedList = ArrayList<TextHolder>(reasons.size)
                        for (reason in reasons) {
                            val textHolder = TextHolder(reason.name ?: "")
                            fetchedList.add(textHolder)
                        }
                        reportDialog.selectConfig.items.addAll(fetchedList)
                    }
                }

                // Assigned after selectConfig is filled and before show, so it is in place when
                // the dialog appears.
                reportDialog.reasonListener = ImpeachReasonReporter(reportDialog, predicate)
                // Without a fragment manager the dialog is built but not shown.
                fragmentManager?.let { reportDialog.show(it, "ImpeachReportNewDialog") }
                // The dialog is returned even when it was not shown.
                return reportDialog
            }

        companion object {
            @JvmStatic
            fun openImpeachReport(owner: FragmentManager?, data: ImpeachPostBean, openFrom: String) {
                if (owner != null) {
                    val dialog = ImpeachConfigManager.getCachedReason(2)
                    // Needs at least one subReason; otherwise it falls through to the
                    // tip-and-fetch path.
                    if (dialog != null && dialog.subReasons.isNotEmpty()) {
                        val secondDialog = ImpeachReportSecondDialog.create(
                            dialog,
                            null,
                            try { NewResourceUtils.getString(R.string.cr) } catch (e: Exception) { ResourceUtils.getString(R.string.cr) }
                        )
                        // No reset callback is set; selection goes to a PostImpeachReporter
                        // carrying the post data.
                        secondDialog.resetCallback = null
                        secondDialog.selectListener = PostImpeachReporter(data, null)
                        secondDialog.show(owner, "ImpeachReportSecondDialog")
                        return
                    }

                    val tip = try {
                        NewResourceUtils.getString(R.string.a8z)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.a8z)
                    }
                    ToastUtils.showToast(0, tip)

                    YYLog.info("ImpeachConfigManager", "queryImpeachConfig")
                    // Uses the same single-fetch guard as createReportDialog.
                    if (ImpeachConfigManager.isFetchingConfig) {
                        YYLog.info("ImpeachConfigManager", "queryImpeachConfig isFetchingConfig")
                        return
                    }
                    ImpeachConfigManager.isFetchingConfig = true
                    CoroutineBuilders.launchWithDefaults(EmptyContextProvider, null, null, ImpeachConfigFetcher(2, null), 3)
                } else {
                    // With no fragment manager, only a toast is shown and no config fetch is
                    // started.
                    ToastUtils.showToastByResId(R.string.ua, 0)
                }
            }
        }
    }
}
