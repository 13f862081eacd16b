/*
 * Dialog fragment that shows an AlertDialog prepared by DialogBuilder.build, which fills in
 * builder and dialog before show is called. onCreateDialog hands that prepared dialog to the
 * fragment machinery. onStart runs each time the fragment starts and reapplies, from the builder,
 * the button colours, the input-driven enabling of the positive button, the cancel settings and
 * the input margins. Without a builder the fragment falls back to the base class's own dialog.
 */
package sg.cymeza.voicechat.core.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentManager;

import sg.cymeza.voicechat.AlbumTabPresenter;
import sg.cymeza.voicechat.DialogInputWatcher;

public class CommonDialog extends BaseDialogFragment<AlbumTabPresenter> implements IBaseDialog {

    /**
     * Null unless set by DialogBuilder.build.
     */
    public AlertDialog dialog;
    public DialogBuilder builder;
    public DialogInterface.OnDismissListener onDismissListener;
    /**
     * Kept so onStart can detach the previous watcher before adding a new one.
     */
    private DialogInputWatcher inputWatcher;

    public final EditText getInputView() {
        if (builder == null) {
            return null;
        }

        return builder.inputView;
    }

    public final boolean isDialogShowing() {
        return super.isShow();
    }

    @Override
    public final void cancel() {
        super.dismiss();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // With no dialog, showsDialog is turned off before the base class tries to attach one, so
        // the fragment behaves as a plain fragment.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialog == null) return super.onCreateDialog(savedInstanceState);
        else return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (onDismissListener != null) {
            // The listener receives the fragment's current dialog rather than the interface passed
            // in, and it runs before the base class handles the dismissal.
            onDismissListener.onDismiss(getDialog());
        }
        super.onDismiss(dialog);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Nothing is applied unless the dialog came from a builder; the rest of the method relies
        // on both fields being non-null.
        if (builder == null || dialog == null) {
            return;
        }

        // INVALID_COLOR means no colour was chosen, so the button keeps its theme colour.
        if (builder.positiveColor != DialogBuilder.INVALID_COLOR)
            dialog.getButton(BUTTON_POSITIVE).setTextColor(builder.positiveColor);
        if (builder.neutralColor != DialogBuilder.INVALID_COLOR)
            dialog.getButton(BUTTON_NEUTRAL).setTextColor(builder.neutralColor);
        if (builder.negativeColor != DialogBuilder.INVALID_COLOR)
            dialog.getButton(BUTTON_NEGATIVE).setTextColor(builder.negativeColor);

        final Dialog dialog = getDialog();
        if (builder != null && dialog != null) {
            final AppCompatEditText inputEditText = builder.inputView;
            final boolean hasInput = builder.hasInputField;
            final Button button = ((AlertDialog) dialog).getButton(BUTTON_POSITIVE);
            if (inputEditText != null && button != null) {
                // The button is disabled and shown in accentColor only when the input is empty and
                // inputWithHint was never called, for example after inputNumber alone; otherwise
                // it is enabled in positiveColor.
                if (inputEditText.getText().length() <= 0 && !hasInput) {
                    button.setEnabled(false);
                    button.setTextColor(builder.accentColor);
                } else {
                    button.setEnabled(true);
                    button.setTextColor(builder.positiveColor);
                }

                // onStart can run several times, so the old watcher is removed first; otherwise
                // watchers would stack on the same field.
                if (inputWatcher != null) {
                    inputEditText.removeTextChangedListener(inputWatcher);
                }
                inputWatcher = new DialogInputWatcher(this, dialog, hasInput);
                inputEditText.addTextChangedListener(inputWatcher);
            }
        }

        this.dialog.setOnCancelListener(builder.onCancelListener);
        if (builder.cancelableSet) {
            super.setCancelable(builder.cancelable);
        }
        if (builder.canceledOnTouchOutsideSet) {
            this.dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        }

        if (getInputView() == null) return;

        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) getInputView().getLayoutParams();
        // Insets the input by 50 pixels on each side; the cast requires its layout params to be
        // FrameLayout.LayoutParams.
        frameParams.leftMargin = 50;
        frameParams.rightMargin = 50;
        getInputView().setLayoutParams(frameParams);

    }

    @Override
    public final void setCancelable(boolean cancelable) {
        // With a builder, records the value so onStart applies it again.
        if (builder != null) {
            builder.cancelableSet = true;
            builder.cancelable = cancelable;
        }
        super.setCancelable(cancelable);
    }

    /**
     * Updates the progress text of a builder's progress layout, or else the dialog's message.
     */
    public final void setMessage(CharSequence message) {
        if (builder != null && builder.messageView != null) {
            builder.messageView.setText(message);
        } else if (dialog != null) {
            dialog.setMessage(message);
        }
    }

    public final void show(FragmentManager fragmentManager) {
        // Every dialog shows under the same fragment tag; DialogBuilder keeps its own tag in the
        // arguments instead.
        super.show(fragmentManager, "DEFAULT_DIALOG_TAG");
    }
}
