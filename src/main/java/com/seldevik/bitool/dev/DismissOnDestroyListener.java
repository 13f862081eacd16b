/*
 * Ties a dialog to a lifecycle: the listener holds one Dialog and dismisses it when the observed
 * owner reports ON_DESTROY, ignoring every other event.
 */
package com.seldevik.bitool.dev;

import android.app.Dialog;

import androidx.lifecycle.Lifecycle;

import sg.cymeza.voicechat.LifecycleAwareListener;
import sg.cymeza.voicechat.LifecycleProvider;

// 定义监听器
class DismissOnDestroyListener implements LifecycleAwareListener {
   private final Dialog dialog;

   public DismissOnDestroyListener(Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onStateChanged(androidx.lifecycle.LifecycleOwner source, Lifecycle.Event event) {
      if (event == Lifecycle.Event.ON_DESTROY) {
         dialog.dismiss();
      }
   }
}
