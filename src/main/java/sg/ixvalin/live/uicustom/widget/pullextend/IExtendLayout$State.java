/*
 * Five state constants with no fields or methods of their own.
 */
package sg.ixvalin.live.uicustom.widget.pullextend;

public enum IExtendLayout$State {
        NONE,
        RESET,
        beyondListHeight,
        startShowList,
        arrivedListHeight,
    }
