/*
 * Shows a full-screen debug panel in a Dialog over the current top activity. The constructor
 * builds a name line above a scrolling container. showDialog refills that container from the
 * settings map, with a header per category and a row per CallbackRequest, then tags this view
 * TRUE, hides the overlay and hosts the view in a new Dialog. While the panel is shown, touches it
 * does not handle go to the host activity. Dismissing the dialog sets the tag state for key to
 * false and detaches the listener that dismisses the dialog when a FragmentActivity host is
 * destroyed.
 */
package com.seldevik.bitool.dev;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.seldevik.bitool.BIToolHelper;
import com.seldevik.bitool.SafeDebugBridge;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import sg.cymeza.voicechat.ActivityState;
import sg.cymeza.voicechat.ActivityTracker2;
import sg.cymeza.voicechat.BaseTouchView;
import sg.cymeza.voicechat.CallbackRequest;
import sg.cymeza.voicechat.DebugMenuView;
import sg.cymeza.voicechat.DebugPanelConfig;
import sg.cymeza.voicechat.SettingsPageItems;
import sg.cymeza.voicechat.SwitchToggleListener;
import sg.cymeza.voicechat.debug.R;

public final class HelperView extends BaseTouchView {
   public View panelView;
   /**
    * Set by showDialog to the activity the dialog is shown over; while it is null, unhandled
    * touches are simply returned as unhandled.
    */
   public Activity hostActivity;
   public static CharSequence title;
   public TextView activityNameView;
   /**
    * Read only in the dismiss listener, as the SafeDebugBridge tag key; this class never assigns
    * it.
    */
   public String key;
   public ViewGroup itemContainer;

   @Override
   public final boolean dispatchTouchEvent(MotionEvent event) {
      // Touches the panel leaves unhandled go on to hostActivity, so the activity underneath still
      // receives them.
      boolean handled = super.dispatchTouchEvent(event);
      if (!handled) {
         Activity activity = this.hostActivity;
         if (activity != null) {
            return activity.dispatchTouchEvent(event);
         }
      }

      return handled;
   }

   public final Dialog showDialog(DebugPanelConfig config) {
      // With no tracked top activity, nothing is built and null is returned.
      Activity topActivity = ActivityTracker2.getTopActivity();
      if (topActivity != null) {
         // LinkedHashMap keeps categories in insertion order, and their headers appear in that
         // order.
         LinkedHashMap settingsMap = new LinkedHashMap();
         SettingsPageItems.populateSettings(settingsMap);
         LinkedHashMap customSections = new LinkedHashMap();
         ActivityState.Target activity = DebugMenuView.createTarget();
         // Throws NullPointerException for a null config; config is not otherwise read.
         config.getClass();
         ActivityState.Target requestInfo = activity;
         // The name line keeps its previous text when the target has no activity.
         if (requestInfo.activity != null) {
            this.activityNameView.setText(requestInfo.activity.getClass().getName());
         }

         settingsMap.putAll(customSections);
         // Cleared first, so repeated calls replace the rows instead of stacking them.
         this.itemContainer.removeAllViews();
         Iterator categoryIterator = settingsMap.keySet().iterator();

         while(categoryIterator.hasNext()) {
            String categoryTitle = (String)categoryIterator.next();
            List requests = (List)settingsMap.get(categoryTitle);
            TextView headerView = new TextView(this.getContext());
            headerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
            headerView.setBackgroundColor(570425599);
            headerView.setTextColor(-1);
            headerView.setGravity(Gravity.CENTER);
            headerView.setText((CharSequence)categoryTitle);
            this.itemContainer.addView(headerView);
            Iterator requestIterator = requests.iterator();

            while(requestIterator.hasNext()) {
               CallbackRequest request = (CallbackRequest)requestIterator.next();
               View item = View.inflate(this.getContext(), R.layout.ry, null);
               // This local shadows the static title field.
               TextView title = (TextView)item.findViewById(R.id.title);
               TextView desc = (TextView)item.findViewById(R.id.desc);
               title.setText(request.title);
               desc.setText(request.message);
               Switch switchView = (Switch)item.findViewById(R.id.switch_view);
               // Only requestCode 2 shows a switch, which starts from request.cancelable; other
               // rows hide it with GONE so it takes no space.
               if (request.requestCode == 2) {
                  switchView.setVisibility(View.VISIBLE);
                  switchView.setChecked(request.cancelable);
               } else {
                  switchView.setVisibility(View.GONE);
               }

               item.setOnClickListener(new SwitchToggleListener(request, switchView));
               this.itemContainer.addView(item);
            }
         }

         // Set only after the rows are built, so dispatchTouchEvent forwards to the activity this
         // dialog covers.
         this.hostActivity = topActivity;
         this.setTag(Boolean.TRUE);
         BIToolHelper.instance.overlay.setVisible(false);

         // 创建并初始化 dialog
         Dialog dialog = new Dialog(topActivity, R.style.vf);
         // This exact instance is added after show and removed in onDismiss, because
         // removeObserver needs the same object.
         final DismissOnDestroyListener destroyListener = new DismissOnDestroyListener(dialog);
         dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
               SafeDebugBridge.INSTANCE.setTagState(HelperView.this.key, false);
               if (topActivity instanceof FragmentActivity) {
                  ((FragmentActivity)topActivity).getLifecycle().removeObserver(destroyListener);
               }
            }
         });
         dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
         // The dialog's content is this view, and setLayout then stretches its window to
         // MATCH_PARENT in both directions.
         dialog.setContentView(this);
         dialog.show();
         dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

         // Only FragmentActivity hosts get the observer; destroying one dismisses the dialog,
         // which runs onDismiss and removes the observer again.
         if ((topActivity instanceof FragmentActivity)) {
            FragmentActivity lifecycleOwner = (FragmentActivity)topActivity;
            lifecycleOwner.getLifecycle().addObserver(destroyListener);
         }

         return dialog;
      } else {
         return null;
      }
   }

   public HelperView(Context context) {
      super(context);
      android.widget.LinearLayout root = new android.widget.LinearLayout(context);
      root.setOrientation(android.widget.LinearLayout.VERTICAL);
      root.setBackgroundColor(0xCC000000);
      this.activityNameView = new TextView(context);
      this.activityNameView.setTextColor(-1);
      this.activityNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
      root.addView(this.activityNameView, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      android.widget.ScrollView scrollView = new android.widget.ScrollView(context);
      android.widget.LinearLayout container = new android.widget.LinearLayout(context);
      container.setOrientation(android.widget.LinearLayout.VERTICAL);
      scrollView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      // A height of 0 with weight 1 lets the ScrollView take whatever height the name line leaves.
      root.addView(scrollView, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
      this.itemContainer = container;
      this.panelView = root;
      addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
   }
}
