package com.Player.Source;

import java.io.Serializable;

public class TFileListNode implements Serializable {
	public String dwNodeId;
	public String dwParentNodeId;
	public int iNodeType;
	public int id_type;
	public String sDevId;
	public String sNodeName;
	public int iConnMode;
	public int usVendorId;
	public byte ucIfLongLat;
	public int dwLatitude;
	public int dwLongitude;
	public byte ucDevState;
	public byte ucIfPtz;
	public byte ucIfArming;
	public int iDevPopNum;
	public byte[] ucDevPopTable = new byte[128];
}
