/*
 * Base for report events built on GNStatReportWrapper; each ActionValue writes any non-null value
 * it is assigned into the report with put, as a string under its key.
 */
package sg.dalvadex.live.stat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

/**
 * 所有上报类的基类。
 */
abstract class BaseStatReport(val eventId: String) : GNStatReportWrapper() {

    open val TAG = "BaseStatReport"

    inner class ActionValue(val key: String) {
        var value: Any? = null
            set(newValue) {
                // Assigning null updates only the field and leaves any entry already put.
                newValue?.let {
                    put(key, it.toString())
                }
                field = newValue
            }
    }

    // 供子类填充公共上报字段
    open fun fillCommonField() {
    }

    // ****************** 基础字段 *******************
    /**
     * 上报事件类型
     */
    val action = ActionValue("action")
}
