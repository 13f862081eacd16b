/*
 * Generic dialog fragment base that carries a presenter of an AlbumTabPresenter subtype and
 * declares itself a LifecycleProvider2.
 */
package sg.cymeza.voicechat.core.base;

import androidx.core.app.CompatDialogFragment;

import sg.cymeza.voicechat.AlbumTabPresenter;
import sg.cymeza.voicechat.LifecycleProvider2;

public abstract class BaseDialogFragment<T extends AlbumTabPresenter> extends CompatDialogFragment implements LifecycleProvider2 {
    public T waitListPresenter;

}
