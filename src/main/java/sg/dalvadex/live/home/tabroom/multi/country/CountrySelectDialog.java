/*
 * Bottom-sheet dialog fragment for picking a country tab and tag. onCreate builds the
 * CountryAdapter and registers this dialog as every listener on it. onCreateView sizes the window,
 * sets up a three-column grid with spacing, picks the theme background and adjusts edge-to-edge
 * handling on newer Android. It then asks IPullRoomInfoManager for the tab list through a listener
 * that forwards to CountryDialogHolder. The selection fields are shared state: the adapter reads
 * them on every bind, and TagClickListener writes the chosen tag id.
 */
package sg.dalvadex.live.home.tabroom.multi.country;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.CompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pririza.mobile.edge2edge.Edge2EdgeCompat;
import com.yy.iheima.outlets.YYServiceUnboundException;
import com.yy.sdk.protocol.chatroom.TabInfo;

import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.AppContext2;
import sg.cymeza.voicechat.ConfirmClickListener;
import sg.cymeza.voicechat.CountryDialogHolder;
import sg.cymeza.voicechat.CountrySpanSizeLookup;
import sg.cymeza.voicechat.DialogClickListener4;
import sg.cymeza.voicechat.ForwardingListener2;
import sg.cymeza.voicechat.GridDividerDecoration;
import sg.cymeza.voicechat.IPullRoomInfoManager;
import sg.cymeza.voicechat.InsetsListener;
import sg.cymeza.voicechat.IntParser;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.NavBarContrastHelper;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ScreenUtils;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.ThemeUtils;
import android.view.Gravity;

public class CountrySelectDialog extends CompatDialogFragment implements View.OnClickListener, CountryAdapter.TagSelectListener, CountryAdapter.CountrySelectListener, CountryAdapter.TabSelectListener, CountryAdapter.TagListener {
    public View confirmView;
    public RecyclerView recyclerView;
    public CountryAdapter adapter;
    public ViewStub emptyStub;
    /**
     * Position the adapter's selection rule treats as the default tab; the no-arg constructor sets
     * it to 3.
     */
    public int defaultIndex;
    public Callback callback;
    public List<TabInfo> tabs;
    public TabInfo selectedTab;
    public TabInfo pendingTab;
    /**
     * Explicitly selected position, where 0 means none; a nonzero value equal to a tab row's
     * position selects that row.
     */
    public int selectedIndex;
    public String selectedTagId;
    /**
     * Read by the adapter when binding tags; null is treated as key "0".
     */
    public String selectedTagValue;
    public View emptyView;
    public View contentView;
    public static final int DEFAULT_TAB_INDEX;

    static {
        DEFAULT_TAB_INDEX = 0;
    }

    public interface Callback {
    }

    public CountrySelectDialog() {
        tabs = new ArrayList<>();
        defaultIndex = 3;
    }

    /**
     * Initializes nothing, so tabs stays null and defaultIndex stays 0, unlike the no-arg
     * constructor.
     */
    public CountrySelectDialog(int i) {
    }

    @Override
    public final void onClick(View view) {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        LogFacade.debug("CountrySelectDialog", "onCreate");
        super.onCreate(bundle);
        // Style 1 is DialogFragment.STYLE_NO_TITLE.
        setStyle(1, R.style.g1);
        // The adapter is built here so it exists before onCreateView attaches it. Registering this
        // dialog for all four listener fields is required because the adapter and TagClickListener
        // cast them to CountrySelectDialog.
        CountryAdapter countryAdapter = new CountryAdapter();
        this.adapter = countryAdapter;
        countryAdapter.tabListener = this;
        countryAdapter.tagSelectListener = this;
        countryAdapter.listener = this;
        countryAdapter.tagListener = this;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        LogFacade.debug("CountrySelectDialog", "onCreateView");
        View root = layoutInflater.inflate(R.layout.cb, viewGroup, false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Bottom sheet taking two thirds of the screen height
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(window.getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                // Two thirds of the screen height, truncated: a 2400 px screen gives a 1600 px
                // window.
                params.height = (int) (ScreenUtils.getScreenHeight(AppContext2.get()) * 2 / 3.0F);
                window.setAttributes(params);
            }
            dialog.setCanceledOnTouchOutside(true);
        }
        this.recyclerView = (RecyclerView) root.findViewById(R.id.recycle_view);
        this.confirmView = root.findViewById(R.id.tv_confirm);
        this.confirmView.setOnClickListener(new ConfirmClickListener(this, 1));

        root.findViewById(R.id.btn_close).setOnClickListener(new DialogClickListener4(this, 1));

        this.emptyStub = (ViewStub) root.findViewById(R.id.empty_stub);
        Context appContext = AppContext2.context;
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(appContext, 3);
        // Per-item column spans come from CountrySpanSizeLookup, which is given this dialog.
        gridLayoutManager.setSpanSizeLookup(new CountrySpanSizeLookup(this));
        this.recyclerView.setLayoutManager(gridLayoutManager);
        Context context = AppContext2.get();
        String parserValue = IntParser.value;
        Resources resources = context.getResources();
        // 9.5 dp in pixels, truncated by the int cast: at density 2.0 that is 19 px, and with no
        // Resources the raw 9.5 becomes 9 px.
        int spacing = (int) (resources != null ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9.5F, resources.getDisplayMetrics()) : 9.5F);
        GridDividerDecoration decoration = new GridDividerDecoration();
        // spanCount must match the grid's three columns so the spacing lines up with each column.
        decoration.spanCount = 3;
        decoration.spacing = spacing;
        decoration.startOffset = 0;
        decoration.includeEdge = false;
        decoration.orientation = 1;
        decoration.reverseLayout = false;
        this.recyclerView.addItemDecoration(decoration);
        this.recyclerView.setAdapter(this.adapter);
        // Exactly one of the two backgrounds is visible, chosen by the dark-theme flag.
        root.findViewById(R.id.v_bg_1).setVisibility(ThemeUtils.IS_DARK ? View.GONE : View.VISIBLE);
        root.findViewById(R.id.v_bg_2).setVisibility(ThemeUtils.IS_DARK ? View.VISIBLE : View.GONE);
        // On Android 15 and later, edge-to-edge handling is switched off, the navigation bar is
        // made transparent without a contrast scrim, and insets are routed to the confirm button's
        // listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Window window = requireDialog().getWindow();
            if (window != null) {
                Edge2EdgeCompat.Disabler.disable(window);
                window.setNavigationBarColor(0);
                NavBarContrastHelper.disableNavBarContrast(window);
                this.confirmView.setOnApplyWindowInsetsListener(new InsetsListener(this));
            }
        }
        CountryDialogHolder listener = new CountryDialogHolder(this);
        IPullRoomInfoManager purchaseManager = null;
        try {
            // If the service is not bound, the exception is swallowed and purchaseManager stays
            // null, so no tab list is requested and the grid keeps whatever items the adapter
            // already holds.
            ServiceGlobals.ensureBound();
            if (ServiceGlobals.yyService != null) {
                purchaseManager =  ServiceGlobals.serviceRegistry.getService(IPullRoomInfoManager.class);
            } else {
                throw new YYServiceUnboundException("purchaseManager YYService is not bound yet");
            }
        } catch (YYServiceUnboundException e) {
        }
        if (purchaseManager != null) {
            try {
                ForwardingListener2 aIDLListenerBuilder = new ForwardingListener2();
                // Attaching the interface descriptor lets the local object answer as that listener
                // interface; results go to the delegate, CountryDialogHolder.
                aIDLListenerBuilder.attachInterface(aIDLListenerBuilder, "sg.dalvadex.live.aidl.IPullTabEntranceListListener");
                aIDLListenerBuilder.delegate = listener;
                // A RemoteException from this call is ignored, and the list is not refreshed.
                purchaseManager.pullTabEntranceList(12, 0, aIDLListenerBuilder);
            } catch (RemoteException e) {
            }
        }
        return root;
    }

    @Override
    public final void show(FragmentManager fragmentManager, String str) {
        // Skips showing when the fragment is already added, so a second call while the dialog is
        // attached does not try to add it again.
        if (!isAdded()) {
            super.show(fragmentManager, str);
        }
    }
}
