/*
 * Queue built from a chain of segments, where a volatile field holds the current segment and is
 * advanced by compare-and-set. offer, poll and close each delegate to the current segment first;
 * when the segment reports that it cannot serve the call, they move the current pointer to the
 * segment's successor and retry. size decodes the current segment's packed index word. The queue
 * starts with a single segment.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeQueue<E> {
    // Looked up by name through curUpdater
    private volatile Object _cur$volatile;

    /**
     * Resolved by the field name when the class loads, so renaming _cur$volatile breaks this
     * updater.
     */
    public static final AtomicReferenceFieldUpdater curUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur$volatile");

  public LockFreeQueue() {

        this._cur$volatile=new QueueSegment(8,false);

    }

        public final E poll(){

            while(true)
            {
                AtomicReferenceFieldUpdater contextUpdater=curUpdater;
                QueueSegment queueSegment=(QueueSegment) contextUpdater.get(this);
                Object result=queueSegment.poll();
                // SENTINEL means this segment cannot supply an element, so the queue advances to
                // the next segment and retries.
                if(result!=QueueSegment.SENTINEL)
                {
                    return (E)result;
                }
                QueueSegment before=queueSegment.next();
                QueueSegment base=queueSegment;
                while(true)
                {
                    // If the compare-and-set fails because another thread already moved the
                    // pointer, the loop stops spinning and the outer loop retries on the new
                    // current segment.
                    if(contextUpdater.compareAndSet(this,base,before))
                    {
                        break;
                    }

                    if(contextUpdater.get(this)!=base)
                    {
                        break;
                    }
                }
            }
        }

        public final int size(){

            QueueSegment queueSegment=(QueueSegment)curUpdater.get(this);
            queueSegment.getClass();
            long state=QueueSegment.indexUpdater.get(queueSegment);
            // The state packs two 30-bit fields: the low bits and bits 30 to 59.
            long val=0xfffffffc0000000L & state;

            // The count is the upper field minus the lower field, masked to 30 bits so a wrapped
            // counter still gives the right count. Example: lower 5 and upper 12 give 7; lower
            // 0x3ffffffe and upper 1 give 3.
            return 0x3fffffff & ((int)(val>>30))- (int)(0x3fffffffL & state);
        }

        public final void close() {
            while (true) {
                QueueSegment queueSegment = (QueueSegment) curUpdater.get(this);
                // A false result means this segment cannot take the close, so the queue advances
                // and tries the next segment.
                if(queueSegment.close())
                {
                    return;
                }
                QueueSegment base=queueSegment;
                QueueSegment segment = base.next();
                while(true)
                {
                    if(curUpdater.compareAndSet(this, base, segment)){
                        break;
                    }

                    if(curUpdater.get(this)!=base)
                    {
                        break;
                    }
                }
            }
        }

        public final boolean offer(E element){

           while(true)
            {
                QueueSegment queueSegment=(QueueSegment)curUpdater.get(this);
               int res= queueSegment.offer(element);
               // Result 0 means the element was stored.
               if(res==0)
               {
                   return true;
               }

               // Result 1 means the segment is full or has moved on, so the queue advances to the
               // successor and retries the offer there.
               if(res==1)
               {
                   QueueSegment segment=queueSegment.next();
                   QueueSegment base=queueSegment;
                   while(true)
                   {
                       if(curUpdater.compareAndSet(this,base,segment))
                       {
                           break;
                       }

                       if(curUpdater.get(this)!=base)
                       {
                           break;
                       }
                   }
               }
               else if(res==2)
               {
                   return false;
               }
           }
        }

}
