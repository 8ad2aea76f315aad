/*
 * Fixed-size circular queue of frames. One slot always stays empty so that full and empty can be
 * told apart, so it holds at most capacity - 1 frames.
 */
package com.Player.Source;

public class FrameRingBuffer
  {
    private int capacity;
    private int writeIndex;
    private int readIndex;
    private TSourceFrame[] buffer;

    public FrameRingBuffer(int capacity)
    {
      this.capacity = capacity;
      this.buffer = new TSourceFrame[capacity];
      this.readIndex = 0;
      this.writeIndex = 0;
    }

    public int size() {
      // Adding capacity keeps the difference non-negative after the indices wrap: with capacity 8,
      // write 2 and read 6, the size is 4.
      return (this.writeIndex - this.readIndex + this.capacity) % this.capacity;
    }

    public boolean isEmpty() {
      return size() == 0;
    }

    // Drops the frame when the buffer is full.
    public void offer(TSourceFrame frame) {
      // The buffer is full when the write index sits just behind the read index; with capacity 1,
      // nothing can ever be stored.
      if ((this.writeIndex + 1) % this.capacity == this.readIndex) {
        return;
      }
      this.buffer[this.writeIndex] = frame;
      this.writeIndex = ((this.writeIndex + 1) % this.capacity);
    }

    public TSourceFrame take() {
      if (size() == 0) {
        return null;
      }
      TSourceFrame result = this.buffer[this.readIndex];
      this.readIndex = ((this.readIndex + 1) % this.capacity);
      return result;
    }

    public TSourceFrame poll() {
      return take();
    }

    public void clear() {
      // Slots are not cleared, so old frames stay referenced until they are overwritten.
      this.readIndex = 0;
      this.writeIndex = 0;
    }
  }
