/*
 * Derives frames per second from a frame count and timestamps that callers write into its public
 * fields.
 */
package com.Player.Source;

public class FrameRateCounter
{
  public int frameCount;
  public int frameRate;
  public long startTime;
  public long lastTime;
  public long currentTime;

  public FrameRateCounter()
  {
    this.frameCount = 0;
    this.startTime = 0L;
    this.lastTime = 0L;
    this.currentTime = 0L;
  }

  // Frames per second between startTime and currentTime, at least 1.
  public int getFrameRate() {
    // 60 frames over 2000 ms gives 30. When the two times are equal, the result is
    // Integer.MAX_VALUE, or 1 if no frames were counted.
    int rate = (int)(this.frameCount / ((double)(this.currentTime - this.startTime) / 1000.0D));
    if (rate == 0) {
      rate = 1;
    }
    return rate;
  }
}
