/*
 * Wraps an image download failure and takes its message and cause from the given throwable. A null
 * cause gives an empty message, and getErrorMsg then returns "unknown error ".
 */
package com.yy.iheima.image.avatar.throwable;

public final class ImgDownloadError extends Exception {
    public ImgDownloadError(Throwable cause) {
        super(cause == null ? "" : cause.getMessage(), cause);
    }

    public String getErrorMsg() {
        if (getCause() == null) {
            return "unknown error ";
        } else {
            return getCause().getMessage();
        }
    }
}
