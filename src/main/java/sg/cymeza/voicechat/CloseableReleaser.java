package sg.cymeza.voicechat;

import com.facebook.common.references.ResourceReleaser;

/** Frees a pooled or closeable value once its last reference is closed (Fresco's ResourceReleaser). */
public interface CloseableReleaser<T> extends ResourceReleaser<T> {
}
