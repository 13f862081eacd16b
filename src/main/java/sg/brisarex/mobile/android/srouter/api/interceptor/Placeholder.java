/*
 * Empty final class with no members and no behaviour of its own.
 */
package sg.brisarex.mobile.android.srouter.api.interceptor;

public final class Placeholder {
}
