/*
 * Hosts the whole gift panel. It inflates the panel layout, checks that every required child view
 * is present, and holds references to the header, center, bottom, individual header and combo
 * sections. The panel controller is resolved lazily through a provider and cached, and click
 * handling uses it. switchToGiftItem turns a tab id and gift id into a pager tab index before
 * asking the center view to select that tab.
 */
package sg.dalvadex.live.gift.newpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.cymeza.voicechat.CollectionHelper;
import sg.cymeza.voicechat.GiftPanelView2;
import sg.cymeza.voicechat.GiftPanelViewBinding;
import sg.cymeza.voicechat.GiftUtils;
import sg.cymeza.voicechat.LiveReportHelper;
import sg.cymeza.voicechat.PanelComponentProvider;
import sg.cymeza.voicechat.PanelControllerProvider;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.SwitchItemCallback;
import sg.cymeza.voicechat.YYLog;
import sg.dalvadex.live.gift.ComboView;
import sg.dalvadex.live.gift.GiftTab;
import sg.dalvadex.live.gift.newpanel.customview.GiftPanelCustomInputView;
import sg.dalvadex.live.gift.newpanel.toptips.GiftPanelHeaderView;
import sg.dalvadex.live.pkd.ShapeConstraintLayout;

public class GiftPanelView extends ConstraintLayout implements View.OnClickListener, PanelControllerProvider
{
    public final GiftPanelViewBinding binding;
    public GiftPanelHeaderView headerView;
    public GiftPanelBottomView bottomView;
    public GiftIndividualHeaderView individualHeaderView;
    public GiftPanelCenterView centerView;
    public ComboView comboView;
    /**
     * Source of the controller; getController reads it only while no controller is cached.
     */
    public PanelComponentProvider controllerProvider;
    /**
     * Caches the first non-null controller. A null result is stored too, but it is looked up again
     * on the next call.
     */
    public GiftPanelView2 cachedController;
    public boolean isSwitching;

    public GiftPanelView(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
        // Inflates into this view, so the lookups below search the panel's own children.
        View view = View.inflate(context, R.layout.mz, this);
        // i always holds the id currently being checked, so the exception below names the first
        // missing view; for example, a missing combo view reports the resource name of R.id.combo.
        int i = R.id.bottom_barrier;
        if ((Barrier)LiveReportHelper.findChildViewById(R.id.bottom_barrier, view) != null)
        {
            i = R.id.cl_gift_panel_empty;
            if (LiveReportHelper.findChildViewById(R.id.cl_gift_panel_empty, view) != null)
            {
                i = R.id.cl_new_gift_panel_bottom_container;
                if ((GiftPanelBottomView)LiveReportHelper.findChildViewById(R.id.cl_new_gift_panel_bottom_container, view) != null)
                {
                    i = R.id.cl_new_gift_panel_center_container;
                    if ((GiftPanelCenterView)LiveReportHelper.findChildViewById(R.id.cl_new_gift_panel_center_container, view) != null)
                    {
                        i = R.id.cl_new_gift_panel_top_container;
                        if ((GiftPanelHeaderView)LiveReportHelper.findChildViewById(R.id.cl_new_gift_panel_top_container, view) != null)
                        {
                            i = R.id.combo;
                            if ((ComboView)LiveReportHelper.findChildViewById(R.id.combo, view) != null)
                            {
                                i = R.id.content_container;
                                if ((ShapeConstraintLayout)LiveReportHelper.findChildViewById(R.id.content_container, view) != null)
                                {
                                    i = R.id.gift_individual_header_view;
                                    if ((GiftIndividualHeaderView)LiveReportHelper.findChildViewById(R.id.gift_individual_header_view, view) != null)
                                    {
                                        i = R.id.gift_panel_input_view;
                                        if ((GiftPanelCustomInputView)LiveReportHelper.findChildViewById(R.id.gift_panel_input_view, view) != null)
                                        {
                                            i = R.id.gift_panel_mask_layer;
                                            if (LiveReportHelper.findChildViewById(R.id.gift_panel_mask_layer, view) != null)
                                            {
                                                i = R.id.iv_draw_gift_gesture_guide;
                                                if ((YYNormalImageView)LiveReportHelper.findChildViewById(R.id.iv_draw_gift_gesture_guide, view) != null)
                                                {
                                                    // The binding is created only after every lookup
                                                    // succeeds; otherwise construction ends with the
                                                    // exception below.
                                                    binding = new GiftPanelViewBinding(view);
                                                    return;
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
        // Reached only when a lookup returned null; getResourceName turns the id in i into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void onToUidChange()
    {
        // bottomView is not null-checked, so it must be assigned before this is called.
        bottomView.refreshSpinnerState(GiftPanelBottomView.BottomRefreshReason.TO_UID_CHANGE);
    }

    /**
     * Does nothing if centerView, its viewPager or adapter is null, or if there are no tabs.
     */
    public final void switchToGiftItem(int tabId, int giftId)
    {
        GiftPanelCenterView view = centerView;
        if (view != null)
        {
            YYLog.info("GiftPanelCenterView", "switchToSelectItem tabId = " + tabId + ", giftId= " + giftId);
            if (view.getViewPager() != null)
            {
                GiftPanelCenterView.TabPagerAdapter adapter = view.getAdapter();
                if (adapter != null)
                {
                    ArrayList<GiftTab> tabs = adapter.getTabs();
                    if (!CollectionHelper.isEmpty(tabs))
                    {
                        // target stays -1 until a tab qualifies. index drives the first pass and j
                        // drives the second.
                        int size = tabs.size();
                        int j = 0;
                        int target = -1;
                        int index = 0;
                        // Look for the gift in the requested tab first, then in any tab.
                        while (true)
                        {
                            if (index < size)
                            {
                                GiftTab tab = tabs.get(index);
                                // A tab with the requested id is remembered even when it lacks the
                                // gift, so it is used if no tab holds the gift. If several tabs
                                // share that id, the last one wins.
                                if (tab.tabId == tabId)
                                {
                                    if (GiftUtils.containsGiftType(giftId, tab.giftList))
                                    {
                                        target = index;
                                        // Breaking here leaves the outer loop at once and skips
                                        // the search across all tabs.
                                        break;
                                    }
                                    target = index;
                                }
                                index++;
                                continue;
                            }
                            // This pass runs only when no tab with the requested id held the gift,
                            // and the first tab that holds the gift overrides any id match.
                            // Example: with tabs [id 1 holding gift 5, id 2 without it], a call
                            // with (2, 5) sets target 1 in the first pass, then this pass finds
                            // gift 5 at index 0, so tab 0 is selected.
                            for (; j < size; j++)
                            {
                                if (GiftUtils.containsGiftType(giftId, tabs.get(j).giftList))
                                {
                                    target = j;
                                    break;
                                }
                            }
                            break;
                        }
                        if (target >= 0)
                        {
                            // Hands the chosen index and the gift id to the callback that
                            // selectTab receives.
                            view.selectTab(target, new SwitchItemCallback(view, target, giftId));
                            return;
                        }
                        // Neither a matching tab id nor the gift was found, e.g. an unknown tab id
                        // and a gift no tab holds, so the center view falls back to its default
                        // tab.
                        view.selectDefaultTab();

                        return;
                    }
                }
            }
        }
    }

    @Override
    public final void onClick(View view)
    {
        // Runs for every click before the id check, whether or not a controller exists.
        GiftUtils.releaseQuietly(getController());
        // Only the empty-panel view triggers a reload through the controller's refresh.
        if (view.getId() == R.id.cl_gift_panel_empty)
        {
            GiftPanelView2 controller = getController();
            if (controller != null)
            {
                controller.refresh();
            }
        }
    }

    @Override
    public final GiftPanelView2 getController()
    {
        if (cachedController != null)
        {
            return cachedController;
        }
        GiftPanelView2 panel = null;
        // Without a provider the result is null, so a provider assigned later is still consulted
        // on the next call.
        if (controllerProvider != null)
        {
            panel = controllerProvider.getPanelComponent();
        }
        cachedController = panel;
        return panel;
    }
}
