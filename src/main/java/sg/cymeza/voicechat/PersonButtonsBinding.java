/*
 * Binds a person-buttons layout with a ConstraintLayout root to its child views. bind looks up six
 * ids in order and returns a binding only when all six are found. Otherwise it throws
 * NullPointerException with the resource name of the first id that is missing. getRoot returns
 * that root.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.pkd.ShapeFrameLayout;

public final class PersonButtonsBinding implements ViewBinding3 {

    public final ConstraintLayout rootView;

    public final ShapeFrameLayout relationButton;
    public final FrameLayout relationButtonRoot;
    public final TextView relationChatText;
    public final TextView relationText;
    public final FrameLayout buttonSayHi;

    /**
     * The arguments map in order to relationButton, relationButtonRoot, relationChatText,
     * relationText and buttonSayHi. bind passes the views found under the chat, relation,
     * relation-chat, relation-text and say-hi ids in that order, so field names differ from their
     * ids.
     */
    public PersonButtonsBinding(ConstraintLayout rootView, ShapeFrameLayout shapeFrameLayout, FrameLayout frameLayout, TextView textView, TextView textView2, FrameLayout frameLayout2) {
        this.rootView = rootView;
        this.relationButton = shapeFrameLayout;
        this.relationButtonRoot = frameLayout;
        this.relationChatText = textView;
        this.relationText = textView2;
        this.buttonSayHi = frameLayout2;
    }

    public static PersonButtonsBinding bind(View view) {
        // n is set to each id just before that id is looked up. Example: if person_btn_chat and
        // person_btn_relation are found but person_btn_relation_chat is missing, n holds
        // R.id.person_btn_relation_chat at the throw.
        int n = R.id.person_btn_chat;
        // Each view is cast to its expected widget type right after lookup, so a view of another
        // type throws ClassCastException instead of the missing-view error.
        ShapeFrameLayout shapeFrameLayout = (ShapeFrameLayout) ViewBindingHelper.findChildViewById(R.id.person_btn_chat, view);
        if (shapeFrameLayout != null) {
            n = R.id.person_btn_relation;
            FrameLayout frameLayout = (FrameLayout) ViewBindingHelper.findChildViewById(R.id.person_btn_relation, view);
            if (frameLayout != null) {
                n = R.id.person_btn_relation_chat;
                TextView textView = (TextView) ViewBindingHelper.findChildViewById(R.id.person_btn_relation_chat, view);
                if (textView != null) {
                    n = R.id.person_btn_relation_text;
                    TextView textView2 = (TextView) ViewBindingHelper.findChildViewById(R.id.person_btn_relation_text, view);
                    if (textView2 != null) {
                        n = R.id.person_btn_say_hi;
                        FrameLayout frameLayout2 = (FrameLayout) ViewBindingHelper.findChildViewById(R.id.person_btn_say_hi, view);
                        if (frameLayout2 != null) {
                            n = R.id.person_text_say_hi;
                            TextView textView3 = (TextView) ViewBindingHelper.findChildViewById(R.id.person_text_say_hi, view);
                            if (textView3 != null) {
                                // The root is cast to ConstraintLayout only here, after every
                                // lookup has succeeded, so a wrong root type surfaces only when
                                // all six children exist.
                                return new PersonButtonsBinding((ConstraintLayout)view, shapeFrameLayout, frameLayout, textView, textView2, frameLayout2);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String string2 = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(string2));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
