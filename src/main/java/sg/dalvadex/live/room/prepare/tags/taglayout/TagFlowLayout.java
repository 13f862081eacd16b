package sg.dalvadex.live.room.prepare.tags.taglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** Flow layout of tag views built by a TagAdapter; a tap toggles a tag's selection. */
public class TagFlowLayout extends FlowLayout implements TagAdapter.SelectListener {

    public interface SelectListener {
        void onSelected(HashSet<Number> selectPosSet);

        void onUnselected(HashSet<Number> unSelectPosSet);

        void onSelectFailed();
    }

    public interface OnSelectListener {
        void onSelected(HashSet<Integer> selectPosSet);

        void onUnSelected(HashSet<Integer> unSelectPosSet);

        void onSelectDenied();
    }

    public interface TagChangeListener {
        void onTagChanged(int line, int selectedTotal, Object tag, boolean isChecked);
    }

    public SelectListener listener;
    public TagChangeListener changeListener;
    public final HashSet<Integer> selectedPositions = new HashSet<>();
    public final List<View> childViews = new ArrayList<>();
    public final HashSet<View> checkedViews = new HashSet<>();
    public final HashSet<View> selectedViews = checkedViews;

    private TagAdapter<?> adapter;

    public TagFlowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TagFlowLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.listener = this;
        }
        relayout();
    }

    /** Takes the adapter's selection and rebuilds the tag views. */
    public void relayout() {
        if (adapter != null) {
            selectedPositions.clear();
            selectedPositions.addAll(adapter.selectedPositions);
        }
        refresh();
    }

    /** Rebuilds one view per adapter item, checked where its position is selected. */
    public void refresh() {
        removeAllViews();
        childViews.clear();
        checkedViews.clear();
        if (adapter == null || adapter.items == null) {
            return;
        }
        for (int i = 0; i < adapter.items.size(); i++) {
            final int position = i;
            View view = adapter.createTagView(adapter.items.get(i));
            boolean checked = selectedPositions.contains(position);
            view.setSelected(checked);
            if (checked) {
                checkedViews.add(view);
            }
            view.setOnClickListener(v -> toggle(v, position));
            childViews.add(view);
            addView(view);
        }
    }

    private void toggle(View view, int position) {
        boolean checked = !selectedPositions.contains(position);
        if (checked) {
            selectedPositions.add(position);
            checkedViews.add(view);
        } else {
            selectedPositions.remove(position);
            checkedViews.remove(view);
        }
        view.setSelected(checked);
        if (adapter != null) {
            adapter.selectedPositions.clear();
            adapter.selectedPositions.addAll(selectedPositions);
        }
        if (changeListener != null) {
            changeListener.onTagChanged(lineOf(view), selectedPositions.size(), position, checked);
        }
        if (listener != null) {
            if (!checked) {
                HashSet<Number> unselected = new HashSet<>();
                unselected.add(position);
                listener.onUnselected(unselected);
            }
            listener.onSelected(new HashSet<Number>(selectedPositions));
        }
    }

    private int lineOf(View view) {
        for (int line = 0; line < rows.size(); line++) {
            if (((List<?>) rows.get(line)).contains(view)) {
                return line;
            }
        }
        return 0;
    }
}
