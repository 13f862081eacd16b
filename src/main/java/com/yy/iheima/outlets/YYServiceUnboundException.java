/*
 * Checked exception with an optional detail message.
 */
package com.yy.iheima.outlets;

public class YYServiceUnboundException extends Exception {
    public YYServiceUnboundException() {
    }

    public YYServiceUnboundException(String detailMessage) {
        super(detailMessage);
    }
}
