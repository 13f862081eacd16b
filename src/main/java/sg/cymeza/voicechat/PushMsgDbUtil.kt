/*
 * Stores and reads push messages and file-used-time rows through content providers, and also holds
 * a few unrelated helpers. The push-message calls build a per-uid URI and obtain a
 * ContentProviderClient through acquireProviderClient. Each then runs one insert or query and
 * releases the client in a finally block. The file-used-time calls go straight through the
 * ContentResolver against a fixed URI. The Unsafe lookup keeps its state in this object's fields,
 * so the first getUnsafe call tries reflection once and caches the outcome. Errors are caught and
 * logged rather than thrown, and the push paths also report them through PushStatHelper.
 */
package sg.cymeza.voicechat

import android.content.ContentProviderClient
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

import com.yy.iheima.util.Country

import java.util.ArrayList
import java.util.LinkedHashSet

import sg.cymeza.voicechat.sdk.push.UidWrapper
import sg.cymeza.voicechat.sdk.push.database.content.PushMessageProvider
import sg.evreria.al.deeplink.AppLinkPack

import sun.misc.Unsafe

object PushMsgDbUtil {



    /**
     * insert pushMessage to db
     */
    fun insertPushMessage(context: Context?, uidWrapper: UidWrapper, pushMessage: MessageRecord?): Boolean {
        val uidString = uidWrapper.dbUidString()
        AppLog.debug("hamo-push", "insertPushMsg uid=$uidString, pushMessage:[$pushMessage]")
        // A null message fails before anything is reported. Each later early exit reports its own
        // error code, along with the uid and msgId.
        if (pushMessage == null) {
            AppLog.error("hamo-push", "insertPushMsg pushMessage is null.")
            return false
        }
        val msgId = pushMessage.msgId
        if (context == null) {
            AppLog.error("hamo-push", "insertPushMsg context is null.")
            PushStatHelper.reportError(
                121,
                "insertPushMsg context is null, uid=$uidString, msgId=$msgId"
            )
            return false
        }
        val uri = PushMessageProvider.buildPushUri(uidString)
        if (uri == null) {
            AppLog.error("hamo-push", "insertPushMsg uri is null.")
            PushStatHelper.reportError(
                122,
                "insertPushMsg uri is null, uid=$uidString, msgId=$msgId"
            )
            return false
        }
        // Passing false for isMainThread means a missing provider is reported under the
        // worker-thread code. The client must be released, and the finally block below does that
        // on every path after this point.
        val providerClient = acquireProviderClient(context, uri, false)
        if (providerClient == null) {
            AppLog.error("hamo-push", "insertPushMsg error, providerClient is null.")
            PushStatHelper.reportError(
                123,
                "insertPushMsg providerClient is null, uid=$uidString, msgId=$msgId"
            )
            return false
        }
        val values = ContentValues()
        values.put("origin", pushMessage.origin)
        values.put("type", pushMessage.type)
        values.put("sub_type", pushMessage.subType)
        values.put("seq", pushMessage.seq)
        values.put("content", pushMessage.content)
        values.put("time", pushMessage.time)
        values.put("receive_time", pushMessage.receiveTime)
        // The acked flag is stored as an integer: 1 for true, 0 for false.
        values.put("ack_status", if (pushMessage.acked) 1 else 0)
        var insertSuc = false
        try {
            val insertUri = providerClient.insert(uri, values)
            // parseId reads the URI's last path segment as a number. A null result URI becomes 0,
            // which the check below treats as a failed insert, as it does any other non-positive
            // ID.
            val rowId = if (insertUri != null) ContentUris.parseId(insertUri) else 0L
            LogFacade.info("hamo-push", "insertPushMsg rowId=$rowId")
            if (rowId > 0) {
                insertSuc = true
            } else {
                PushStatHelper.reportError(
                    125,
                    "insertPushMsg rowId=$rowId, uid=$uidString, msgId=$msgId"
                )
            }
        } catch (e: Exception) {
            AppLog.error("hamo-push", "insertPushMsg pushMessage:[$pushMessage], error ${e.message}")
            PushStatHelper.reportError(
                124,
                "insertPushMsg exception=$e, uid=$uidString, msgId=$msgId"
            )
        } finally {
            // Release runs whether the insert succeeded, returned no row or threw; a failure here
            // is only logged and does not change the returned flag.
            try {
                providerClient.release()
            } catch (e: Exception) {
                AppLog.errorWithThrowable("hamo-push", "insertPushMsg release resource error.", e)
            }
        }
        return insertSuc
    }

    /**
     * Reads every row of the file-used-time table. Returns null if the cursor is null, or if an
     * exception is thrown before the list is created. An exception partway through the loop
     * returns the rows read up to that point.
     */
    fun queryAllFileUsedTimes(context: Context): ArrayList<FileUsedTime>? {
        var arrayList: ArrayList<FileUsedTime>? = null
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(
                FileUsedTimeContract.CONTENT_URI,
                null,
                null,
                null,
                null
            )
            if (cursor == null) {
                return null
            }
            arrayList = ArrayList()
            while (cursor.moveToNext()) {
                val id = cursor.getLong(cursor.getColumnIndex("_id"))
                val parentFolder = cursor.getString(cursor.getColumnIndex("parent_folder"))
                val fileName = cursor.getString(cursor.getColumnIndex("file_name"))
                val lastUsedTime = cursor.getLong(cursor.getColumnIndex("last_used_time"))
                arrayList.add(
                    FileUsedTime(
                        lastUsedTime,
                        "" + id,
                        "" + parentFolder,
                        "" + fileName
                    )
                )
            }
        } catch (e: Exception) {
            LogFacade.error(
                "FileUsedTimeTable",
                "queryAllData(). catch exception. e=" + e.toString()
            )
        } finally {
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        }
        return arrayList
    }

    /**
     * Finds which of the given records already exist in the uid's push table, matching on type,
     * sub_type and seq. The returned records are built from the stored rows, not taken from the
     * input set. A null context, empty input or any failure yields an empty set.
     */
    fun queryExistingMessages(
        context: Context?,
        uidWrapper: UidWrapper,
        messages: LinkedHashSet<MessageRecord>
    ): LinkedHashSet<MessageRecord> {
        val uidString = uidWrapper.dbUidString()
        AppLog.debug("hamo-push", "queryExistMsgs uid=$uidString")
        var result = LinkedHashSet<MessageRecord>()
        if (context == null) {
            AppLog.error("hamo-push", "queryExistMsgs context is null.")
            return result
        }
        if (messages.isEmpty()) {
            AppLog.error("hamo-push", "queryExistMsgs messages is empty.")
            return result
        }
        val uri = PushMessageProvider.buildPushUri(uidString)
        if (uri == null) {
            LogFacade.error("hamo-push", "queryExistMsgs uri is null.")
            return result
        }
        val providerClient = acquireProviderClient(context, uri, false)
        if (providerClient == null) {
            AppLog.error("hamo-push", "queryExistMsgs error, providerClient is null.")
            return result
        }

        // Builds one OR-joined clause per record with the values written inline. For example,
        // records (1,2,3) and (1,2,4) give "(type=1 AND sub_type=2 AND seq=3) OR (type=1 AND
        // sub_type=2 AND seq=4)".
        val andSelectionBuilder = StringBuilder()
        for (record in messages) {
            if (andSelectionBuilder.isNotEmpty()) {
                andSelectionBuilder.append(" OR ")
            }
            andSelectionBuilder.append("(")
            andSelectionBuilder.append("type")
            andSelectionBuilder.append("=")
            StringBuilderUtil.appendAll(andSelectionBuilder, record.type, " AND ", "sub_type", "=")
            StringBuilderUtil.appendAll(andSelectionBuilder, record.subType, " AND ", "seq", "=")
            andSelectionBuilder.append(record.seq)
            andSelectionBuilder.append(")")
        }

        var cursor: Cursor? = null
        try {
            cursor = providerClient.query(
                uri, null, andSelectionBuilder.toString(), null, null
            )
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    result.add(MessageRecord(cursor))
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            AppLog.error("hamo-push", "queryExistMsgs error:${e.message}")
            // Rows collected before the exception are dropped, so callers receive either the full
            // set of matches or nothing.
            result = LinkedHashSet()
        } finally {
            try {
                cursor?.close()
                providerClient.release()
            } catch (e: Exception) {
                AppLog.errorWithThrowable("hamo-push", "queryExistMsgs release resource error.", e)
            }
        }
        return result
    }

    /**
     * Uses Kotlin equality on nullable values: two nulls are equal, a null and a non-null are not,
     * and otherwise equals decides.
     */
    fun Any?.equalsNullable(other: Any?): Boolean = this == other

    /**
     * Returns the cached instance when there is one; otherwise it runs the one-time reflective
     * lookup, which may still return null.
     */
    fun getUnsafe(): Unsafe? {
        return unsafeInstance ?: tryLoadSafe()
    }

    @JvmField
    var unsafeInstance: Unsafe? = null
    /**
     * Set after the first lookup attempt, whether it succeeds or not, so later calls skip
     * reflection and return the cached value.
     */
    @JvmField
    var unsafeTried: Boolean = false
    @JvmField
    var unsafeClass: Class<*>? = null
    @JvmField
    @Volatile
    var unsafeLoaded: Boolean = false

    private fun tryLoadSafe(): Unsafe? {
        if (!unsafeTried) {
            try {
                // Reads the static field theUnsafe by reflection after making it accessible;
                // get(null) is used because the field is static.
                unsafeClass = Unsafe::class.java
                unsafeInstance = Unsafe::class.java.getDeclaredField("theUnsafe").also {
                    it?.isAccessible = true
                }?.get(null) as Unsafe?
            } catch (e: Throwable) {
                // As a fallback, tries a static field named THE_ONE on the same class. If that
                // also fails, only a warning is logged and the instance stays null.
                try {
                    unsafeInstance = unsafeClass?.getDeclaredField("THE_ONE")?.also {
                        it.isAccessible = true
                    }?.get(null) as Unsafe?
                } catch (ee: Throwable) {
                    AppLog.warn("UnsafeProxy", "Unsafe not found")
                }
            }
            unsafeTried = true
        }
        return unsafeInstance
    }
    /**
     * Reads the parcelable stored under the deep-link key. The safe cast gives null when nothing
     * is stored there or the value is not an AppLinkPack.
     */
    fun LinkSession.getAppLinkPack(): AppLinkPack? {
        return extras.getParcelable<Parcelable?>("deep_link_pack_app_link") as? AppLinkPack
    }
    /**
     * Returns a provider client for the URI, or null when none is available or when acquiring one
     * throws. isMainThread only chooses which error code is reported for a missing provider. A
     * caller that receives a client owns it and must release it.
     */
    fun acquireProviderClient(context: Context, contentUri: Uri, isMainThread: Boolean): ContentProviderClient? {
        try {
            val providerClient =
                context.contentResolver.acquireContentProviderClient(contentUri)
            if (providerClient == null) {
                if (isMainThread) {
                    PushStatHelper.reportError(
                        11,
                        "provider is null in main thread"
                    )
                } else {
                    PushStatHelper.reportError(
                        1,
                        "provider is null in worker thread"
                    )
                }
                AppLog.error(
                    "hamo-push",
                    "ensureProvider, Failed to acquire provider info, isMain=$isMainThread, uri=$contentUri"
                )
            }
            return providerClient
        } catch (ex: Exception) {
            PushStatHelper.reportError(
                1,
                ex.message
            )
            AppLog.errorWithThrowable("hamo-push", "ensureProvider error.", ex)
            return null
        }
    }

    @JvmStatic
    fun Context.dpToPx(dp: Float): Int {
        // Rounds half up for positive input: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which
        // truncates to 28 px.
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }
    /**
     * Packs the phone number, the country parcelable and the source value into a new Bundle under
     * fixed keys.
     */
    fun buildPhoneBundle(phoneNo: String, country: Country, source: Int): Bundle {
        val bundle = Bundle()
        bundle.putString("phone_no", phoneNo)
        bundle.putParcelable("country", country)
        bundle.putInt("source", source)
        return bundle
    }

    /**
     * bulk insert file used time data to db
     */
    fun bulkInsertFileUsedTimes(context: Context, fileUsedTimes: ArrayList<FileUsedTime?>) {
        try {
            // An empty list returns without any database call.
            if (CollectionUtil.isEmpty(fileUsedTimes)) {
                return
            }

            val insetDatas : Array<ContentValues?> = arrayOfNulls(fileUsedTimes.size)
            var index = 0

            for (fileUsedTime in fileUsedTimes) {

                val values = ContentValues()
                // A null entry still produces a row, but with empty ContentValues. Every array
                // slot is therefore filled, and requireNoNulls below does not throw.
                if (fileUsedTime != null) {
                    values.put("parent_folder", fileUsedTime.parentFolder)
                    values.put("file_name", fileUsedTime.fileName)
                    values.put("last_used_time", fileUsedTime.lastUsedTime)
                }

                insetDatas[index] = values

                index++
            }

            // All rows go in through one bulkInsert call, and the returned row count is only
            // logged. Any exception is caught and logged, so the caller gets no sign of failure.
            val returnUri = context.contentResolver.bulkInsert(
                FileUsedTimeContract.CONTENT_URI,
                insetDatas.requireNoNulls()
            )
            LogFacade.debug("FileUsedTimeTable", "bulkInsertFileUsedTimeDatas(). result=" + returnUri)
        } catch (e : java.lang.Exception) {
            LogFacade.error("FileUsedTimeTable", "bulkInsertFileUsedTimeDatas(). catch exception. e=" + e.toString())
        }

    }
}
