/*
 * Static helpers that convert ints and shorts to and from byte arrays, mostly with the least
 * significant byte first. They also read values from a buffer at an offset, format milliseconds as
 * a clock string and check external storage. The methods share no state and can be called in any
 * order.
 */
package com.Player.Source;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;

public class BytesUtils
{
  // Reads the first four bytes as a little-endian int.
  public static int bytesToInt(byte[] bytes)
  {
    int addr = bytes[0] & 0xFF;
    // A byte is sign-extended when it becomes an int, so the mask is needed: a byte of 0x80
    // shifted left 8 gives 0xFFFF8000, and the mask keeps only 0x8000. The array must hold at
    // least four bytes.
    addr |= bytes[1] << 8 & 0xFF00;
    addr |= bytes[2] << 16 & 0xFF0000;
    addr |= bytes[3] << 24 & 0xFF000000;
    return addr;
  }
	
  // Formats milliseconds as total minutes and seconds ("mm:ss").
  public static String formatDuration(int duration)
  {
    int hours = duration / 3600000;
    // Minutes are not reduced by whole hours, so 3,725,000 ms gives 62 minutes and 5 seconds, and
    // the method returns "62:05".
    int minute = duration / 60000;
    int second = duration % 3600000 % 60000 / 1000;
    String hs = "";
    String ms = "";
    String ss = "";
    if (hours < 10) {
	hs = "0" + hours;
    } else {
	hs = String.valueOf(hours);
    }
    if (minute < 10) {
	ms = "0" + minute;
    } else {
	ms = String.valueOf(minute);
    }
    if (second < 10) {
	ss = "0" + second;
    } else {
	ss = String.valueOf(second);
    }
    return ms + ":" + ss; 
  }
  // Reverses the byte order of an int.
  static int swapIntBytes(int addr) { 
    byte[] getbytes = new byte[4];
    getbytes[0] = (byte)(addr & 0xFF);
    getbytes[1] = (byte)((addr & 0xFF00) >> 8);
    getbytes[2] = (byte)((addr & 0xFF0000) >> 16);
    getbytes[3] = (byte)((addr & 0xFF000000) >> 24);
    // Masking with 0xFF clears the sign of bytes above 0x7F before they are put back in reverse
    // order, so 0x11223344 becomes 0x44332211.
    addr = (getbytes[0] & 0xFF) << 24;
    addr += (getbytes[1] & 0xFF) << 16;
    addr += (getbytes[2] & 0xFF) << 8;
    addr += (getbytes[3] & 0xFF);
    return addr;
  }
  // Little-endian byte representation of an int.
  public static byte[] intToBytes(int addr) {
    byte[] getbytes = new byte[4];
    getbytes[3] = (byte)(addr & 0xFF);
    getbytes[2] = (byte)((addr & 0xFF00) >> 8);
    getbytes[1] = (byte)((addr & 0xFF0000) >> 16);
    getbytes[0] = (byte)((addr & 0xFF000000) >> 24);
    // Reversing the big-endian bytes puts the lowest byte first, so 0x11223344 yields {0x44, 0x33,
    // 0x22, 0x11}, which bytesToInt reads back as the same value.
    byte[] temp = new byte[4];
    temp[0] = getbytes[3];
    temp[1] = getbytes[2];
    temp[2] = getbytes[1];
    temp[3] = getbytes[0];
    return temp;
  }

  // Little-endian byte representation of a short.
  public static byte[] shortToBytes(short addr)
  {
    byte[] getbytes = new byte[2];
    getbytes[1] = (byte)(addr & 0xFF);
    getbytes[0] = (byte)((addr & 0xFF00) >> 8);

    byte[] bytes = new byte[2];
    bytes[0] = getbytes[1];
    bytes[1] = getbytes[0];
    return bytes;
  }
  public static void finishActivity(Activity act) { act.finish(); }

  private static class FinishOnClickListener implements DialogInterface.OnClickListener
  {
    private Activity act;

    public FinishOnClickListener(Activity act) {
      this.act = act;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
      BytesUtils.finishActivity(this.act);
    }
  }

  public static byte[] copyBytes(byte[] buffer, int offset, int len) {
    byte[] bytes = new byte[len];
    int j = 0;
    // i walks the source from offset while j fills the new array from zero. If offset + len runs
    // past the buffer, this throws ArrayIndexOutOfBoundsException, and len 0 returns an empty
    // array.
    for (int i = offset; i < offset + len; j++) {
      bytes[j] = buffer[i];
      i++;
    }

    return bytes;
  }
  public static byte byteAt(byte[] buffer, int offset, int len) { byte value = (byte)buffer[offset];
    return value; }

  public static char charAt(byte[] buffer, int offset, int len) {
    char value = (char)buffer[offset];
    return value; }

  // Reads len bytes starting at offset as a little-endian int.
  public static int readInt(byte[] buffer, int offset, int len) {
    int result = 0;

    int flag = 0;
    for (int i = offset; i < offset + len; i++) {
      // The byte at position k in the range is shifted left by 8k bits, so {0x01, 0x02, 0x03} read
      // with len 3 gives 0x030201. For len above 4, the shift distance wraps modulo 32.
      result += ((buffer[i] & 0xFF) << flag++ * 8);
    }

    return result;
  }

  // Reads len bytes starting at offset as a little-endian short.
  public static short readShort(byte[] buffer, int offset, int len) {
    short result = 0;

    int flag = 0;
    for (int i = offset; i < offset + len; i++) {
      // The cast keeps only the low 16 bits after each step, so {0xFF, 0xFF} gives -1.
      result = (short)(result + ((buffer[i] & 0xFF) << flag++ * 8));
    }

    return result;
  }
public static boolean isSdCardMounted()
{
  // "mounted" is the value of Environment.MEDIA_MOUNTED; a read-only mount reports a different
  // state and returns false.
  if (!Environment.getExternalStorageState().equals("mounted"))
  {
    return false;
  }return true;
}
public static byte[] intToBytesBigEndian(int addr)
{
  // Most significant byte first, the reverse of intToBytes: 0x11223344 yields {0x11, 0x22, 0x33,
  // 0x44}.
  byte[] bytes = new byte[4];
  bytes[3] = (byte)(addr & 0xFF);
  bytes[2] = (byte)((addr & 0xFF00) >> 8);
  bytes[1] = (byte)((addr & 0xFF0000) >> 16);
  bytes[0] = (byte)((addr & 0xFF000000) >> 24);
  return bytes;
}
}
