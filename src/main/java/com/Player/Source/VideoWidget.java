/*
 * Describes a device's video overlay settings: name, serial number, whether time and channel name
 * are blended into the stream, and the masked areas.
 */
package com.Player.Source;

import java.util.Arrays;

public class VideoWidget {

	public String name = "";

	public String serialNo = "";                // 设备序列号

	public boolean timeEncodeBlend = false;          // 是否把时间戳叠加到视频码流

	public boolean titleEncodeBlend = false;         // 是否把通道名称叠加到视频码流

	public int	reservedCount = 0;

	public AreaHide areaHides[];   	            // 遮挡区域列表		

	@Override
	public String toString() {
		// reservedCount is left out of the text, and a null areaHides prints as null.
		return "TVideoWidget [sName=" + name + ", sSerialNo=" + serialNo
				+ ", timebIfEncodeBlend=" + timeEncodeBlend + ", titlebIfEncodeBlend="
				+ titleEncodeBlend + ", tAreaHides=" + Arrays.toString(areaHides)
				+ "]";
	}
	
}
