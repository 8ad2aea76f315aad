/*
 * Describes one device as plain public fields. They cover its type, version, model, name, MAC
 * address and serial number, and how many video, audio, PTZ, alarm input and alarm output
 * channels, disks and network protocols it has. A flag records zero-channel support.
 */
package com.Player.Source;

import java.io.Serializable;

public class DevInfo  implements Serializable {
	public int usDevVerNo;  // 设备版本编号
	public String sDevType;		  // 设备类型
	public String sDevVer;				  //设备版本号
	public String sDevModel;              // 设备模式
	public String sDeviceName;			  //设备名称
	public String sMacAddr;               // 设备的MAC地址
	public String sSerialNumber;		  // 设备序列号
	public int iVideoChNum;               // 设备的视频通道数量
	public int iAudioChNum;               // 设备的音频通道数量
	public int iPtzChNum;                 // 设备的云台通道数量
	public int iAlarmInputNum;            // 设备的告警输入数量
	public int iAlarmOutputNum;           // 设备的告警输出数量
	public int iDiskNum;                  // 硬盘数
	public int iSubProtoNum;              // 设备支持的网络协议个数
	public boolean bIfSupportZeroChannel;
	
	@Override
	public String toString() {
		// The text lists every field under its own name except usDevVerNo, which is left out.
		return "DevInfo [sDevType=" + sDevType + ", sDevVer=" + sDevVer
				+ ", sDevModel=" + sDevModel + ", sDeviceName=" + sDeviceName
				+ ", sMacAddr=" + sMacAddr + ", sSerialNumber="
				+ sSerialNumber + ", iVideoChNum=" + iVideoChNum
				+ ", iAudioChNum=" + iAudioChNum + ", iPtzChNum=" + iPtzChNum
				+ ", iAlarmInputNum=" + iAlarmInputNum + ", iAlarmOutputNum="
				+ iAlarmOutputNum + ", iDiskNum=" + iDiskNum
				+ ", iSubProtoNum=" + iSubProtoNum + ", bIfSupportZeroChannel="
				+ bIfSupportZeroChannel + "]";
	}

	
}
