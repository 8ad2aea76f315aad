package com.Player.Source;

import com.Player.web.request.ConnectInfo;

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
		ConnectInfo params = ConnectInfo.changetoConnectInfo(connParams);
		info.pDevId = params.DevId;
		info.pAddress = params.DevIp;
		info.pDevUser = params.DevUserName;
		info.pDevPwd = params.DevUserPwd;
		info.dwVendorId = params.VendorId;
		info.devport = params.DevPort;
		info.iChNo = params.DevChNo;
		info.streamtype = params.DevStreamNo;
		return info;
	}
}
