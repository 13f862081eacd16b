/*
 * Builds database behaviour events for event id "050101057" on the shared reporter base, adding
 * uid, result, cost, error and encryption keys. Each public method posts a task to the message
 * handler. That task first stores the uid in uidForReport and then fills keys through
 * fillAndReport. fillCommonField reads the stored uid to look up the encryption status. The
 * methods here write the shared keys and uidForReport only inside those posted tasks.
 */
package sg.ixvalin.sdk.message.stat.db

import sg.ixvalin.sdk.message.stat.track.BaseGeneralReporter
import sg.cymeza.voicechat.ErrorInfo
import sg.cymeza.voicechat.MigrationDbUtils
import sg.cymeza.voicechat.ThreadHandlers2
import sg.cymeza.voicechat.fillAndReport

object DbBehaviorReporter : BaseGeneralReporter("050101057") {
    // uid of the last report, used to look up the encryption status in fillCommonField
    private var uidForReport = 0
    val uid = Key("uid")
    val result = Key("result")
    val type = Key("type")
    val migrationType = Key("migration_type")
    val cost = Key("cost")
    val migrationCost = Key("cost_migration")
    val checkCost = Key("cost_check")
    val errorCode = Key("error_code")
    val errorMsg = Key("error_msg")
    val fileSize = Key("size")
    val isIntegrityOk = Key("integrity_status")
    val dbEncrypted = Key("db_encrypted")
    val dbEncryptedConfig = Key("db_encrypted_config")

    /**
     * Adds the encryption keys on top of the base common fields. The status is looked up for
     * whatever uid the most recent posted task stored, and dbEncryptedConfig is always reported as
     * 1.
     */
    override fun fillCommonField() {
        super.fillCommonField()
        dbEncrypted.setValue(MigrationDbUtils.getEncryptedStatus(uidForReport))
        dbEncryptedConfig.setValue(1)
    }

    /**
     * Reports a migration outcome by copying fields of ErrorInfo one by one into the keys below.
     * The uid goes both to the uid key and to uidForReport.
     */
    fun migrationReport(uidForReport: Int, actionType: String, migration: ErrorInfo) {
        // Set on the message handler just before filling, so fillCommonField reads
        // this report's uid.
        // The keys are filled on the message handler, not on the caller's thread.
        ThreadHandlers2.getMessageHandler().post(Runnable {
            DbBehaviorReporter.uidForReport = uidForReport
            DbBehaviorReporter.fillAndReport {
                this.uid.setValue(uidForReport)
                this.action.setValue(actionType)
                this.result.setValue(migration.success)
                this.type.setValue(migration.resCode)
                this.migrationType.setValue(migration.appCode)
                this.cost.setValue(migration.startTime)
                this.migrationCost.setValue(migration.endTime)
                this.checkCost.setValue(migration.costTime)
                this.errorCode.setValue(migration.errorCode)
                this.errorMsg.setValue("")
                this.fileSize.setValue(migration.timestamp)
                this.isIntegrityOk.setValue(migration.retryable)
            }
        })
    }

    /**
     * Shortest form: it fills only uid, action and cost, so this call sets no result, error code
     * or message.
     */
    fun report(uidForReport: Int, actionType: String, cost: Long) {
        ThreadHandlers2.getMessageHandler().post(Runnable {
            DbBehaviorReporter.uidForReport = uidForReport
            DbBehaviorReporter.fillAndReport {
                this.uid.setValue(uidForReport)
                this.action.setValue(actionType)
                this.cost.setValue(cost)
            }
        })
    }

    /**
     * Fuller form for an action with an error code. isSuccess defaults to false, so a call that
     * does not pass isSuccess = true is reported as a failure.
     */
    fun report(
        uidForReport: Int,
        actionType: String,
        cost: Long,
        code: String,
        customErrMsg: String? = "",
        isSuccess: Boolean = false,
    ) {
        ThreadHandlers2.getMessageHandler().post(Runnable {
            DbBehaviorReporter.uidForReport = uidForReport
            DbBehaviorReporter.fillAndReport {
                this.uid.setValue(uidForReport)
                this.action.setValue(actionType)
                DbBehaviorReporter.result.setValue(isSuccess)
                this.cost.setValue(cost)
                this.errorCode.setValue(code)
                // A null message is skipped here, and Key.setValue would skip it as well, so
                // error_msg gets no new value.
                if (customErrMsg != null) {
                    this.errorMsg.setValue(customErrMsg)
                }
            }
        })
    }
}
