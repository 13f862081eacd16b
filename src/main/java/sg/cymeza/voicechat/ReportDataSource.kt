/*
 * Abstract per-PushStruct enabled check and int pair range, plus a label.
 */
package sg.cymeza.voicechat

abstract class ReportDataSource {
  abstract fun isEnabled(struct: PushStruct): Boolean
  abstract fun getRange(struct: PushStruct): Pair<Int, Int>
  abstract fun getLabel(): String
}
