/*
 * ContentProvider that lets other processes read and write named preference groups, each opened
 * through MMKVFactory.getPreferences. A request Uri's first path segment names the group and its
 * second names the operation. onCreate maps the operation names to codes 1 to 10 with a
 * UriMatcher, and query and update switch on those codes. query answers reads by filling a Bundle
 * on an ExtrasCursor instead of returning rows. update passes ContentValues to applyChanges, with
 * the first selection argument meaning clear first. onCreate must run before query or update,
 * because it creates uriMatcher and captures context.
 */
package sg.cymeza.voicechat.core.pref;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import sg.cymeza.voicechat.FirebaseReporter;
import sg.cymeza.voicechat.MMKVFactory;
import sg.cymeza.voicechat.AppInfo2;

public class MultiprocessSharedPreferences extends ContentProvider {

    /**
     * Every pattern registered in onCreate uses this authority, so an incoming Uri only matches if
     * it carries it.
     */
    public static final String authority = AppInfo2.getPackageName() + ".provider2.MultiprocessSharedPreferences";

    static {
        Uri.parse("content://" + authority);
    }

    /**
     * This holder's static initializer runs on the first read of defaultValue and builds one
     * instance with the current pid; getPreferences reads it for that effect.
     */
    public static final class Defaults {
        public static final int defaultValue;

        static {
            defaultValue = 0;
            MultiprocessSharedPreferences preferences = new MultiprocessSharedPreferences(Process.myPid());
        }
    }

    public MultiprocessSharedPreferences() {
        new ConcurrentHashMap<>();
        // The system creates a ContentProvider through its no-argument constructor, so processId
        // records the pid of the process hosting the provider.
        processId = Process.myPid();
        Log.i("MultiProcessSP", "Content Provider initialized:" + processId);
    }

    public MultiprocessSharedPreferences(int processID) {
        new ConcurrentHashMap<>();
        // processId stays 0 until the provider has been created in this process, so the
        // main-process label is chosen only when that has already happened here.
        Log.i("MultiProcessSP", (processID == processId ? "main process instance:" : "non-main process instance:") + processID);
    }

    /**
     * Writes one batch in three steps: an optional clear, then each entry by its value type, then
     * commit or apply. When there is no clear and nothing to put, it returns false without opening
     * an editor.
     */
    public static boolean applyChanges(SharedPreferences preferences, boolean needClear, boolean needCommit, Set<Map.Entry<String, Object>> needPut) {
        if (!needClear && FirebaseReporter.isEmptyCollection(needPut)) {
            return false;
        }

        SharedPreferences.Editor editor = preferences.edit();
        if (needClear) {
            editor.clear();
        }

        boolean success = true;
        if (!FirebaseReporter.isEmptyCollection(needPut)) {
            // Entries are checked by value type in order; a value of any type not tested below
            // matches no branch and is skipped.
            for (Map.Entry<String, Object> entry : needPut) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // A null value, or a value that is itself an Editor, removes the key instead of
                // storing it.
                if (value instanceof SharedPreferences.Editor || value == null) {
                    editor.remove(key);
                } else if (value instanceof String) {
                    editor.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof byte[]) {
                    // A byte[] is decoded as a marshalled Parcel string list; if decoding fails,
                    // stringSet is null and that null is passed to putStringSet.
                    StringSetParcel StringSetParcel = new StringSetParcel((byte[]) value);
                    editor.putStringSet(key, StringSetParcel.stringSet);
                } else if (value instanceof Set) {
                    editor.putStringSet(key, (Set<String>) value);
                }
            }
        }
        // With commit the result is commit's boolean; after apply, success stays true.
        if (needCommit) {
            success = editor.commit();
        } else {
            editor.apply();
        }
        return success;
    }

    public static final class StringSetParcel {
        public final HashSet stringSet;

        public StringSetParcel(final byte[] data) {
            HashSet set = null;
            // An empty array leaves stringSet null without obtaining a Parcel.
            if (data.length != 0) {
                final Parcel parcel = Parcel.obtain();
                try {
                    // The bytes must hold a list written by Parcel.writeStringList, and the
                    // position must be rewound to 0 before reading it back.
                    parcel.unmarshall(data, 0, data.length);
                    parcel.setDataPosition(0);
                    final ArrayList list = new ArrayList<>();
                    parcel.readStringList(list);
                    set = new HashSet<>(list);
                } catch (final Throwable throwable) {
                    Log.e("MultiProcessSP", "catch throwable.", throwable);
                    set = null;
                } finally {
                    // The Parcel is recycled on every path, including a failed read.
                    parcel.recycle();
                }
            }
            this.stringSet = set;
        }
    }

    /**
     * Callers get the group straight from MMKVFactory in their own process, not through this
     * provider's query or update.
     */
    public static SharedPreferences getPreferences(String groupName) {
        // reading the holder field runs its static initializer once
        int configValue = Defaults.defaultValue;
        return MMKVFactory.getPreferences(groupName);
    }

    public static int processId;
    /**
     * Cursor with no columns and no rows that serves only to carry a Bundle; getExtras returns
     * that bundle, and respond replaces it with the caller's.
     */
    public static final class ExtrasCursor extends MatrixCursor {
        public Bundle extras;

        @Override
        public final Bundle getExtras() {
            return extras;
        }

        @Override
        public final Bundle respond(Bundle extras) {
            this.extras = extras;
            return extras;
        }


        public ExtrasCursor(String[] columnNames, int initialCapacity) {
            super(columnNames, initialCapacity);
        }
    }

    public Context context;
    public UriMatcher uriMatcher;

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The group name is the first path segment; for example, a path of settings/getInt gives
        // the name settings and matches code 3.
        String name = uri.getPathSegments().get(0);
        if (TextUtils.isEmpty(name)) {
            Log.w("MultiProcessSP", "name is empty.");
            return null;
        }
        // The key is the first selection argument; with no arguments the key is null, and
        // single-value reads return empty extras.
        String key = selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0] : null;
        Context localContext = context;
        if (localContext == null || TextUtils.isEmpty(name)) {
            Log.w("MultiProcessSP", "can not get system shared preferences.");
            return null;
        }
        SharedPreferences sp = MMKVFactory.getPreferences(name);
        if (sp == null) {
            Log.w("MultiProcessSP", "can not get system shared preferences.");
            return null;
        }
        // Every reply, including a miss, is this empty cursor; callers read the result from its
        // extras under the key value.
        final ExtrasCursor cursor = new ExtrasCursor(new String[0], 0);
        cursor.extras = new Bundle();
        try {
            Serializable value = null;
            Bundle localBundle = null;
            boolean match = true;
            // Codes 8 and 9 are write operations and fall into the default case here.
            switch (this.uriMatcher.match(uri)) {
                case 1:
                    // The whole group goes out as one Serializable HashMap, copied only when
                    // getAll did not already return a HashMap.
                    Map<String, ?> map = sp.getAll();
                    value = map instanceof HashMap ? (HashMap) map : map != null ? new HashMap(map) : null;
                    localBundle = cursor.extras;
                    break;
                case 2:
                    if (key != null) {
                        // A missing key puts no value entry in the extras, so a caller can tell an
                        // absent key from a stored default.
                        match = sp.contains(key);
                        if (match) {
                            cursor.extras.putString("value", sp.getString(key, null));
                        }
                    }
                    return cursor;
                case 3:
                    if (key != null) {
                        match = sp.contains(key);
                        if (match) {
                            cursor.extras.putInt("value", sp.getInt(key, 0));
                        }
                    }
                    return cursor;
                case 4:
                    if (key != null) {
                        match = sp.contains(key);
                        if (match) {
                            cursor.extras.putLong("value", sp.getLong(key, 0L));
                        }
                    }
                    return cursor;
                case 5:
                    if (key != null) {
                        match = sp.contains(key);
                        if (match) {
                            cursor.extras.putFloat("value", sp.getFloat(key, 0.0F));
                        }
                    }
                    return cursor;
                case 6:
                    if (key != null) {
                        match = sp.contains(key);
                        if (match) {
                            cursor.extras.putBoolean("value", sp.getBoolean(key, false));
                        }
                    }
                    return cursor;
                case 7:
                    if (key != null) {
                        match = sp.contains(key);
                        // contains always answers with a boolean value entry, including false.
                        cursor.extras.putBoolean("value", match);
                    }
                    return cursor;
                case 8:
                case 9:
                default:
                    // This throw is inside the try and is caught below, so an unknown Uri or a
                    // write Uri is only logged and answered with the empty cursor.
                    throw new IllegalArgumentException("At query, This is Unknown Uri：" + uri + ", AUTHORITY = " + authority);

                case 10:
                    // A missing key returns empty extras; otherwise the set is copied into a
                    // HashSet so it can go into the Bundle as a Serializable.
                    if (key == null) {
                        return cursor;
                    } else if (!sp.contains(key)) {
                        return cursor;
                    } else {
                        Set<String> valueSet = sp.getStringSet(key, null);
                        value = valueSet instanceof HashSet ? (HashSet) valueSet : valueSet != null ? new HashSet(valueSet) : null;
                        localBundle = cursor.extras;
                    }
                    break;
            }
            // Only cases 1 and 10 reach this line, and they are the only cases that assign
            // localBundle.
            localBundle.putSerializable("value", value);
        } catch (Exception e) {
            // Any failure leaves the extras as filled so far and still returns the cursor.
            Log.e("MultiProcessSP", "catch any exceptions.", e);
        }
        return cursor;
    }

    /**
     * Only query and update are served; getType, insert and delete all throw.
     */
    @Override
    public final String getType(Uri uri) {
        throw new UnsupportedOperationException("Content provider for shared preference does not support getType()");
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        throw new UnsupportedOperationException("Content provider for shared preference does not support insert()");
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Content provider for shared preference does not support delete()");
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selectionClause, String[] selectionArgs) {
        String name = uri.getPathSegments().get(0);
        if (TextUtils.isEmpty(name)) {
            Log.w("MultiProcessSP", "name is empty.");
            return 0;
        }
        // Boolean.parseBoolean ignores case, so args {"TRUE"} clears the group, and a clear with
        // no values is still performed.
        boolean clear = selectionArgs != null && selectionArgs.length > 0 && Boolean.parseBoolean(selectionArgs[0]);
        // With no clear and no values there is nothing to write, so 0 is returned before the group
        // is opened.
        if (!clear && (values == null || values.size() == 0)) {
            Log.w("MultiProcessSP", "no values or clear update.");
            return 0;
        }
        Context localContext = context;
        if (localContext == null || TextUtils.isEmpty(name)) {
            Log.w("MultiProcessSP", "can not get system shared preferences.");
            return 0;
        }
        SharedPreferences preferences = MMKVFactory.getPreferences(name);
        if (preferences == null) {
            Log.w("MultiProcessSP", "can not get system shared preferences.");
            return 0;
        }

        boolean result = true;
        // Code 8 writes through apply and code 9 through commit; any other code throws to the
        // caller, unlike in query, where the throw is caught.
        switch (uriMatcher.match(uri)) {
            case 8:
                // valueSet yields key-to-value entries, which applyChanges dispatches on by value
                // type.
                result = applyChanges(preferences, clear, false, values != null ? values.valueSet() : null);
                break;
            case 9:
                result = applyChanges(preferences, clear, true, values != null ? values.valueSet() : null);
                break;
            default:
                throw new IllegalArgumentException("At update, This is unknown Uri：" + uri + ", AUTHORITY = " + authority);
        }
        // The earlier checks rule out an empty batch, so 0 here means commit returned false.
        return result ? 1 : 0;
    }

    @Override
    public final boolean onCreate() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The * matches any single group-name segment, so one pattern per operation serves every
        // group.
        uriMatcher.addURI(authority, "*/getAll", 1);
        uriMatcher.addURI(authority, "*/getString", 2);
        uriMatcher.addURI(authority, "*/getInt", 3);
        uriMatcher.addURI(authority, "*/getLong", 4);
        uriMatcher.addURI(authority, "*/getFloat", 5);
        uriMatcher.addURI(authority, "*/getBoolean", 6);
        uriMatcher.addURI(authority, "*/contains", 7);
        uriMatcher.addURI(authority, "*/apply", 8);
        uriMatcher.addURI(authority, "*/commit", 9);
        uriMatcher.addURI(authority, "*/getStringSet", 10);
        // context is captured here; query and update return early while it is null.
        context = getContext();
        return true;
    }
}
