/*
 * Runnable that holds an AlertController and two views and, when run, passes the controller's q
 * field and both views to the static AlertController.y.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.appcompat.app.AlertController;

public final class AlertLayoutRunnable implements Runnable {
    public final AlertController controller;

    public final View view;

    public final View view2;

    public AlertLayoutRunnable(AlertController outer, View v, View v2) {
        this.controller = outer;
        this.view = v;
        this.view2 = v2;
    }

    @Override
    public final void run() {
        AlertController.y(this.controller.q, this.view, this.view2);
    }
}
