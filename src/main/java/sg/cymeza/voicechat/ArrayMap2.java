/*
 * Small map backed by one flat array of alternating keys and values. Lookups scan the array
 * linearly using equals, so their cost grows with size, and null keys and values are allowed. Pair
 * i keeps its key at slot 2i and its value at 2i+1, and count holds the number of live pairs; the
 * array is null until the first put and after clear. indexOf returns the key slot or -2, and get,
 * containsKey, put and remove all build on that value. The entry set, its iterator and each entry
 * are live positional views over the same array rather than copies.
 */
package sg.cymeza.voicechat;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public final class ArrayMap2<K, V> extends AbstractMap<K, V> implements Cloneable{
    public int count;
    /**
     * The length is always even, and every slot at 2*count or beyond holds null.
     */
    public Object[]keysAndValues;


    public ArrayMap2(){
        this.keysAndValues=null;
        this.count=0;
    }

    @Override
    public final void clear(){
      this.count=0;
      this.keysAndValues=null;
    }

    @Override
    public final boolean containsKey(Object key)
    {
        // -2 is the not-found value from indexOf; a found index is always an even number of 0 or
        // more.
        return -2!=indexOf(key);
    }

    @Override
    public final boolean containsValue(Object value)
    {
        int count=this.count;
        int temp=0;
        // Values sit at odd slots, so the scan starts at 1 and steps by 2; when count is 0 the
        // loop never runs, even though the array is null.
        int length= count<<1;
        Object[] keys=this.keysAndValues;
        int index=1;
        Object key;
        while(index<length)
        {
            key=keys[index];
            if(value==null)
            {
                if(key==null)
                {
                    temp=1;
                    break;
                }
            }else
            {
                if(value.equals(key))
                {
                    temp=1;
                    break;
                }

            }
            index+=2;
        }
        return temp==1;
    }

    @Override
    public final Set<Map.Entry<K,V>> entrySet()
    {
       return new EntrySet();
    }

    @Override
    public final V get(Object key){
        // Adding 1 moves from the key slot to its value slot. A missing key gives -2 + 1 = -1,
        // which returns null, so an absent key and a key mapped to null look the same.
        int idx=indexOf(key)+1;
        if(idx<0)
        {
            return null;
        }
        return (V)keysAndValues[idx];
    }

    @Override
    public final V put(K key,V value){
        int index=indexOf(key);
        // Shifting an existing key's slot right by 1 gives its pair number; a new key is appended
        // as pair number count.
        if(index>=0)
        {
            index=index>>1;

        }else
        {
           index=this.count;
        }

        if(index<0)
        {
            throw new IndexOutOfBoundsException();
        }
        int len=index+1;
        // Catches int overflow of index + 1 before it is doubled into an array length.
        if(len<0)
        {
            throw new IndexOutOfBoundsException();
        }
        Object[] array=this.keysAndValues;
        int newLength=len<<1;
        int base;
        if(array==null)
        {
            base=0;
        }else
        {
           base=array.length;
        }

        if(base>=newLength)
        {
            ;
        }else
        {
           // Grow by half, rounded up to an even length
           int num=3*(base/2);
           int f;
           if((num+1)%2!=0)
           {
               f=num+2;

           }else
           {
              f=num+1;
           }

           int count;
           // Example: a 4-slot array gives num 6, so f is 8; an empty array gives f 2, which
           // already covers newLength 2 on the first put.
           if(f<newLength)
           {
              f=newLength;

           }

           count=this.count;
           // With no live pairs there is nothing to copy, so a fresh array replaces any old one.
           if(count==0)
           {
              this.keysAndValues=new Object[f];
           }else
           {
               int size=array.length;
               if(f!=size)
               {
                   this.keysAndValues=new Object[f];

               }
               // Copies only the live pairs; the rest of the new array stays null.
               System.arraycopy(array,0,this.keysAndValues,0,count<<1);

           }
        }


        int startIdx=index<<1;
        int endIdx=startIdx+1;
        Object output;
        if(endIdx<0)
        {
            output=null;
        }else
        {
            // Holds the old value when the key already existed; for an appended pair the slot is
            // still null, so put returns null.
            output=keysAndValues[endIdx];
        }
        keysAndValues[startIdx]=key;
        keysAndValues[endIdx]=value;
        int p=this.count;
        // count grows only when a new pair was appended; replacing a value leaves count unchanged.
        if(len>p)
        {
            this.count=len;
        }
        return (V)output;
    }

    @Override
    public final V remove(Object key){
        int index=indexOf(key);
        // A missing key gives -2, which removeAt rejects by returning null.
        return removeAt(index);
    }

    @Override
    public final int size()
    {
        return this.count;
    }


    /**
     * Returns the even key slot, not the pair number; callers shift it right by 1 to get the pair.
     * Example: with keys a, b and c, indexOf(c) returns 4.
     */
    public final int indexOf(Object key)
    {
        int length=this.count;
        int b=length<<1;
        int i=0;
        Object[] array=this.keysAndValues;
        while(true)
        {
            if(i>=b)
            {
                return -2;
            }

            Object base=array[i];
            if(key==null)
            {
                if(base==null)
                {
                    break;
                }
            }else
            {
                if(key.equals(base))
                {
                    break;
                }
            }
            i+=2;

        }

        return i;

    }


    /**
     * Takes an array slot index as returned by indexOf; any index outside 0 to 2*count-1 returns
     * null and changes nothing. Later pairs shift left by two slots, and the freed last two slots
     * are set to null. Example: with 3 pairs (6 slots), removing slot 2 copies slots 4 and 5 onto
     * 2 and 3, then clears 4 and 5.
     */
    public final V removeAt(int index){
        int length=this.count<<1;
        if(index>=0&&index<length)
        {
            int idx=index+1;
            Object output;
            if(idx<0)
            {
                output=null;
            }else
            {
                output=this.keysAndValues[idx];
            }
            Object[] array=this.keysAndValues;
            int size=length-index-2;

            if(size!=0)
            {
                System.arraycopy(array,index+2,array,index,size);
            }
                this.count--;
                array[length-2]=null;
                array[length-1]=null;

            return (V)output;

        }
        return null;
    }

    @Override
    public final ArrayMap2<K, V> clone(){

        try {
            // Object.clone copies count and the array reference. The array is then duplicated so
            // that the two maps change independently, while the keys and values themselves stay
            // shared.
            Cloneable replica=(Cloneable) super.clone();
            ArrayMap2<K, V> source=(ArrayMap2<K,V>)replica;
            Object[] array=keysAndValues;
            if(array!=null)
            {
                Object[] temp;
                int size=array.length;
                temp=new Object[size];

                source.keysAndValues=temp;
                System.arraycopy(array,0,temp,0,size);
            }



            return source;
        } catch(CloneNotSupportedException e){
            return null;
        }

    }



    /**
     * Live view: size and iteration read the map's current count and array.
     */
    public final class EntrySet extends AbstractSet<Entry<K, V>>{
        @Override
        public final Iterator<Entry<K, V>> iterator(){
            return new EntrySetIterator();
        }

        @Override
        public final int size(){
            return count;
        }
    }

    public final class EntrySetIterator implements Iterator<Map.Entry<K, V>>{
       /**
        * Pair number of the next entry to return.
        */
       public int cursor=0;
        /**
         * Set by remove and cleared by next; while it is set, another remove throws, so each next
         * allows at most one remove.
         */
        public boolean removable;
        @Override
        public final boolean hasNext(){
            return cursor<count;
        }

        @Override
        public final Entry<K, V> next(){
            int i=cursor;
            if(i==count)
            {
                throw new NoSuchElementException();
            }
            cursor=i+1;
            removable=false;
            // The entry holds only its position, so it reflects later changes at that position.
            EntryView entry=new EntryView(i);
            return entry;
        }

        @Override
        public final void remove(){
            int idx=cursor-1;
            if(removable||idx<0)
            {
                throw new IllegalArgumentException();
            }
            // Shifting left by 1 turns the pair number into its key slot.
            removeAt(idx<<1);
            // Steps back because removeAt shifted the following pair into this position; without
            // this, that pair would be skipped.
            cursor=idx;
            removable=true;
        }
    }

    /**
     * Entry bound to a pair number rather than to a key. After removals it can show a different
     * pair; past the end it reads null and setValue throws.
     */
    public final class EntryView implements Map.Entry<K, V>{
       public final int index;

       public EntryView(int i){
           this.index=i;
       }

        @Override
        public final boolean equals(Object obj){
            if(this==obj)
            {
                return true;
            }
            if(!(obj instanceof Map.Entry))
            {
                return false;
            }
            Map.Entry entry=(Map.Entry)obj;
            if(!java.util.Objects.equals(this.getKey(),entry.getKey())){
                return false;
            }
            if(!java.util.Objects.equals(this.getValue(),entry.getValue()))
            {
                return false;
            }
            return true;
        }

        @Override
        public final K getKey()
        {
           int idx=index;
           if(idx>=0&&idx<count)
           {
              return (K)keysAndValues[idx<<1];
           }

           Object output=null;
           return (K)output;
        }

        @Override
        public final V getValue(){
            int idx=index;
            Object output=null;
            if(idx>=0&&idx<count)
            {
                int val=(idx<<1)+1;
                if(val<0)
                {
                    return (V)output;
                }

                return (V)keysAndValues[val];
            }else
            {
                return (V)output;
            }

        }

        @Override
        public final int hashCode(){
            Object k=this.getKey();
            Object v=this.getValue();

            // Follows the Map.Entry hash rule, so these entries hash and compare like entries from
            // any other map.
            return java.util.Objects.hashCode(k)^java.util.Objects.hashCode(v);

        }

        @Override
        public final V setValue(V value){
            int idx=index;
            int size=count;
            if(idx>=0&&idx<size)
            {
                int val=(idx<<1)+1;
                Object output;
                if(val<0)
                {
                    output=null;
                }else
                {
                    output=keysAndValues[val];
                }

                // Writes through to the map's array and returns the value it replaced.
                keysAndValues[val]=value;
                return (V)output;

            }else
            {
                throw new IndexOutOfBoundsException();

            }
        }
    }
}
