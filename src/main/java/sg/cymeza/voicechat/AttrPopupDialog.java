/*
 * Presents a dialog below an anchor view's screen rectangle that lists attribute rows for that
 * view, some of which edit it live. showAt sizes and places the window, then refills the adapter's
 * items. It loads every class named in BIToolHelper.instance.toolClassNames as an
 * AttributeProvider and appends what each reports for the anchor. Row view types and holders come
 * from the shared converterRegistry: an item's class index in its types list is the view type, and
 * find on that index gives the object that creates and binds the holder.
 */
package sg.cymeza.voicechat;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldevik.bitool.BIToolHelper;
import com.seldevik.bitool.base.ItemArrayList;
import com.seldevik.bitool.view.InterceptTouchLinearLayout;

import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.debug.R;

public final class AttrPopupDialog extends Dialog {
    /**
     * Must be assigned before the first show: onCreate attaches it to the list and showAt refills
     * its items, so a null adapter fails in showAt.
     */
    public ItemAdapter adapter;
    /**
     * Also required before the first show; showAt scrolls it back to the first row after each
     * refill.
     */
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;

    public AttrPopupDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the dialog to left-to-right layout whatever the locale's direction.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        setContentView(R.layout.rw);
        this.recyclerView = (RecyclerView) findViewById(R.id.list);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(this.layoutManager);
        Context context = getContext();
        // The divider decoration takes its drawable from the theme attributes in
        // ListDividerDecoration.ATTRS and ends with orientation 1, assigned after the theme read.
        // It also gets a zero left offset, a size of dp(10) and an anti-aliased fill paint of
        // translucent white.
        ListDividerDecoration decoration = new ListDividerDecoration();
        decoration.orientation = 2;
        decoration.leftOffset = 0;
        // Only index 0 of the attribute array is read, and the TypedArray is recycled right after
        // because it is a pooled resource.
        TypedArray array = context.obtainStyledAttributes(ListDividerDecoration.ATTRS);
        decoration.divider = array.getDrawable(0);
        array.recycle();
        decoration.orientation = 1;
        Paint paint = new Paint(1);
        decoration.dividerPaint = paint;
        paint.setColor(Color.parseColor("#44FFFFFF"));
        paint.setStyle(Paint.Style.FILL);
        decoration.dividerSize = DensityUtils.dp(10.0f);
        this.recyclerView.addItemDecoration(decoration);
    }

    /**
     * Calls show first, so the window exists and onCreate has built the list before the window
     * attributes and items are touched. The dialog's top-left corner then goes to the anchor's
     * left edge and bottom edge in screen coordinates.
     */
    public void showAt(ViewPosition viewPosition) {
        show();
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        attributes.x = viewPosition.screenRect.left;
        attributes.y = viewPosition.screenRect.bottom;
        // Width is dp(350) unless the screen is narrower, in which case it is screen width minus
        // dp(30). For example, with a screen width of 900 and dp(350) at 1050, the width becomes
        // 900 minus dp(30). Height is always half the screen height.
        int dp = DensityUtils.dp(350.0f);
        if (DensityUtils.screenWidth() < dp) {
            dp = DensityUtils.screenWidth() - DensityUtils.dp(30.0f);
        }
        attributes.width = dp;
        attributes.height = DensityUtils.screenHeight() / 2;
        window.setAttributes(attributes);
        ItemAdapter itemAdapter = this.adapter;
        // The list is cleared in place because the adapter keeps reading the same list object. The
        // ArrayList casts here and in the adapter need ItemArrayList to be an ArrayList.
        List<BooleanProvider> list = itemAdapter.items;
        ((ArrayList) list).clear();
        // Collect the attributes reported by every registered tool class
        for (String className : (ArrayList<String>) (ArrayList) BIToolHelper.instance.toolClassNames) {
            // Each named class needs a public no-argument constructor and must implement
            // AttributeProvider. A class that fails to load, instantiate or cast, or whose
            // getAttrs throws, is skipped, and the remaining classes still contribute.
            try {
                list.addAll(((AttributeProvider) Class.forName(className).newInstance()).getAttrs(viewPosition));
            } catch (Exception unused) {
            }
        }
        // The whole data set is reported changed because the list was rebuilt, and the view
        // returns to the top so a new anchor's list does not open mid-scroll.
        itemAdapter.notifyDataSetChanged();
        this.layoutManager.scrollToPosition(0);
    }

    /**
     * Adapter that owns the item list but hands view types, holder creation and binding to
     * BIToolHelper.instance.converterRegistry, so a row class works only once it is registered
     * there.
     */
    public static final class ItemAdapter extends RecyclerView.Adapter {
        public ItemMarker marker;
        public final List<BooleanProvider> items = new ItemArrayList<>();
        public final ArrayList extraItems = new ArrayList<>();

        /**
         * Common base of the row holders, storing the currently bound item so listeners on the row
         * can reach it.
         */
        public abstract static class BaseViewHolder<T extends BooleanProvider> extends RecyclerView.ViewHolder {
            public T item;

            public BaseViewHolder(View view) {
                super(view);
            }
        }

        public static final class SingleTextViewHolder extends BaseViewHolder<ConfigKey2> {
            public TextView textView;

            public SingleTextViewHolder(View view) {
                super(view);
            }
        }

        public static final class DoubleTextViewHolder extends BaseViewHolder<ClickableItem> {
            public TextView subtitleView;
            public TextView titleView;

            public DoubleTextViewHolder(View view) {
                super(view);
            }
        }

        public static final class TextViewHolder extends BaseViewHolder<FlaggedStringRequest> {
            public TextView label;

            public TextViewHolder(View view) {
                super(view);
            }
        }

        public static final class SwitchViewHolder extends BaseViewHolder<ErrorWithCode> {
            public TextView titleView;
            public SwitchCompat toggle;

            public SwitchViewHolder(View view) {
                super(view);
            }
        }

        /**
         * Row with a name label and an editable field whose text is written live to the view held
         * by the bound item. binding is true only while bind fills the field, so the watcher can
         * tell programmatic text from typing; only code 100 checks it.
         */
        public static class EditViewHolder<T extends CodedError> extends BaseViewHolder<T> {
            public final View colorView;
            public final EditText detailView;
            public final InterceptTouchLinearLayout editWrapper;
            public final TextView nameView;
            private boolean binding;

            public EditViewHolder(View view) {
                super(view);
                // Only onTextChanged acts. The item's code picks the target property of
                // item.holder.itemView: 1 text, 2 text size, 3 text colour, 4 width, 5 height, 6
                // to 9 left, right, top and bottom padding, and 10 to 13 left, right, top and
                // bottom margin. Code 14 sets line spacing and 100 fires a completion callback.
                // Codes 4 to 14 parse an integer and convert it with DensityUtils.dp.
                TextWatcher watcher = new TextWatcher() {

                    @Override // android.text.TextWatcher
                    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    }

                    @Override // android.text.TextWatcher
                    public void afterTextChanged(Editable editable) {
                    }

                    @Override // android.text.TextWatcher
                    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                        // Any exception is swallowed, and the layout request at the end is then
                        // skipped. Examples are a half-typed number that fails to parse, a string
                        // Color.parseColor rejects, a target that is not a TextView for codes 1 to
                        // 3 and 14, or a null item before bind.
                        try {
                            if (EditViewHolder.this.item.code == 1) {
                                TextView textView = (TextView) EditViewHolder.this.item.holder.itemView;
                                // Equal text is not written back, so filling the field from the
                                // target's own text leaves the target untouched.
                                if (!TextUtils.equals(textView.getText().toString(), charSequence.toString())) {
                                    textView.setText(charSequence.toString());
                                }
                            } else if (EditViewHolder.this.item.code == 2) {
                                TextView textView2 = (TextView) EditViewHolder.this.item.holder.itemView;
                                // The whole text must parse as a float, for example 14.5, and it
                                // is passed to setTextSize only when it differs from getTextSize.
                                float floatValue = Float.valueOf(charSequence.toString()).floatValue();
                                if (textView2.getTextSize() != floatValue) {
                                    textView2.setTextSize(floatValue);
                                }
                            } else if (EditViewHolder.this.item.code == 3) {
                                TextView textView3 = (TextView) EditViewHolder.this.item.holder.itemView;
                                // Reads the field rather than charSequence, which hold the same
                                // text at this point. A value such as #FF0000 recolours both the
                                // swatch beside the field and the target's text, and nothing
                                // changes when the colour already matches.
                                int parseColor = Color.parseColor(EditViewHolder.this.detailView.getText().toString());
                                if (parseColor != textView3.getCurrentTextColor()) {
                                    EditViewHolder.this.colorView.setBackgroundColor(parseColor);
                                    textView3.setTextColor(parseColor);
                                }
                            } else if (EditViewHolder.this.item.code == 4) {
                                View view = EditViewHolder.this.item.holder.itemView;
                                // Changes smaller than dp(1) are ignored: typing 100 on a view
                                // already dp(100) wide does nothing, while 120 sets the layout
                                // width to dp(120) and requests layout. Height below follows the
                                // same rule.
                                int dp = DensityUtils.dp(Integer.valueOf(charSequence.toString()).intValue());
                                if (Math.abs(dp - view.getWidth()) >= DensityUtils.dp(1.0f)) {
                                    view.getLayoutParams().width = dp;
                                    view.requestLayout();
                                }
                            } else if (EditViewHolder.this.item.code == 5) {
                                View view2 = EditViewHolder.this.item.holder.itemView;
                                int dp2 = DensityUtils.dp(Integer.valueOf(charSequence.toString()).intValue());
                                if (Math.abs(dp2 - view2.getHeight()) >= DensityUtils.dp(1.0f)) {
                                    view2.getLayoutParams().height = dp2;
                                    view2.requestLayout();
                                }
                            } else if (EditViewHolder.this.item.code == 6) {
                                // Padding codes 6 to 9 each replace one side under the same dp(1)
                                // threshold and pass the other three sides through unchanged.
                                View view3 = EditViewHolder.this.item.holder.itemView;
                                int dp3 = DensityUtils.dp(Integer.valueOf(charSequence.toString()).intValue());
                                if (Math.abs(dp3 - view3.getPaddingLeft()) >= DensityUtils.dp(1.0f)) {
                                    view3.setPadding(dp3, view3.getPaddingTop(), view3.getPaddingRight(), view3.getPaddingBottom());
                                }
                            } else if (EditViewHolder.this.item.code == 7) {
                                View view4 = EditViewHolder.this.item.holder.itemView;
                                int dp4 = DensityUtils.dp(Integer.valueOf(charSequence.toString()).intValue());
                                if (Math.abs(dp4 - view4.getPaddingRight()) >= DensityUtils.dp(1.0f)) {
                                    view4.setPadding(view4.getPaddingLeft(), view4.getPaddingTop(), dp4, view4.getPaddingBottom());
                                }
                            } else if (EditViewHolder.this.item.code == 8) {
                                View view5 = EditViewHolder.this.item.holder.itemView;
                                int dp5 = DensityUtils.dp(Integer.valueOf(charSequence.toString()).intValue());
                                if (Math.abs(dp5 - view5.getPaddingTop()) >= DensityUtils.dp(1.0f)) {
                                    view5.setPadding(view5.getPaddingLeft(), dp5, view5.getPaddingRight(), view5.getPaddingBottom());
                                }
                            } else if (EditViewHolder.this.item.code == 9) {
                                View view6 = EditViewHolder.this.item.holder.itemView;
                                int dp6 = DensityUtils.dp(Integer.valueOf(charSequence.toString()).intValue());
                                if (Math.abs(dp6 - view6.getPaddingBottom()) >= DensityUtils.dp(1.0f)) {
                                    view6.setPadding(view6.getPaddingLeft(), view6.getPaddingTop(), view6.getPaddingRight(), dp6);
                                }
                            } else if (EditViewHolder.this.item.code == 10) {
                                View view7 = EditViewHolder.this.item.holder.itemView;
                                ViewGroup.LayoutParams layoutParams = view7.getLayoutParams();
                                // Margin codes 10 to 13 need MarginLayoutParams; under a parent
                                // whose params lack margins, the edit does nothing.
                                // setLayoutParams is still called when the change was under dp(1).
                                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                                    int dp7 = DensityUtils.dp(Integer.valueOf(charSequence.toString()).intValue());
                                    if (Math.abs(dp7 - marginLayoutParams.leftMargin) >= DensityUtils.dp(1.0f)) {
                                        marginLayoutParams.leftMargin = dp7;
                                    }
                                    view7.setLayoutParams(marginLayoutParams);
                                }
                            } else if (EditViewHolder.this.item.code == 11) {
                                View view8 = EditViewHolder.this.item.holder.itemView;
                                ViewGroup.LayoutParams layoutParams2 = view8.getLayoutParams();
                                if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                                    ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams2;
                                    int dp8 = DensityUtils.dp(Integer.valueOf(charSequence.toString()).intValue());
                                    if (Math.abs(dp8 - marginLayoutParams2.rightMargin) >= DensityUtils.dp(1.0f)) {
                                        marginLayoutParams2.rightMargin = dp8;
                                    }
                                    view8.setLayoutParams(marginLayoutParams2);
                                }
                            } else if (EditViewHolder.this.item.code == 12) {
                                View view9 = EditViewHolder.this.item.holder.itemView;
                                ViewGroup.LayoutParams layoutParams3 = view9.getLayoutParams();
                                if (layoutParams3 instanceof ViewGroup.MarginLayoutParams) {
                                    ViewGroup.MarginLayoutParams marginLayoutParams3 = (ViewGroup.MarginLayoutParams) layoutParams3;
                                    int dp9 = DensityUtils.dp(Integer.valueOf(charSequence.toString()).intValue());
                                    if (Math.abs(dp9 - marginLayoutParams3.topMargin) >= DensityUtils.dp(1.0f)) {
                                        marginLayoutParams3.topMargin = dp9;
                                    }
                                    view9.setLayoutParams(marginLayoutParams3);
                                }
                            } else if (EditViewHolder.this.item.code == 13) {
                                View view10 = EditViewHolder.this.item.holder.itemView;
                                ViewGroup.LayoutParams layoutParams4 = view10.getLayoutParams();
                                if (layoutParams4 instanceof ViewGroup.MarginLayoutParams) {
                                    ViewGroup.MarginLayoutParams marginLayoutParams4 = (ViewGroup.MarginLayoutParams) layoutParams4;
                                    int dp10 = DensityUtils.dp(Integer.valueOf(charSequence.toString()).intValue());
                                    if (Math.abs(dp10 - marginLayoutParams4.bottomMargin) >= DensityUtils.dp(1.0f)) {
                                        marginLayoutParams4.bottomMargin = dp10;
                                    }
                                    view10.setLayoutParams(marginLayoutParams4);
                                }
                            } else if (EditViewHolder.this.item.code == 14) {
                                ((TextView) EditViewHolder.this.item.holder.itemView).setLineSpacing((float) DensityUtils.dp(Integer.valueOf(charSequence.toString()).intValue()), 1.0f);
                            } else if (EditViewHolder.this.item.code == 100 && !EditViewHolder.this.binding) {
                                ((ActionCallback) EditViewHolder.this.item.data).onComplete();
                            }
                            // Reached after any matched or unmatched code, including 100, so every
                            // pass that does not throw ends with a layout request on the target.
                            EditViewHolder.this.item.holder.itemView.requestLayout();
                        } catch (Exception unused) {
                        }
                    }
                };
                // colorView and editWrapper may be absent from a row layout, which is why they are
                // null-checked here and in bind.
                this.nameView = (TextView) view.findViewById(R.id.name);
                this.detailView = (EditText) view.findViewById(R.id.detail);
                this.colorView = view.findViewById(R.id.color);
                this.editWrapper = (InterceptTouchLinearLayout) view.findViewById(R.id.edit_wrapper);
                // One watcher per holder reads item at each event, so rebinding a recycled holder
                // retargets edits without adding listeners.
                this.detailView.addTextChangedListener(watcher);
                InterceptTouchLinearLayout interceptTouchLinearLayout = this.editWrapper;
                if (interceptTouchLinearLayout != null) {
                    interceptTouchLinearLayout.intercept = false;
                }
            }

            /**
             * binding brackets setText because setText fires the watcher synchronously; without
             * the flag, a code 100 item would report completion on every bind. Other codes still
             * apply the message to the target during bind.
             */
            public void bind(T t) {
                this.item = t;
                this.nameView.setText(t.title);
                this.binding = true;
                this.detailView.setText(t.message);
                this.binding = false;
                View view = this.colorView;
                if (view != null) {
                    // The swatch shows only when the message parses as a colour: #00FF00 shows
                    // green, while 12 makes parseColor throw and hides the swatch.
                    try {
                        view.setBackgroundColor(Color.parseColor(t.message));
                        this.colorView.setVisibility(View.VISIBLE);
                    } catch (Exception unused) {
                        this.colorView.setVisibility(View.GONE);
                    }
                }
                // Resets what a recycled holder may carry from an earlier bind: the field is
                // enabled, the wrapper stops intercepting and loses its click listener, and the
                // input type is plain text.
                this.detailView.setEnabled(true);
                InterceptTouchLinearLayout interceptTouchLinearLayout = this.editWrapper;
                if (interceptTouchLinearLayout != null) {
                    interceptTouchLinearLayout.intercept = false;
                    interceptTouchLinearLayout.setOnClickListener((View.OnClickListener) null);
                }
                this.detailView.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }

        /**
         * Raw subclass of EditViewHolder. bind casts its argument to FixedEditItem, so any other
         * CodedError throws ClassCastException, while bindFixed takes a FixedEditItem directly.
         */
        public static final class FixedEditViewHolder extends EditViewHolder {
            @Override
            public final void bind(CodedError item) {
                super.bind((FixedEditItem) item);
            }

            public final void bindFixed(FixedEditItem item) {
                super.bind(item);
            }

            public FixedEditViewHolder(View view) {
                super(view);
            }
        }

        /**
         * Row holder with name, image and info views; iconSize is dp(58), computed once per
         * holder.
         */
        public static final class InfoViewHolder extends BaseViewHolder<ImagePreviewItem> {
            public final int iconSize = DensityUtils.dp(58.0f);
            public final ImageView imageView;
            public final TextView infoView;
            public final TextView nameView;

            public InfoViewHolder(View view) {
                super(view);
                this.nameView = (TextView) view.findViewById(R.id.name);
                this.imageView = (ImageView) view.findViewById(R.id.image);
                this.infoView = (TextView) view.findViewById(R.id.info);
            }
        }

        @Override
        public int getItemCount() {
            return ((ArrayList) this.items).size();
        }

        /**
         * The view type is the index of the item's class in converterRegistry.types, so that
         * list's order fixes the type numbers. A class missing from the list throws
         * RuntimeException, and an out-of-range position gives a null item that fails at getClass
         * with NullPointerException.
         */
        @Override
        public int getItemViewType(int i) {
            BooleanProvider item = (i < 0 || i >= ((ArrayList) this.items).size()) ? null : (BooleanProvider) ((ArrayList) this.items).get(i);
            int indexOf = BIToolHelper.instance.converterRegistry.types.indexOf(item.getClass());
            if (indexOf != -1) {
                return indexOf;
            }
            throw new RuntimeException("un support class type:" + item.getClass().getName());
        }

        /**
         * The converter for the view type builds the holder, and the cast requires the parent to
         * be the RecyclerView.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            ConverterRegistry converterRegistry = BIToolHelper.instance.converterRegistry;
            LayoutInflater.from(viewGroup.getContext());
            return converterRegistry.find(i).onCreateViewHolder((RecyclerView) viewGroup, this);
        }

        /**
         * The converter is chosen from the holder's own view type and is then given the item at
         * the position, or null when the position is out of range.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            BooleanProvider booleanProvider;
            ItemAdapter2 find = BIToolHelper.instance.converterRegistry.find(viewHolder.getItemViewType());
            if (i < 0 || i >= ((ArrayList) this.items).size()) {
                booleanProvider = null;
            } else {
                booleanProvider = (BooleanProvider) ((ArrayList) this.items).get(i);
            }
            find.onBindViewHolder(viewHolder, booleanProvider);
        }
    }

    /**
     * Type of ItemAdapter.marker; it declares no methods.
     */
    public interface ItemMarker {
    }
}
