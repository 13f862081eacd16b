/*
 * Image timeout exception. With no message-setting constructor, getErrorMsg returns null.
 */
package com.yy.iheima.image.avatar.throwable;

public class ImgTimeOutError extends Exception {
    public String getErrorMsg() {
        return getMessage();
    }
}
