package sg.cymeza.voicechat;

import com.carrotsearch.hppc.BufferAllocationException;

import java.util.Iterator;

/**
 * A growable circular buffer of ints.
 */
public final class IntRingBuffer extends IntCollectionBase implements Cloneable
{
  public final GrowthStrategy allocator;

  /**
   * Buffer's array head pointer.
   */
  public int head;

  /**
   * Buffer's array tail pointer.
   */
  public int tail;

  /**
   * One slot always stays free so that head == tail means empty. Capacity is therefore
   * buffer.length - 1.
   */
  public int[] buffer;

  /**
   * Creates a new ring buffer with default expected elements capacity.
   */
  public IntRingBuffer()
  {
    this(4);
  }
  
  /**
   * Creates a new ring buffer with room for the given number of elements.
   */
  public IntRingBuffer(int expectedElements)
  {
    this.buffer = IntArrayBuffer.EMPTY;
    this.allocator = new ArrayGrowthPolicy();
    ensureCapacity(expectedElements - size());
  }

  /**
   * Copies elements in order starting from head. The target must hold size() ints. Nothing is
   * copied when empty.
   */
  public void copyTo(int[] target)
  {
    if (head < tail)
    {
      System.arraycopy(buffer, head, target, 0, size());
    } else
      if (head > tail)
      {
        final int rightPartLength = buffer.length - head;
        System.arraycopy(buffer, head, target, 0, rightPartLength);
        System.arraycopy(buffer, 0, target, rightPartLength, tail);
        return;
      }
  }

  /**
   * Clone this ring buffer. 
   */
  @Override
  public Object clone()
  {
    try
    {
      IntRingBuffer existing = (IntRingBuffer) super.clone();
      // The array is copied so that a clone never shares storage with this buffer.
      existing.buffer = buffer.clone();
      return existing;
    } catch (CloneNotSupportedException e)
    {
      throw new RuntimeException(e);
    }
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == null)
      return false;
    if (IntRingBuffer.class == o.getClass())
    {
      final IntRingBuffer other = (IntRingBuffer) IntRingBuffer.class.cast(o);
      if (other.size() == this.size())
      {
        // Compares values in order from head, not the raw arrays, so different layouts can be
        // equal.
        for (Iterator<CursorPosition> iterThis = iterator(), iterOther = other.iterator(); iterThis.hasNext()
            && iterOther.hasNext();)
        {
          if (iterThis.next().value != iterOther.next().value)
            return false;
        }
        return !iterThis.hasNext() && !iterOther.hasNext();
      }
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    int h = 1;
    // Hashes values from head to tail, consistent with equals.
    for (int c = head, t = tail; c != t;)
    {
      final int v = buffer[c];
      h = 31 * h + EmptyFactory.mixHash32(v);
      if (++c == buffer.length)
        c = 0;
    }
    return h;
  }

  /**
   * Returns an iterator from head to tail (exclusive) of the ring buffer.
   */
  @Override
  public Iterator<CursorPosition> iterator()
  {
    return new RingIterator();
  }

  /**
   * An {@link Iterator} implementation for {@link IntRingBuffer#iterator()}.
   */
  public final class RingIterator extends LazyIterator<CursorPosition>
  {
    public final CursorPosition cursor;
    public int remaining;

    public RingIterator()
    {
      this.cursor = new CursorPosition();
      // The cursor starts one slot before head so that the first step lands on head.
      cursor.index = head - 1 >= 0 ? head - 1 : buffer.length - 1;
      remaining = size();
    }

    @Override
    public CursorPosition computeNext()
    {
      if (remaining == 0)
      {
        // marks the iteration as finished
        state = 2;
        return null;
      }

      remaining--;
      final int[] buffer = IntRingBuffer.this.buffer;
      cursor.index = (cursor.index + 1 == buffer.length ? 0 : cursor.index + 1);
      cursor.value = buffer[cursor.index];
      return cursor;
    }
  }

  /** {@inheritDoc} */
  @Override
  public int size()
  {
    // For example, with length 8, head 6 and tail 2 this is 2 - 6 + 8 = 4.
    int diff = tail - head;
    if (head <= tail)
    {
      return diff;
    }

    diff += buffer.length;
    return diff;
  }

  /**
   * Attempt to ensure the receiver can hold the specified number of elements without having to resize
   */
  public void ensureCapacity(int additionalCapacity)
  {
    final int bufferLen = buffer.length;
    final int elements = size();
    // Grows when there would be no free slot left. After copying, the elements start at 0.
    if (elements + additionalCapacity >= bufferLen)
    {
      final int newSize = ((ArrayGrowthPolicy) allocator).growCapacity(bufferLen, elements + 1, additionalCapacity);
      try
      {
        final int[] newBuffer = new int[newSize];
        // With an empty array there is nothing to copy, and head and tail stay 0.
        if (bufferLen > 0)
        {
          copyTo(newBuffer);
          tail = elements;
          head = 0;
        }
        this.buffer = newBuffer;
      } catch (OutOfMemoryError e)
      {
        throw new BufferAllocationException("Not enough memory to allocate new buffers: %,d -> %,d", e,
            bufferLen, newSize);
      }
    }
  }

  /**
   * Appends an element at the end of this ring buffer.
   */
  public void addLast(int element)
  {
    // The buffer is full when advancing the tail would meet the head.
    int newTail = (tail + 1 == buffer.length ? 0 : tail + 1);
    if (head == newTail)
    {
      // reallocate if you have to
      ensureCapacity(1);
      newTail = (tail + 1 == buffer.length ? 0 : tail + 1);
    }
    buffer[tail] = element;
    tail = newTail;
  }

  @Override
  public int[] toArray()
  {
    final int[] arr = new int[size()];
    copyTo(arr);
    return arr;
  }
}
