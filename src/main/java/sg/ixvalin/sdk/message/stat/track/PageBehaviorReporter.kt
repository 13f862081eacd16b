/*
 * Single page behaviour reporter for event id "050101059", adding page, process and uid keys.
 */
package sg.ixvalin.sdk.message.stat.track

object PageBehaviorReporter : BaseGeneralReporter("050101059") {
    val pageName = Key("page_name")
    val processName = Key("process_name")
    val uid = Key("uid")
}
