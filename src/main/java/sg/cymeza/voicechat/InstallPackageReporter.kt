/*
 * Tags stat reports with an install package type that is fixed once, when the object initialises.
 * It is 1 when isTtLiveApp holds, 2 when isInsLiveApp holds (checked in that order), and otherwise
 * 0. Only live or fun apps get the install_package field.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

// 安装类型统计
object InstallPackageReporter : StatReportable {

    private val installPackageType =
        when {
            NetworkMimeUtils.isTtLiveApp() -> {
                "1"
            }
            NetworkMimeUtils.isInsLiveApp() -> {
                "2"
            }
            else -> {
                "0"
            }
        }

    override fun onStatReport(report: GNStatReportWrapper) {
        if (NetworkMimeUtils.isLiveOrFunApp()) {
            report.putData("install_package", installPackageType)
        }
    }

}
