/*
 * Abstract view of an EGL surface paired with its width and height.
 */
package sg.cymeza.voicechat;

import android.opengl.EGLSurface;

public abstract class EglSurfaceHolder {
    public abstract int getWidth();

    public abstract int getHeight();

    public abstract EGLSurface getSurface();
}
