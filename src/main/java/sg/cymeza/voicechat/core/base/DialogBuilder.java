/*
 * Fluent builder that collects text, buttons, list items, an input field or a progress layout, and
 * listener callbacks. build() applies them to an AlertDialog.Builder and wraps the result in a
 * CommonDialog that keeps a reference back to this builder. The builder lives on with the dialog:
 * the button, item and single-choice listeners read its fields at click time, and CommonDialog
 * reads its colours and cancel flags on every onStart. The input and progress setters throw
 * IllegalStateException once customView is set.
 */
package sg.cymeza.voicechat.core.base;

import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import sg.cymeza.voicechat.NewResourceUtils;
import sg.cymeza.voicechat.ArrayUtils;
import sg.cymeza.voicechat.core.base.IBaseDialog.ActionListener;
import sg.cymeza.voicechat.core.base.IBaseDialog.DialogAction;
import sg.cymeza.voicechat.core.base.IBaseDialog.ItemClickCallback;
import sg.cymeza.voicechat.core.base.IBaseDialog.SingleChoiceCallback;

public final class DialogBuilder {

    /**
     * Sentinel meaning no custom colour; CommonDialog skips colouring a button whose colour holds
     * this value.
     */
    static final int INVALID_COLOR = -1;

    public final AlertDialog.Builder alertBuilder;

    /**
     * Colour given to the positive button while it is disabled because of empty input.
     */
    public final int accentColor = Color.parseColor("#ff96d5cc");

    /**
     * Written by SingleChoiceListener and read by PositiveButtonListener. build() sets it from
     * defaultIndex for single-choice lists.
     */
    public int selectedIndex;

    /**
     * Must be non-empty; build stores it in the fragment arguments under "k-cdb".
     */
    public String tag = "";
    public CharSequence[] items;
    public int defaultIndex;
    public ItemClickCallback onItemClick = null;
    public ActionListener onPositiveClick = null;
    public CharSequence positiveText = "";
    public final String neutralText = "";
    public ActionListener onNegativeClick = null;
    public CharSequence negativeText = "";
    public int positiveColor = Color.parseColor("#ff009688");
    public int negativeColor = Color.parseColor("#ff009688");
    public final int neutralColor = Color.parseColor("#ff009688");
    /**
     * Called on every button click, in addition to the button-specific listener, with the button
     * mapped to a DialogAction.
     */
    public ActionListener onButtonAction;
    public View customView = null;
    public AppCompatEditText inputView = null;
    public TextView messageView = null;
    /**
     * Set only by inputWithHint; CommonDialog uses it to keep the positive button enabled even
     * when the input is empty.
     */
    public boolean hasInputField;
    /**
     * The fragment made by the latest build call; listeners pass it to callbacks, so it is null
     * before build.
     */
    public CommonDialog dialog;
    public SingleChoiceCallback onSingleChoice;
    public OnDismissListener onDismissListener = null;
    public OnCancelListener onCancelListener = null;
    public boolean cancelable = true;
    /**
     * Each ...Set flag records whether its value was chosen explicitly; CommonDialog applies the
     * value only when the flag is true.
     */
    public boolean cancelableSet = false;
    public boolean canceledOnTouchOutside = true;
    public boolean canceledOnTouchOutsideSet = false;

    public DialogBuilder(Context context, String tag) {
        Color.parseColor("#ff96d5cc");
        Color.parseColor("#ff96d5cc");
        // TextUtils.isEmpty rejects both null and "".
        if (TextUtils.isEmpty(tag)) {
            throw new IllegalStateException("tag cannot be null or empty");
        }
        this.tag = tag;
        this.alertBuilder = new AlertDialog.Builder(context);
    }

    public static void dispatchButtonClick(DialogBuilder dialogBuilder, int which) {
        if (dialogBuilder.onButtonAction != null) {
            ActionListener actionListener = dialogBuilder.onButtonAction;
            DialogAction dialogAction = DialogAction.NEUTRAL;
            // which follows the DialogInterface button constants: -1 is positive and -2 is
            // negative, while -3 and any other value stay NEUTRAL. A negative click with which ==
            // -2 therefore reaches onButtonAction as NEGATIVE.
            switch (which) {
                default: { break;}
                case -1: {
                    dialogAction = DialogAction.POSITIVE;
                    break;
                }
                case -2: {
                    dialogAction = DialogAction.NEGATIVE;
                    break;
                }
                case -3: {
                }
            }
            actionListener.onAction(dialogBuilder.dialog, dialogAction);
        }
    }

    public final DialogBuilder inputNumber() {
        if (this.customView != null) {
            throw new IllegalStateException("You cannot set content() when you're using a custom view.");
        } else {
            // Reuses an input view made by inputWithHint, so the two calls can be chained in
            // either order; hasInputField is left unchanged here.
            if (this.inputView == null) {
                this.inputView = new AppCompatEditText(getContext(), null);
            }
            this.inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
            return this;
        }
    }

    public final DialogBuilder negativeText(int stringRes) {
        // Resource id 0 keeps the current text, so no button is added unless text was set some
        // other way.
        if (stringRes == 0) {
            return this;
        }

        this.negativeText = NewResourceUtils.getString(stringRes);
        return this;
    }

    public final DialogBuilder positiveText(int stringRes) {
        if (stringRes == 0) {
            return this;
        }

        this.positiveText = NewResourceUtils.getString(stringRes);
        return this;
    }

    /**
     * Builds a row with a spinner and a message beside it and sets it as the dialog view.
     * messageView is kept so CommonDialog.setMessage can update the text later.
     */
    public final void setProgressMessage(String progressMessage) {
        if (this.customView != null) {
            throw new IllegalStateException("You cannot set content() when you're using a custom view.");
        }

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(layoutParams);

        ProgressBar progressBar = new ProgressBar(getContext());
        // The fixed id lets the message be placed relative to the spinner.
        progressBar.setId(1001);
        relativeLayout.addView(progressBar);
        // addView gives the child RelativeLayout params, which are changed in place and then set
        // back.
        RelativeLayout.LayoutParams progressLayoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        progressLayoutParams.topMargin = 50;
        progressLayoutParams.bottomMargin = 50;
        progressLayoutParams.rightMargin = 50;
        progressLayoutParams.leftMargin = 50;
        progressBar.setLayoutParams(progressLayoutParams);

        this.messageView = new TextView(this.getContext());
        relativeLayout.addView(this.messageView);
        RelativeLayout.LayoutParams messageLayoutParams = (RelativeLayout.LayoutParams) this.messageView.getLayoutParams();
        messageLayoutParams.addRule(15);
        messageLayoutParams.addRule(17, progressBar.getId());
        this.messageView.setLayoutParams(messageLayoutParams);
        if (!TextUtils.isEmpty(progressMessage)) {
            this.messageView.setText(progressMessage);
        }

        this.alertBuilder.setView(relativeLayout);
    }

    public final DialogBuilder setTitle(String title) {
        this.alertBuilder.setTitle(title);

        return this;
    }

    public final DialogBuilder inputWithHint(String hint, String prefill) {
        if (this.customView != null) {
            throw new IllegalStateException("You cannot set content() when you're using a custom view.");
        } else {
            this.hasInputField = true;
            if (this.inputView == null) {
                this.inputView = new AppCompatEditText(getContext(), null);
            }

            if (!TextUtils.isEmpty(hint)) {
                this.inputView.setHint(hint);
            }

            if (!TextUtils.isEmpty(prefill)) {
                this.inputView.setText(prefill);
            }

            return this;
        }
    }

    public final Context getContext() {
        return this.alertBuilder.getContext();
    }

    public final DialogBuilder message(CharSequence charSequence) {
        this.alertBuilder.setMessage(charSequence);

        return this;
    }

    public final DialogBuilder message(int stringRes) {
        if (stringRes == 0) {
            return this;
        }

        String string = NewResourceUtils.getString(stringRes);
        this.alertBuilder.setMessage(string);
        return this;
    }

    public final CommonDialog build() {
        if (this.inputView != null) {
            // setView is called after any progress layout was set, so the input view takes its
            // place.
            this.alertBuilder.setView(this.inputView);
        }
        
        // Items are attached only when a callback is set; with both callbacks set, setItems and
        // then setSingleChoiceItems are both called on the same builder.
        if (!ArrayUtils.isEmptyArray(this.items)) {
            if (this.onItemClick != null) {
                this.alertBuilder.setItems(this.items, new ItemClickListener(this));
            }
            if (this.onSingleChoice != null) {
                // defaultIndex is the row shown as checked initially and the starting selection.
                this.selectedIndex = this.defaultIndex;
                this.alertBuilder.setSingleChoiceItems(this.items, this.defaultIndex, new SingleChoiceListener(this));
            }
        }

        // A button is added only when its text is non-empty; each listener keeps this builder so
        // it reads the callbacks at click time.
        if (!TextUtils.isEmpty(this.positiveText)) {
            this.alertBuilder.setPositiveButton(this.positiveText, new PositiveButtonListener(this));
        }
        if (!TextUtils.isEmpty(this.negativeText)) {
            this.alertBuilder.setNegativeButton(this.negativeText, new NegativeButtonListener(this));
        }
        if (!TextUtils.isEmpty(this.neutralText)) {
            this.alertBuilder.setNeutralButton(this.neutralText, new NeutralButtonListener(this));
        }


        AlertDialog dialog = this.alertBuilder.create();
        // Each build makes a new CommonDialog and overwrites dialog, so listeners report the most
        // recent one.
        this.dialog = new CommonDialog();
        // The arguments bundle holds just the tag, under "k-cdb"; everything else reaches the
        // fragment through direct field assignment.
        Bundle bundle = new Bundle(1);
        bundle.putString("k-cdb", this.tag);
        this.dialog.setArguments(bundle);
        this.dialog.builder = this;
        this.dialog.dialog = dialog;
        this.dialog.onDismissListener = this.onDismissListener;
        return this.dialog;
    }
}
