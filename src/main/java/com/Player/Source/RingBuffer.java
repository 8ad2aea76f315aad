/*
 * Byte ring buffer over a fixed array, where readPos and writePos advance modulo capacity and
 * equal positions mean empty. size is the distance from readPos forward to writePos, and writes
 * refuse any data that would make the positions meet, so at most capacity minus one bytes are
 * held. Reads and writes split their array copies in two when they cross the end of the array.
 */
package com.Player.Source;

public class RingBuffer
{
    int capacity;
    byte[] buffer;
    int readPos;
    int writePos;

    public RingBuffer(int capacity)
    {
        this.capacity = capacity;
        buffer = new byte[capacity];
        readPos = 0;
        writePos = 0;
    }

    // Moves the read position back by len bytes and returns the resulting size
    public int skip(int len)
    {
        if(readPos >=len)
            readPos-=len;
        else
        {
            // Wraps around the start. With capacity 10, readPos 2 and len 5, readPos becomes 7,
            // and the returned size counts the bytes brought back into view.
            readPos = this.capacity+readPos-len;
        }
        return (writePos + capacity - readPos) % capacity;
    }

    public void reset()
    {
        readPos = 0;
        writePos = 0;
    }

    public byte readByte()
    {
        if (this.size() == 0)
        {
            // Returns -1 on empty, which a stored 0xFF byte also reads as, so check size() to tell
            // the two apart.
            return -1;
        }
        byte tt = buffer[readPos];
        readPos = (readPos + 1) % capacity;
        return tt;
    }

    public byte[] readBytes(int num)
    {
        int max = this.capacity - readPos;
        byte[] bytes = new byte[num];
        // Returns null when the buffer is empty.
        if (this.size() == 0)
        {
            return null;
        }
        else if (max >= num)
        {
            System.arraycopy(buffer, readPos, bytes, 0, num);
            readPos = (readPos + num) % capacity;
        }
        else if (max < num)
        {
            // Wrapped read: with capacity 10, readPos 8 and num 5, two bytes come from indexes 8
            // and 9 and three from 0 to 2, leaving readPos at 3.
            System.arraycopy(buffer, readPos, bytes, 0, max);
            System.arraycopy(buffer, 0, bytes, max, num - max);
            readPos = (readPos + num) % capacity;
        }
        return bytes;

    }

    public boolean writeByte(byte src)
    {
        // Full when one more byte would make writePos equal readPos, which would then read as
        // empty.
        if ((writePos + 1) % capacity == readPos)
        {
            return false;
        }
        buffer[writePos] = src;
        this.writePos = (this.writePos + 1) % capacity;
        return true;
    }

    public boolean writeBytes(byte[] src)
    {
        if ((writePos + 1) % this.capacity == readPos)
        {
            return false;
        }

        // Free space is capacity minus size and the write must stay strictly below it; with
        // capacity 10 and size 3, at most 6 bytes are accepted.
        if (src.length >= (capacity - size()))
        {
            return false;
        }

        if (this.capacity - this.writePos >= src.length)
        {
            System.arraycopy(src, 0, buffer, this.writePos, src.length);
            this.writePos = (this.writePos + src.length) % this.capacity;
        }
        else
        {
            // Fills up to the array end, then continues from index 0 with the remainder.
            int len = this.capacity - this.writePos;
            System.arraycopy(src, 0, buffer, this.writePos, len);
            this.writePos = (this.writePos + len) % this.capacity;
            System.arraycopy(src, len, buffer, this.writePos, src.length - len);
            this.writePos = (this.writePos + src.length - len) % this.capacity;
        }
        return true;
    }

    public boolean writeBytesPartial(byte[] src, int length)
    {
        if ((writePos + 1) % this.capacity == readPos)
        {
            return false;
        }

        // Same limits as writeBytes, applied to the first length bytes of src.
        if (length >= (capacity - size()))
        {
            return false;
        }

        if (this.capacity - this.writePos >= length)
        {
            System.arraycopy(src, 0, buffer, this.writePos, length);
            this.writePos = (this.writePos + length) % this.capacity;
        }
        else
        {
            int len = this.capacity - this.writePos;
            System.arraycopy(src, 0, buffer, this.writePos, len);
            this.writePos = (this.writePos + len) % this.capacity;
            System.arraycopy(src, len, buffer, this.writePos, length - len);
            this.writePos = (this.writePos + length - len) % this.capacity;
        }
        return true;
    }

    public int size()
    {
        // Adding capacity keeps the result non-negative after a wrap: with capacity 10, writePos 2
        // and readPos 8 the size is 4.
        return (writePos + capacity - readPos) % capacity;
    }
}
