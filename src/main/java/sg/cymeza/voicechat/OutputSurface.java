/*
 * Holds an EGL surface with its width and height as an immutable value object. equals accepts any
 * EglSurfaceHolder whose surface, width and height match through its getters, and hashCode mixes
 * the same three fields.
 */
package sg.cymeza.voicechat;

import android.opengl.EGLSurface;

public final class OutputSurface extends EglSurfaceHolder {
    public final EGLSurface eglSurface;
    public final int height;
    public final int width;

    public OutputSurface(EGLSurface eglSurface, int width, int height) {
        // A null surface is rejected up front because equals and hashCode dereference it.
        if (eglSurface == null) {
            throw new NullPointerException("Null eglSurface");
        }
        this.eglSurface = eglSurface;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Comparison goes through the EglSurfaceHolder getters, so another holder subtype with the
        // same three values counts as equal.
        if (!(obj instanceof EglSurfaceHolder)) {
            return false;
        }
        EglSurfaceHolder eglSurfaceHolder = (EglSurfaceHolder) obj;
        return this.eglSurface.equals(eglSurfaceHolder.getSurface()) && this.width == eglSurfaceHolder.getWidth() && this.height == eglSurfaceHolder.getHeight();
    }

    @Override
    public final int hashCode() {
        // Each field is XORed in and the running value is multiplied by 1000003 between fields,
        // with int overflow wrapping; equal surface, width and height always give equal hashes,
        // matching equals.
        return ((((this.eglSurface.hashCode() ^ 1000003) * 1000003) ^ this.width) * 1000003) ^ this.height;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("OutputSurface{eglSurface=");
        sb.append(this.eglSurface);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        return StringBuilderUtils.appendAndBuild(sb, this.height, "}");
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final EGLSurface getSurface() {
        return this.eglSurface;
    }
}
