/*
 * Displays one text file read-only, with a find bar that steps through matches and highlights the
 * current one. onCreate accepts only an existing regular file from the "txt" extra, binds the
 * views and starts a background load with a consumer and an error callback. text holds the string
 * that content shows and that findText searches. The search menu item opens the find bar only once
 * text is set, and it resets lastQuery and matchIndex; between calls, findText keeps matchIndex at
 * the start of the current match. Back closes an open find bar and restores the plain text before
 * it leaves the screen.
 */
package sg.dalvadex.live.debugtool.view.textviewer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.io.File;

import sg.cymeza.voicechat.BaseActivity;
import sg.cymeza.voicechat.DebugToolClickListener;
import sg.cymeza.voicechat.LiveReportHelper;
import sg.cymeza.voicechat.TextLoadErrorCallback;
import sg.cymeza.voicechat.TextViewerBinding;
import sg.cymeza.voicechat.TextViewerClickListener;
import sg.cymeza.voicechat.TextViewerConsumer;
import sg.cymeza.voicechat.ToastUtils;
import sg.cymeza.voicechat.ViewerLoadTask;
import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.cymeza.voicechat.debug.R;

public class TextViewerActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public TextViewerBinding binding;

    /**
     * Start index of the current match in text; -1 before the first step and after a failed
     * search.
     */
    public int matchIndex = -1;

    public String text;
    /**
     * Query used in the previous step; a different query restarts the search from -1.
     */
    public String lastQuery;
    /**
     * Copy of text that is built on the first match and then reused; it holds at most one span at
     * a time.
     */
    public SpannableStringBuilder highlightedText;
    public BackgroundColorSpan highlightSpan;
    public File file;

    /**
     * Moves to the next match (forward) or the previous one and highlights it, wrapping around at
     * either end. Requires text to be non-null; the find bar is only made visible once text is
     * non-null.
     */
    public final void findText(boolean forward) {
        String query = binding.searchEdit.getText().toString();
        // An empty query shows a toast and leaves the match position unchanged.
        if (TextUtils.isEmpty(query)) {
            ToastUtils.showToastByResId(R.string.ap2, Toast.LENGTH_SHORT);
            return;
        }

        boolean reInit = lastQuery == null || !lastQuery.equals(query);
        if (reInit) {
            lastQuery = query;
            matchIndex = -1;
        }

        // Forward starts one past the current match. Past the last index where the query can still
        // fit, it resets to -1, which indexOf treats as 0, so the search wraps to the start. For
        // text "abcab" and query "ab", successive steps give 0, 3, then 0 again.
        if (forward) {
            matchIndex++;
            if (matchIndex > text.length() - query.length())
                matchIndex = -1;
            matchIndex = text.indexOf(query, matchIndex);
        } else {
            // Backward starts one before the current match and wraps from below 0 to the last
            // character. From -1 (a fresh query) that is -2, so the first backward step finds the
            // last match: 3 for "abcab".
            matchIndex--;
            if (matchIndex < 0)
                matchIndex = text.length() - 1;
            matchIndex = text.lastIndexOf(query, matchIndex);
        }

        // A miss leaves matchIndex at -1, so the next forward step starts from the beginning.
        if (matchIndex >= 0) {
            int end = matchIndex + lastQuery.length();
            if (highlightedText == null) {
                highlightedText = new SpannableStringBuilder(text);
                highlightSpan = new BackgroundColorSpan(Color.YELLOW);
            }

            // clearSpans removes the previous highlight, so only the current match stays yellow.
            highlightedText.clearSpans();
            highlightedText.setSpan(highlightSpan, matchIndex, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            binding.content.setText(highlightedText);
            //滚动高亮位置到可见区域
            int offset = -1;
            // totalHeight is how far content can scroll; when all of it fits, no scrolling is
            // done.
            float totalHeight = binding.content.getHeight() - binding.scrollView.getHeight();
            if (totalHeight > 0) {
                Layout layout = binding.content.getLayout();
                if (layout != null) offset = layout.getLineForOffset(matchIndex);
                if (offset >= 0) {
                    float lineWeight = (float) offset / binding.content.getLineCount();
                    int scrollTarget = (int) (totalHeight * lineWeight);
                    binding.scrollView.smoothScrollTo(0, scrollTarget);
                }
            }
        } else {
            ToastUtils.showToastByResId(R.string.ap1, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public final void onBackPressed() {
        if (binding.searchContainer.getVisibility() == View.VISIBLE) {
            // Hiding the bar also removes the highlight by restoring the plain text.
            binding.searchContainer.setVisibility(View.INVISIBLE);
            binding.content.setText(text);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        file = intent != null ? (File) intent.getSerializableExtra("txt") : null;
        // Anything other than an existing regular file, including no extra at all, closes the
        // activity at once.
        if ((file != null) && (file.isFile())) {
            View view = getLayoutInflater().inflate(R.layout.rj, null, false);
            // id follows each lookup so that the exception names the first missing view.
            int id = R.id.backward;
            ImageButton backward = (ImageButton) LiveReportHelper.findChildViewById(R.id.backward, view);
            if (backward != null) {
                id = R.id.content;
                TextView content = (TextView) LiveReportHelper.findChildViewById(R.id.content, view);
                if (content != null) {
                    id = R.id.forward;
                    ImageButton forward = (ImageButton) LiveReportHelper.findChildViewById(R.id.forward, view);
                    if (forward != null) {
                        id = R.id.scrollView;
                        ScrollView scrollView = (ScrollView) LiveReportHelper.findChildViewById(R.id.scrollView, view);
                        if (scrollView != null) {
                            id = R.id.search_container;
                            LinearLayout searchContainer = (LinearLayout) LiveReportHelper.findChildViewById(R.id.search_container, view);
                            if (searchContainer != null) {
                                id = R.id.search_edit;
                                EditText searchEdit = (EditText) LiveReportHelper.findChildViewById(R.id.search_edit, view);
                                if (searchEdit != null) {
                                    id = R.id.toolbar;
                                    Toolbar toolbar = (Toolbar) LiveReportHelper.findChildViewById(R.id.toolbar, view);
                                    if (toolbar != null) {
                                        binding = new TextViewerBinding(((FrameLayout) view), backward, content, forward, scrollView, searchContainer, searchEdit, toolbar);
                                        setContentView(view);
                                        Toolbar toolbar1 = binding.toolbar;
                                        getDelegate().setSupportActionBar(toolbar1);
                                        setTitle(file.getName());
                                        binding.forward.setOnClickListener(new TextViewerClickListener(this));
                                        binding.backward.setOnClickListener(new DebugToolClickListener(this, 1));
                                        // Content is loaded on a background task, and until text
                                        // is set the search item does nothing.
                                        AppExecutors.getInstance().runTask(this, TaskType.BACKGROUND,
                                                new ViewerLoadTask(this),
                                                new TextViewerConsumer(this),
                                                new TextLoadErrorCallback(this));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            String resName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }
        finish();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.f, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            if (text != null) {
                // Clearing the box and both search fields makes the next find start over from the
                // beginning.
                binding.searchEdit.setText(null);
                lastQuery = null;
                matchIndex = -1;

                // 显示搜索框
                binding.searchContainer.setVisibility(View.VISIBLE);
            }
            // The item counts as handled even while text is still null.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
