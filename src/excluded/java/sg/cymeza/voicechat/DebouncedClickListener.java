/*
 * Sends each click into one of two Rx subjects, which are created and subscribed on the first
 * click. A click on a view different from the previous one goes to doubleClickSubject, which is
 * observed on the main thread. A repeat click on the same view goes to clickSubject, whose stream
 * passes a 1000 ms operator first.
 */
package sg.cymeza.voicechat;

import android.view.View;

import java.util.concurrent.TimeUnit;

import rx.subjects.PublishSubject;

public final class DebouncedClickListener implements View.OnClickListener {
   public View lastView;
   public View.OnClickListener delegate;
   public PublishSubject<View> doubleClickSubject;
   public PublishSubject<View> clickSubject;

   @Override
   public final void onClick(View v) {
      if(this.doubleClickSubject == null || this.clickSubject == null) {
         this.doubleClickSubject = PublishSubject.create();
         this.clickSubject = PublishSubject.create();
         this.doubleClickSubject.observeOn(MainThreadHandlerHolder.getHandler()).subscribe(new FirstClickAction(this, 0));
         PublishSubject<View> subject = this.clickSubject;
         final TimeUnit milliseconds = TimeUnit.MILLISECONDS;
         subject.lift(new TimeoutOperator3<View>(1000, milliseconds, SchedulerProvider.get().scheduler)).observeOn(MainThreadHandlerHolder.getHandler()).subscribe(new ClickListenerAdapter(this));
      }

      (v == this.lastView ? this.clickSubject : this.doubleClickSubject).onNext(v);
      // Stored after emitting, so the next click is compared with this one; lastView starts null,
      // so a first non-null view never counts as a repeat.
      this.lastView = v;
   }
}
