/*
 * One class serves four callback roles, and target is cast to whatever object the invoked role
 * expects. get reports a LiveRoomState's foreground flag, and onAction handles a dialog button.
 * onResult turns a backpack query response into pages of props for a PanelPropsFragment, and
 * onConfigureTab builds gift panel tabs. Only onAction reads type. Invoking a role whose target is
 * of another kind throws ClassCastException.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.json.JSONObject
import sg.cymeza.voicechat.core.base.CommonDialog
import sg.cymeza.voicechat.core.base.IBaseDialog
import sg.dalvadex.live.gift.GiftTab
import sg.dalvadex.live.gift.newpanel.GiftPanelCenterView
import sg.dalvadex.live.gift.newpanel.morepanel.PanelPropsFragment
import sg.dalvadex.live.gift.props.PropInfoBean
import sg.dalvadex.live.gift.props.PropsUtils
import sg.dalvadex.live.protocol.payment.PCS_QryUserBackpackRes
import sg.dalvadex.live.protocol.payment.UserToolInfo

class PanelCallbackAdapter(@JvmField val target: Any?, @JvmField val type: Int) : IBaseDialog.ActionListener, TabLayoutMediator.TabConfigurationStrategy,
    ValueGetter<Any>,
    ValueProvider4<Any>,
    BackpackListener {

    override fun get(): Any {
        val valueAsBoolean: Boolean = (target as LiveRoomState).isForeground()
        return java.lang.Boolean.valueOf(valueAsBoolean)
    }

    override fun onAction(dialog: CommonDialog, action: IBaseDialog.DialogAction) {
        // The check 1 - type != 0 holds for every type except 1. Those targets are
        // JsonResultListeners: the dialog is dismissed and they get JSON with firstButtonTouched
        // true. Type 1 treats target as a Context and opens app settings without dismissing.
        if (1 - type != 0) {
            val listener = target as JsonResultListener
            dialog.dismiss()
            val jSONObject: JSONObject = JSONObject()
            SdkUtils.putJsonBoolean("firstButtonTouched", jSONObject, true)
            listener.onSuccess(jSONObject)
            return
        }
        val context = target as Context?
        PermissionHelper3.openAppSettings(context)
    }

    override fun onResult(res: Int, message: PCS_QryUserBackpackRes?) {
        val fragment: PanelPropsFragment = target as PanelPropsFragment
        // 8 is View.GONE, so the progress bar is hidden whether or not the query succeeded.
        ActivityUtils.setViewVisibility(8, fragment.progressBar)
        // Only code 200 with a non-null body counts as success. Anything else shows the empty
        // state, provided the fragment has an empty layout.
        if (res == 200 && message != null) {
            fragment.lastRequestTime = System.currentTimeMillis()
            val listener = fragment.listener
            if (listener != null) {
                listener.setLoading(true)
            }
            val toolInfo = message.toolArray
            // Without a pager adapter, a successful response is dropped: no pages are built or
            // posted, and no empty state is shown.
            if (fragment.pagerAdapter != null) {
                val arr = ArrayList<ArrayList<PropInfoBean>>()
                var tool = ArrayList<PropInfoBean>()
                // A page is pushed only when the next kept item arrives and finds it full.
                // Example: pageSize 8 and 17 kept tools give pages of 8, 8 and 1.
                val pageSize: Int = ResourceUtils.getResources2().getInteger(R.integer.ab)
                val iter: Iterator<UserToolInfo> = toolInfo.iterator()
                while (iter.hasNext()) {
                    val element: UserToolInfo = iter.next()
                    // Tools with remain at or below zero are skipped unless permanent is 1, so a
                    // permanent tool shows even with nothing left.
                    if (element.remain <= 0 && element.permanent.toInt() != 1) {
                    } else {
                        if (tool.size == pageSize) {
                            arr.add(tool)
                            tool = ArrayList()
                        }
                        val toolBean: PropInfoBean = PropInfoBean()
                        toolBean.mVItemInfo = element
                        toolBean.remain = element.remain
                        toolBean.status = element.status.toInt()
                        toolBean.toolId = element.itemId
                        toolBean.permanent = element.permanent.toInt()
                        // Items of type 15 read their label fields from the others map and get an
                        // ExclusiveLabel.
                        if (element.itemInfo.itemType.toInt() == 15) {
                            val extendMap: Map<*, *> = element.others
                            // colorInt stays -1 when the colour is missing, empty or unparseable.
                            // The parse error is logged, and the label is still built.
                            var colorInt: Int = -1
                            try {
                                val colorValue: String? = extendMap[UserToolInfo.KEY_LABEL_COLOR_VALUE] as String?
                                if (colorValue != null && colorValue.length != 0) {
                                    try {
                                        colorInt = Color.parseColor(colorValue)
                                    } catch (th: Exception) {
                                        AppLog.errorWithThrowable("ColorUtil", "parseColor fail, colorString = $colorValue", th)
                                    }
                                }
                            } catch (e: Exception) {
                                AppLog.info("ExclusiveLabel", "$extendMap $e")
                            }
                            var name: String? = extendMap[UserToolInfo.KEY_LABEL_NAME] as String?
                            if (name == null) {
                                name = ""
                            }
                            val iconUrl: String? = extendMap[UserToolInfo.KEY_LABEL_ICON_URL] as String?
                            val bgUrl: String? = extendMap[UserToolInfo.KEY_LABEL_BG_URL] as String?
                            val exclusiveLabel: ExclusiveLabel =
                                ExclusiveLabel(name, colorInt, iconUrl, bgUrl)
                            val issueTimestamp: String? = extendMap[UserToolInfo.KEY_LABEL_ISSUE_TIMESTAMP] as String?
                            if (issueTimestamp != null) {
                                try {
                                    java.lang.Long.parseLong(issueTimestamp)
                                } catch (e: Exception) {
                                    // 跳过
                                }
                            }
                            toolBean.exclusiveLabel = exclusiveLabel
                        }
                        val adapter: PanelPropsFragment.PropsPagerAdapter = fragment.pagerAdapter
                        val outerFragment: PanelPropsFragment = fragment

                        // When pendingSelectPosition is non-zero, the tool whose toolId equals it
                        // becomes the selected prop and the pending request is reset. Otherwise, a
                        // tool matching the previous selection under PropsUtils.isSameItem is
                        // marked again on the new bean.
                        if (outerFragment.pendingSelectPosition != 0) {
                            LogUtils.appendAndLog(
                                StringBuilder("shouldBeSelected match pending item: "),
                                toolBean.toolId,
                                "ToolsFragment"
                            )
                            if (toolBean.toolId != outerFragment.pendingSelectPosition) {
                            } else {
                                toolBean.selected = true
                                val selectedAdapter: PanelPropsFragment.PropsPagerAdapter = fragment.pagerAdapter
                                selectedAdapter.selectedProp = toolBean
                                PanelPropsFragment.resetPendingSelect(fragment)
                            }
                        } else {
                            val selectedProp: PropInfoBean? = adapter.selectedProp
                            if (selectedProp != null && PropsUtils.isSameItem(toolBean, selectedProp)) {
                                toolBean.selected = true
                                val selectedAdapter: PanelPropsFragment.PropsPagerAdapter = fragment.pagerAdapter
                                selectedAdapter.selectedProp = toolBean
                                PanelPropsFragment.resetPendingSelect(fragment)
                            }
                        }
                        tool.add(toolBean)
                    }
                }
                // The last partial page is added unless it is empty, so a response in which every
                // tool is skipped posts an empty page list.
                if (!FirebaseReporter.isEmptyCollection(tool)) {
                    arr.add(tool)
                }
                ThreadUtils2.post(PanelUpdateTask(0, fragment, arr))
                return
            }
        } else if (fragment.emptyLayout != null) {
            fragment.showEmptyState(true)
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val giftPanelCenterView: GiftPanelCenterView = target as GiftPanelCenterView
        // Tab 0 gets the selected style only while tabChanged is false. Every other tab is styled
        // as unselected each time it is configured.
        val isFirst: Boolean = position == 0
        // setCustomView also refreshes the tab's view.
        tab.setCustomView(LayoutInflater.from(tab.view.context).inflate(R.layout.n0, tab.view, false))
        val giftTab: GiftTab? = giftPanelCenterView.adapter?.getTab(position)
        val customView = tab.customView
        // If the adapter has no tab at this position, the inflated view is left with no title,
        // style or touch listener.
        if (customView != null && giftTab != null) {
            if (isFirst) {
                if (!giftPanelCenterView.tabChanged) {
                    GiftPanelCenterView.updateTabStyle(tab, true)
                }
            } else {
                GiftPanelCenterView.updateTabStyle(tab, false)
            }
            val titleView: TextView? = customView.findViewById<android.view.View>(R.id.tv_gift_panel_tab_item_title) as TextView?
            if (titleView != null) {
                titleView.setText(giftTab.tabName)
            }
            tab.view.setOnTouchListener(TabTouchListener(giftTab))
        }
    }
}
