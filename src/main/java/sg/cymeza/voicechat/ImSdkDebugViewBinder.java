/*
 * Builds the view binding for a debug screen when invoked: it inflates the layout, then looks up
 * each required child in a fixed order, recording the id about to be looked up in missingId before
 * every lookup. If all are found, the ScrollView root, thirteen buttons, two text views and two
 * edit texts go into an ImSdkDebugBinding. The first lookup that returns null ends the nested
 * checks, and control falls through to the end, where the recorded id becomes a resource name in a
 * NullPointerException.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.debugtool.imsdk.ImSdkDebugActivity;

public final class ImSdkDebugViewBinder implements Function0 {
    public final ImSdkDebugActivity activity;

    public ImSdkDebugViewBinder(ImSdkDebugActivity imSdkDebugActivity) {
        this.activity = imSdkDebugActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int flag = ImSdkDebugActivity.flag;
        // Inflated with no parent and attachToRoot false, so the returned view is the layout's own
        // detached root, which the ScrollView cast further down relies on.
        View view = activity.getLayoutInflater().inflate(sg.cymeza.voicechat.debug.R.layout.ra, null, false);
        // missingId always holds the id of the lookup in progress; each step overwrites it just
        // before its own lookup, so on failure it names exactly the view that was absent.
        int missingId = sg.cymeza.voicechat.debug.R.id.im_debug_bt10;
        // A null result means no child with that id exists; a child of another view type would
        // instead fail the Button cast with a ClassCastException.
        Button button = (Button) ViewLookup.findChildViewById(sg.cymeza.voicechat.debug.R.id.im_debug_bt10, view);
        if (button != null) {
            missingId = sg.cymeza.voicechat.debug.R.id.im_debug_bt11;
            Button button1 = (Button) ViewLookup.findChildViewById(sg.cymeza.voicechat.debug.R.id.im_debug_bt11, view);
            if (button1 != null) {
                missingId = sg.cymeza.voicechat.debug.R.id.im_debug_bt12;
                Button button2 = (Button) ViewLookup.findChildViewById(sg.cymeza.voicechat.debug.R.id.im_debug_bt12, view);
                if (button2 != null) {
                    missingId = sg.cymeza.voicechat.debug.R.id.im_debug_bt13;
                    Button button3 = (Button) ViewLookup.findChildViewById(sg.cymeza.voicechat.debug.R.id.im_debug_bt13, view);
                    if (button3 != null) {
                        missingId = sg.cymeza.voicechat.debug.R.id.im_debug_bt14;
                        Button button4 = (Button) ViewLookup.findChildViewById(sg.cymeza.voicechat.debug.R.id.im_debug_bt14, view);
                        if (button4 != null) {
                            missingId = sg.cymeza.voicechat.debug.R.id.im_debug_bt15;
                            Button button5 = (Button) ViewLookup.findChildViewById(sg.cymeza.voicechat.debug.R.id.im_debug_bt15, view);
                            if (button5 != null) {
                                missingId = sg.cymeza.voicechat.debug.R.id.im_debug_bt16;
                                Button button6 = (Button) ViewLookup.findChildViewById(sg.cymeza.voicechat.debug.R.id.im_debug_bt16, view);
                                if (button6 != null) {
                                    missingId = sg.cymeza.voicechat.debug.R.id.im_debug_bt17;
                                    Button button7 = (Button) ViewLookup.findChildViewById(sg.cymeza.voicechat.debug.R.id.im_debug_bt17, view);
                                    if (button7 != null) {
                                        missingId = sg.cymeza.voicechat.debug.R.id.im_debug_bt18;
                                        Button button8 = (Button) ViewLookup.findChildViewById(sg.cymeza.voicechat.debug.R.id.im_debug_bt18, view);
                                        if (button8 != null) {
                                            // After bt18 the order continues with bt5, bt7, bt8
                                            // and bt9, then the text fields, so if bt12 and tv13
                                            // were both absent, only bt12 would be reported.
                                            missingId = sg.cymeza.voicechat.debug.R.id.im_debug_bt5;
                                            Button button9 = (Button) ViewLookup.findChildViewById(sg.cymeza.voicechat.debug.R.id.im_debug_bt5, view);
                                            if (button9 != null) {
                                                missingId = sg.cymeza.voicechat.debug.R.id.im_debug_bt7;
                                                Button button10 = (Button) ViewLookup.findChildViewById(sg.cymeza.voicechat.debug.R.id.im_debug_bt7, view);
                                                if (button10 != null) {
                                                    missingId = sg.cymeza.voicechat.debug.R.id.im_debug_bt8;
                                                    Button button11 = (Button) ViewLookup.findChildViewById(sg.cymeza.voicechat.debug.R.id.im_debug_bt8, view);
                                                    if (button11 != null) {
                                                        missingId = sg.cymeza.voicechat.debug.R.id.im_debug_bt9;
                                                        Button button12 = (Button) ViewLookup.findChildViewById(sg.cymeza.voicechat.debug.R.id.im_debug_bt9, view);
                                                        if (button12 != null) {
                                                            // Text views are checked after all thirteen buttons,
                                                            // so a missing button is reported even when text
                                                            // views are also missing.
                                                            missingId = sg.cymeza.voicechat.debug.R.id.im_debug_tv12;
                                                            TextView textView = (TextView) ViewLookup.findChildViewById(sg.cymeza.voicechat.debug.R.id.im_debug_tv12, view);
                                                            if (textView != null) {
                                                                missingId = sg.cymeza.voicechat.debug.R.id.im_debug_tv13;
                                                                TextView textView1 = (TextView) ViewLookup.findChildViewById(sg.cymeza.voicechat.debug.R.id.im_debug_tv13, view);
                                                                if (textView1 != null) {
                                                                    missingId = sg.cymeza.voicechat.debug.R.id.im_debug_tv17;
                                                                    // tv17 and tv18 are cast to EditText although their
                                                                    // ids share the tv prefix with the TextViews, so the
                                                                    // layout must give them that type.
                                                                    EditText editText = (EditText) ViewLookup.findChildViewById(sg.cymeza.voicechat.debug.R.id.im_debug_tv17, view);
                                                                    if (editText != null) {
                                                                        missingId = sg.cymeza.voicechat.debug.R.id.im_debug_tv18;
                                                                        EditText editText1 = (EditText) ViewLookup.findChildViewById(sg.cymeza.voicechat.debug.R.id.im_debug_tv18, view);
                                                                        if (editText1 != null) {
                                                                            missingId = sg.cymeza.voicechat.debug.R.id.im_debug_tv5;
                                                                            // tv5 is the last required view; it is only tested
                                                                            // for presence, and the binding constructor below
                                                                            // does not take it.
                                                                            if ((TextView) ViewLookup.findChildViewById(sg.cymeza.voicechat.debug.R.id.im_debug_tv5, view) != null) {
                                                                                // The cast requires the layout's root element to be
                                                                                // a ScrollView; any other root type throws
                                                                                // ClassCastException here rather than the
                                                                                // missing-view error.
                                                                                ScrollView root = (ScrollView) view;
                                                                                // Arguments go root first, then the buttons in
                                                                                // lookup order, then the two TextViews and the two
                                                                                // EditTexts.
                                                                                return new ImSdkDebugBinding(root, button, button1, button2,
                                                                                        button3, button4, button5, button6,
                                                                                        button7, button8, button9, button10,
                                                                                        button11, button12, textView, textView1, editText,
                                                                                        editText1);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup failed, because the success path returns from inside the
        // innermost check; getResourceName turns the numeric id into its package:type/name form.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
