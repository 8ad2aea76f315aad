package com.Player.Source;

import java.io.Serializable;

public class TDevNodeInfor implements Serializable {
	public String pDevId;
	public String pAddress;
	public int devport;
	public String pDevUser;
	public String pDevPwd;
	public int dwVendorId;
	public int iChNo;
	public int streamtype;
	public int iConnMode;

	/**
	 * 由节点的连接参数串 (VendorId=..,DevId=..,DevIp=..,DevPort=..,DevUserName=..,DevUserPwd=..,DevChNo=..,DevStreamNo=..) 得到设备节点信息
	 */
	public static TDevNodeInfor changeToTDevNodeInfor(String connParams, int connMode) {
		TDevNodeInfor info = new TDevNodeInfor();
		info.iConnMode = connMode;
		if (connParams == null) {
			return info;
		}
		for (String item : connParams.split(",")) {
			int i = item.indexOf('=');
			if (i < 0) {
				continue;
			}
			String key = item.substring(0, i).trim();
			String value = item.substring(i + 1).trim();
			try {
				if (key.equals("DevId")) {
					info.pDevId = value;
				} else if (key.equals("DevIp")) {
					info.pAddress = value;
				} else if (key.equals("DevUserName")) {
					info.pDevUser = value;
				} else if (key.equals("DevUserPwd")) {
					info.pDevPwd = value;
				} else if (key.equals("VendorId")) {
					info.dwVendorId = Integer.parseInt(value);
				} else if (key.equals("DevPort")) {
					info.devport = Integer.parseInt(value);
				} else if (key.equals("DevChNo")) {
					info.iChNo = Integer.parseInt(value);
				} else if (key.equals("DevStreamNo")) {
					info.streamtype = Integer.parseInt(value);
				}
			} catch (NumberFormatException e) {
			}
		}
		return info;
	}
}
