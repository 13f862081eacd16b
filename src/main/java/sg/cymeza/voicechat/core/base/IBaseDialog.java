/*
 * Dialog contract that extends DialogInterface with cancelable and show methods and declares the
 * callback types DialogBuilder uses. DialogAction names the button that was pressed, and each
 * listener receives the CommonDialog together with either a button action or a list position.
 */
package sg.cymeza.voicechat.core.base;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

public interface IBaseDialog extends DialogInterface {

    //*********************************************** Interfaces ***************************************************//

    enum DialogAction {
        POSITIVE,
        NEUTRAL,
        NEGATIVE
    }

    interface ActionListener {

        void onAction(CommonDialog dialog, DialogAction which);

    }

    interface SingleChoiceCallback {

        void onSingleChoice(CommonDialog dialog, int which);

    }

    interface ItemClickCallback {

        void onItemClick(CommonDialog dialog, int which);

    }
    void setCancelable(boolean cancelable);

    void show(FragmentManager manager, String tag);


}
