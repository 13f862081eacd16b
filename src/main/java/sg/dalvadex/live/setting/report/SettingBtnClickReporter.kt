/*
 * Reports taps on the settings screen as one general report event, under the event id passed to
 * BaseGeneralReporter. Callers pass one of the ACTION_ constants and, optionally, a number flag.
 * report fills the inherited action key and the is_has_number key inside a single reportBy block,
 * so each event carries both values.
 */
package sg.dalvadex.live.setting.report

import sg.cymeza.voicechat.reportBy
import sg.dalvadex.live.base.report.BaseGeneralReporter

object SettingBtnClickReporter : BaseGeneralReporter("011103001") {

    /**
     * Report key that carries the has_number argument, which is either NO_NUMBER or HAS_NUMBER.
     */
    private val is_has_number = ReportKey("is_has_number")

    @JvmStatic
    fun report(
        act: String,
        has_number: Int = NO_NUMBER,
    ) {
        reportBy(true) {
            action.setValue(act)
            is_has_number.setValue(has_number)
        }
    }

    //value
    const val NO_NUMBER = 0
    /**
     * Only these two values are used for has_number. The default is NO_NUMBER, so a Kotlin call
     * that passes only an action reports 0.
     */
    const val HAS_NUMBER = 1

    //action
    /**
     * 进入设置页
     */
    const val ACTION_0 = "0"
    /**
     * 上报地址
     */
    const val ACTION_1 = "1"
    /**
     * 复制分享链接
     */
    const val ACTION_2 = "2"
    /**
     * 分享给的朋友
     */
    const val ACTION_3 = "3"
    /**
     * 翻译设置
     */
    const val ACTION_4 = "4"
    /**
     * 编辑
     */
    const val ACTION_5 = "5"
    /**
     * 添加账号
     */
    const val ACTION_6 = "6"
    /**
     * 退出账号
     */
    const val ACTION_7 = "7"
    /**
     * 黑名单
     */
    const val ACTION_8 = "8"
    /**
     * 通用设置
     */
    const val ACTION_9 = "9"
    /**
     * 隐私设置
     */
    const val ACTION_10 = "10"
    /**
     * 消息提醒
     */
    const val ACTION_11 = "11"
    /**
     * 安全与权限
     */
    const val ACTION_12 = "12"
    /**
     * 关于我们
     */
    const val ACTION_13 = "13"
    /**
     * 反馈与帮助
     */
    const val ACTION_14 = "14"
    /**
     * 设置-点击分享
     */
    const val ACTION_15 = "15"
    /**
     * 设置-分享列表-fackbook
     */
    const val ACTION_16 = "16"
    /**
     * 设置-分享列表-whatapp
     */
    const val ACTION_17 = "17"
    /**
     * 设置-分享列表-Messenger
     */
    const val ACTION_18 = "18"
    /**
     * 设置-分享列表-sms
     */
    const val ACTION_19 = "19"
    /**
     * 设置-点击粘贴链接按钮
     */
    const val ACTION_20 = "20"
}
