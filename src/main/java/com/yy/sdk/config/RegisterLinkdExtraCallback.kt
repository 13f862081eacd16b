package com.yy.sdk.config

import com.yy.sdk.client.PCS_LinkdExtInfo

import sg.cymeza.voicechat.GsonUtils
import sg.cymeza.voicechat.LoginStateManager
import sg.cymeza.voicechat.SettingsStore
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.cymeza.voicechat.svcapi.PushCallBack

class RegisterLinkdExtraCallback : PushCallBack<PCS_LinkdExtInfo>() {

    companion object {
        // Stores the pushed "recommendation" map as JSON in the settings.
        @JvmStatic
        fun recommendationPush(info: PCS_LinkdExtInfo) {
            // If the "recommendation" entry is missing, or mapToJson returns null, an empty string
            // is stored instead.
            val json = GsonUtils.mapToJson(info.extInfo["recommendation"]) ?: ""

            SettingsStore.recommendInfo = json
        }
    }

    override fun onPush(iProtocol: PCS_LinkdExtInfo) {
        // Only handled for visitors, on a background thread.
        if (LoginStateManager.isVisitor()) {
            // Pushes that arrive outside a visitor session are dropped here, so nothing is stored
            // or queued.
            AppExecutors.e().u(TaskType.BACKGROUND) { recommendationPush(iProtocol) }
        }
    }
}
