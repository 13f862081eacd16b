/*
 * Registry of sensor tasks that, in debug mode, shows their collected data in a dialog as
 * HTML-formatted JSON-like text. addItem attaches tasks to this registry as dialog entries.
 * notifyIfComplete starts the first pending task once the completed count matches the pending list
 * size, and only once thanks to the started flag. showDebugDialog turns each entry's data map into
 * text and shows it over the current activity.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

public final class DebugInfoDialog {

    public Tagged2 host;
    public ArrayList pendingTasks;
    /**
     * Compared against pendingTasks.size() to detect completion; it must also be 0 for the dialog
     * to show.
     */
    public int completedCount;
    public ArrayList entries;
    /**
     * Set when the completion check first passes while running, so later checks never start the
     * first task again.
     */
    public boolean started;
    public boolean isRunning;
    public boolean debugEnabled;
    public ArrayList items;
    public Context context;

    /**
     * Synchronized so two callers cannot both see started as false and start the first task twice.
     */
    public final synchronized void notifyIfComplete() {
        if (completedCount == pendingTasks.size()) {
            if (isRunning && !started) {
                started = true;
                // An empty pending list with completedCount 0 still counts as complete; it sets
                // started without starting anything.
                if (pendingTasks.size() != 0) {
                    BaseSensorTask next = (BaseSensorTask) pendingTasks.get(0);
                    next.start();
                }
            }
            if (debugEnabled) {
                host.getClass();
            }
        }
    }


    public final void showDebugDialog() {
        if (completedCount == 0 && debugEnabled) {
            WrappedAdapter2 adapter = (WrappedAdapter2) host;
            adapter.getClass();
            // With one entry named gps, the buffer ends as an opening brace, a newline, then a
            // space and "<b>gps</b>": followed by the written map, a newline and a closing brace.
            StringBuffer buffer = new StringBuffer("{\n");

            for (int idx = 0; idx < entries.size(); ++idx) {
                BaseSensorTask info = (BaseSensorTask) entries.get(idx);
                if (idx > 0) {
                    buffer.append(", \n");
                }

                String tag = info.name;
                String json = null;
                StringBuilder builder = new StringBuilder();
                // writeMap appends the entry's data map into builder; the 2 is passed through as
                // its third argument.
                info.writeMap(builder, info.data, 2);
                json = builder.toString();
                buffer.append(" \"<b>" + tag + "</b>\":" + json);
            }

            buffer.append("\n}");
            String src = buffer.toString();
            // Newlines become <br> and every space becomes &nbsp; so indentation survives
            // Html.fromHtml; any markup added here must therefore contain no spaces.
            String html = src.replaceAll("\n", "<br>");
            html = html.replaceAll(" ", "&nbsp;");
            Spanned span = Html.fromHtml(html);
            // The adapter's delegate supplies the outer collector, which provides the context and
            // keeps the created dialog.
            DialogHelper host = (DialogHelper) adapter.delegate;
            host.getClass();
            DeviceInfoCollector collector = host.outer;
            ScrollView scrollView = new ScrollView(collector.context);
            TextView view = new TextView(collector.context);
            // -1 is 0xFFFFFFFF, opaque white, so the black text stays readable whatever the theme.
            view.setBackgroundColor(-1);
            scrollView.addView(view);
            view.setText(span);
            // 4 dp converted to pixels for the device density.
            int pad = DensityUtils.dipToPx(4.0F);
            view.setPadding(pad, pad, pad, pad);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
            view.setTextColor(Color.BLACK);
            view.setTextIsSelectable(true);
            view.setVerticalScrollBarEnabled(true);
            DeviceInfoCollector owner = host.outer;
            Activity activity = ActivityTracker2.getCurrentActivity();
            // Without a current activity no dialog can be attached, so only an error is logged.
            if (activity != null) {
                owner.progressDialog = (new AlertDialog.Builder(activity)).setCancelable(true).setTitle(sg.cymeza.voicechat.debug.R.string.alh).setView(scrollView).setPositiveButton("\u786e\u5b9a", new DismissClickListener4()).create();
                owner.progressDialog.show();
                // The dismiss listener is set after show() and is given the helper host.
                owner.progressDialog.setOnDismissListener(new DialogDismissListener(host));
            } else {
                Log.e("BITool", "dialog: activity no found");
            }

        }
    }

    /**
     * Entries added here are what showDebugDialog lists; they are not put in pendingTasks, so they
     * do not count toward notifyIfComplete.
     */
    public final void addItem(BaseSensorTask item) {
        item.attached = true;
        item.registry = this;
        this.entries.add(item);
    }


}
