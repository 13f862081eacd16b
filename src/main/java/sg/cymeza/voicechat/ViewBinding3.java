package sg.cymeza.voicechat;

import android.view.View;

/**
 * A hand-written view binding: it exposes its root view. Implementations name the accessor
 * getRoot, getRootView or getView; each of the three answers the same root through the others.
 */
public interface ViewBinding3 {
    default View getRoot() {
        return getRootView();
    }

    default View getRootView() {
        return getView();
    }

    default View getView() {
        return getRoot();
    }
}
