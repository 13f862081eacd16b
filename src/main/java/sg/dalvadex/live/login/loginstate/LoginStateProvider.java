/*
 * Exposes login state to other components through a content provider that recognises only the
 * "login" path under its authority. A query returns no rows; the answer travels in the extras
 * bundle of an empty cursor, filled with is_visitor only when that column is named in the
 * projection. An update pushes the visitor flag and uid, and separately the register uid, into the
 * LoginStateManager singleton. Insert and delete accept nothing and report nothing changed.
 */
package sg.dalvadex.live.login.loginstate;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.LoginStateManager;

public class LoginStateProvider extends ContentProvider {

    public static final Uri CONTENT_URI;
    /**
     * The -1 passed here is the code match() returns for any URI not added below, so every check
     * against 1 rejects it.
     */
    public static final UriMatcher URI_MATCHER = new UriMatcher(-1);

    /**
     * A cursor with no rows whose only payload is its extras bundle; respond replaces the bundle
     * with the caller's and returns that same bundle.
     */
    public static final class LoginStateCursor extends MatrixCursor {
        public Bundle extras;

        @Override
        public final Bundle getExtras() {
            return this.extras;
        }

        @Override
        public final Bundle respond(Bundle aExtras) {
            this.extras = aExtras;
            return this.extras;
        }

        public LoginStateCursor(String[] columnNames, int initialCapacity) {
            super(columnNames, initialCapacity);
        }
    }

    static {
        // Match code 1 is the only one registered, so every method below treats 1 as the single
        // valid target.
        URI_MATCHER.addURI("sg.cymeza.voicechat.provider.loginstate", "login", 1);
        CONTENT_URI = Uri.parse("content://sg.cymeza.voicechat.provider.loginstate/login");
    }

    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A URI outside the login path gets null rather than an empty cursor.
        if (URI_MATCHER.match(uri) != 1) {
            return null;
        }
        Bundle extras = new Bundle();
        // A null projection or one without is_visitor leaves the extras empty, so callers must
        // name the column to get the flag.
        if (projection != null) {
            for (String s : projection) {
                if ("is_visitor".equals(s)) {
                    extras.putBoolean("is_visitor", LoginStateManager.SingletonHolderImpl.instance.isVisitor());
                }
            }
        }
        // Zero columns and zero capacity: getCount is 0, and readers must call getExtras to see
        // the result.
        LoginStateCursor cursor = new LoginStateCursor(new String[0], 0);
        cursor.extras = extras;
        return cursor;
    }

    @Override
    public final String getType(Uri uri) {
        if (URI_MATCHER.match(uri) != 1) {
            return null;
        }
        return "vnd.android.cursor.dir/vnd.cymeza.login";
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        boolean isVisitor;
        int visitorUid;
        // Unknown URIs and null values change nothing and return 0.
        if (URI_MATCHER.match(uri) != 1 || values == null) {
            return 0;
        }
        try {
            // The visitor state changes only when both is_visitor and visitor_uid are present;
            // is_visitor alone is silently ignored. A value ContentValues cannot convert comes
            // back null and fails on unboxing, which the catch below absorbs.
            if (values.containsKey("is_visitor")) {
                isVisitor = values.getAsBoolean("is_visitor");
                if (values.containsKey("visitor_uid")) {
                    visitorUid = values.getAsInteger("visitor_uid");
                    // The mask prints the uid as unsigned, so -1 is logged as 4294967295.
                    LogFacade.debug("LoginStateProvider", "update isVisitor to " + isVisitor + ", vistorUid to  " + (((long) visitorUid) & 0xffffffffL));
                    LoginStateManager.SingletonHolderImpl.instance.setVisitor(visitorUid, isVisitor);
                }
            }
        } catch (Exception ex) {
            // malformed values are ignored
        }
        // A separate try keeps a bad visitor value from skipping the register uid update.
        try {
            if (values.containsKey("register_uid")) {
                visitorUid = values.getAsInteger("register_uid");
                LogFacade.debug("LoginStateProvider", "update registerUid to " + visitorUid);
                LoginStateManager.SingletonHolderImpl.instance.setRegisterUid(visitorUid);
            }
        } catch (Exception e) {
            // malformed values are ignored
        }
        // Returns 0 even after a successful update, so callers cannot tell from the count whether
        // anything changed.
        return 0;
    }
}
