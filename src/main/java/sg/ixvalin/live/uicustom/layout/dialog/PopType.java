/*
 * Lists the kinds of popup surfaces, from DIALOG to SNACKBAR and OTHERS.
 */
package sg.ixvalin.live.uicustom.layout.dialog;

public enum PopType {
    DIALOG,
    WEBVIEW,
    WIDGET,
    POUPOWINDOW,
    TOAST,
    SNACKBAR,
    OTHERS
}
