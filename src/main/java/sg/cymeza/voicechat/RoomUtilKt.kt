/*
 * Collects room helpers: session shortcuts for room id, self, owner and role checks, event
 * reporting, main-thread posting with cancellation, live data updates from any thread, unsigned id
 * formatting, and stack trace text.
 */
package sg.cymeza.voicechat

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper
import sg.dalvadex.live.room.RoomConfig
import sg.dalvadex.live.room.RoomHelper
import sg.evreria.proto.lite.cancel.CancelableDisposable

internal inline fun getRoomId() = RoomHelper.getSessionState().roomId()

internal inline fun getSelfUid() = RoomHelper.getSessionState().selfUid()

/**
 * Always returns the built event, whether or not it was reported.
 */
internal fun buildEventReport(
    eventId: String,
    forceReport: Boolean = false,
    logEvent: Boolean = false,
    configure: ((EventParams) -> Unit)? = null,
): EventParams {
    val roomEvent = EventParams(eventId)
    configure?.invoke(roomEvent)
    // Reporting only happens when a configure block was given
    if (configure != null && forceReport) {
        val eventParams = GNStatReportWrapper()
        for ((k, v) in roomEvent.params) {
            eventParams.putData(k, v)
        }
        val id = roomEvent.eventId
        // logEvent, or logging turned off in RoomConfig, sends the report at once; otherwise it is
        // deferred.
        if (logEvent || !RoomConfig.enableLogging) {
            eventParams.reportImmediately(id)
        } else {
            eventParams.reportDefer(id)
        }
    }
    return roomEvent
}

/**
 * A delay of zero or less posts without delay. The returned disposable removes r, which stops it
 * if it has not run yet.
 */
internal fun postOrRun(delayMillis: Long = 0, r: Runnable): CancelableDisposable {
    if (delayMillis > 0) {
        ThreadUtils2.postDelayed(r, delayMillis)
    } else {
        ThreadUtils2.post(r)
    }
    return CancelableDisposable { ThreadUtils2.remove(r) }
}

internal fun MutableLiveData<Boolean?>.emitValue(becomeFrozen: Boolean?) {
    check(this is MutableLiveData<*>) { "emitValue() only support MutableLiveData" }
    // On the main thread the value is set at once; elsewhere postValue queues it, so observers see
    // it later.
    if (ThreadUtils2.isMainThread()) value = becomeFrozen else postValue(becomeFrozen)
}

/**
 * Prints ids as unsigned, so listOf(-1, 5) gives "[4294967295, 5]".
 */
internal fun List<Int>.listToString(): String {
    return joinToString(", ", "[", "]", transform = Int::unsignedToString)
}

internal fun Int.unsignedToString(): String {
    return toUInt().toString()
}

internal fun getOwnerUid(): Int {
    return RoomHelper.getSessionState().ownerUid()
}

internal fun isManagerOrMyRoom(): Boolean {
    val roomSession = RoomHelper.getSessionState()
    return roomSession.isManager() || roomSession.isMyRoom()
}

internal fun isMyRoom2(): Boolean {
    return RoomHelper.getSessionState().isMyRoom()
}

internal fun stackTraceText(e: Throwable): String = Log.getStackTraceString(e)

/**
 * Creates a Throwable only to capture the current call stack as text.
 */
internal inline val currentStackTrace: String get() = stackTraceText(Throwable())

internal inline fun Bundle.withBundle(block: BundleHolder.() -> Unit) {
    BundleHolder(this).block()
}
