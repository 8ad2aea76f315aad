/*
 * Wraps one device-tree node together with its connection details for playback. A node arrives in
 * one of three ways: as a copy through the TFileListNode constructor or hzts323setNode, as a new
 * node filled from a DevItemInfo by hzts323ChangeData, or as a bare named channel from
 * hzts323CreateSimplePlayNode. Most query methods read fields of node directly, so they throw
 * NullPointerException on an object made with the no-argument constructor until a node is set.
 */
package com.renlavel.main.entity;

import com.Player.Source.TFileListNode;
import com.Player.web.request.ConnectInfo;
import com.Player.web.response.DevItemInfo;
import app.player.CameraClient;

import java.io.Serializable;

public class Hzts323PlayNode implements Serializable {
    public int dev_stream_no;
    public int hzts323nodeState;
    public String hzts323route;
    public TFileListNode node = null;//设备树节点
    /**
     * Stays -1 until hzts323sethzts323level stores a value, because nothing in this class computes
     * it.
     */
    private int hzts323level = -1;
    private int hzts323childrenCount = 0;
    public boolean hzts323hasLat = false;
    public boolean hzts323hasLon = false;
    public boolean hzts323childrenHasLatLon = false;
    public boolean hzts323isDenfence = false;
    public boolean hzts323isSelectToPlay = false;
    public boolean hzts323isFavorite = false;
    public boolean hzts323isExanble = false;
    public boolean hzts323isPlayAll = false;
    public int hzts323selectState = 0;
    public String hzts323connecParams = null;
    public String hzts323umid = "";
    public String hzts323ip = "";
    public int hzts323port = 0;




    public String hzts323dev_user;
    public String hzts323dev_passaword;

    public int dev_ch_num;
    public int hzts323dev_ch_no;

    public boolean hzts323parentIsDvr;

    public Hzts323PlayNode(){

    }
    public boolean getChilderHasLatLon() {
        return hzts323childrenHasLatLon;
    }

    public int gethzts323childrenCount() {
        return hzts323childrenCount;
    }

    public int gethzts323level() {
        return hzts323level;
    }

    /**
     * Builds a fresh TFileListNode from the given one without touching this object; callers store
     * the result. Only the fields listed are copied, so others such as id_type keep the new node's
     * defaults.
     */
    public TFileListNode hzts323DeepCopy(TFileListNode node) {
        TFileListNode entity = new TFileListNode();
        entity.dwNodeId = node.dwNodeId;
        entity.dwParentNodeId = node.dwParentNodeId;
        entity.iNodeType = node.iNodeType;
        entity.sDevId = node.sDevId;
        entity.sNodeName = node.sNodeName;
        entity.ucIfLongLat = node.ucIfLongLat;
        entity.dwLatitude = node.dwLatitude;
        entity.dwLongitude = node.dwLongitude;
        entity.ucDevState = node.ucDevState;
        entity.ucIfPtz = node.ucIfPtz;
        entity.iDevPopNum = node.iDevPopNum;
        entity.ucIfArming = node.ucIfArming;
        entity.usVendorId = node.usVendorId;
        entity.iConnMode = node.iConnMode;

        // Copies only the first iDevPopNum entries of ucDevPopTable. The new node's table must
        // hold at least that many entries, or this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < node.iDevPopNum; i++) {
            entity.ucDevPopTable[i] = node.ucDevPopTable[i];
        }

        return entity;
    }

    public boolean hzts323HasLatLon() {
        // Only the value 1 counts as true, as in the other flag checks; 0, 2 or any other value
        // gives false.
        return (node.ucIfLongLat == 1) ? true : false;
    }

    /**
     * 判断设备是否有告警设防视频功能
     */
    public boolean hzts323IsAlarm() {
        return (node.ucIfArming == 1) ? true : false;
    }


    /**
     * 获取该节点是否为目录
     */
    public boolean hzts323IsDirectory() {
        return (node.iNodeType == 0);
    }

    /**
     * 获取该节点设备是否是dvr类型
     */
    public boolean hzts323IsDvr() {
        return (node.iNodeType == 1);
    }

    /**
     * 判断该设备是否支持告警设防功能
     */
    public boolean hzts323IsSupportDefence(CameraClient camera) {
        // Any positive count the client returns for this node and code counts as support, while
        // zero or a negative count means none.
        return (camera.getFileNodeCount(node, 65) > 0) ? true : false;
    }

    /**
     * 判断该设备是否支持云镜
     */
    public boolean hzts323IsSupportPtz(CameraClient camera) {

        return (camera.getFileNodeCount(node, 63) > 0) ? true : false;
    }


    /**
     * Returns the connection-parameter string set by hzts323ChangeData, not node.sDevId, so nodes
     * built any other way return null.
     */
    public String hzts323getDeviceId() {
        return hzts323connecParams;
    }

    /**
     * 获取设备的纬度坐标值
     */
    public long hzts323getLat() {
        return node.dwLatitude;
    }

    /**
     * 获取设备的经度坐标值
     */
    public long hzts323getLon() {
        return node.dwLongitude;
    }

    /**
     * 获取设备在目录或是设备树中的显示名称
     */
    public String hzts323getName() {
        return node.sNodeName;
    }

    public TFileListNode hzts323getNode() {
        return node;
    }

    /**
     * 获取设备在目录或是设备树中的父设备节点Id
     */
    public String hzts323getParentId() {
        return node.dwParentNodeId;
    }

    public String hzts323gethzts323route() {
        return hzts323route;
    }

    /**
     * 获取该节点是否为通道节点
     */
    public boolean hzts323isCamera() {
        return node.iNodeType == 2;
    }

    /**
     * 判断设备是否有告警设防视频功能
     */
    public boolean hzts323isDefence() {
        // Same test as hzts323IsAlarm.
        return node.ucIfArming == 1;
    }

    /**
     * 设备是否在线
     */
    public boolean hzts323isOnline() {
        return (node.ucDevState == 1) ? true : false;
    }

    /**
     * 设备是否支持云台功能
     */
    public boolean hzts323isPtz() {
        return node.ucIfPtz == 1;
    }

    public void hzts323setNode(TFileListNode node) {
        // Stores a copy, so later assignments to the caller's node fields do not show through this
        // object.
        this.node = hzts323DeepCopy(node);
    }

    public void hzts323sethzts323level(int hzts323level) {
        this.hzts323level = hzts323level;
    }

    public void hzts323sethzts323route(String hzts323route) {
        this.hzts323route = hzts323route;
    }

    public boolean ishzts323isSelectToPlay() {
        return hzts323isSelectToPlay;
    }

    public void sethzts323childrenCount(int hzts323childrenCount) {
        this.hzts323childrenCount = hzts323childrenCount;
    }

    public void sethzts323childrenHasLatLon(boolean hzts323childrenHasLatLon) {
        this.hzts323childrenHasLatLon = hzts323childrenHasLatLon;
    }

    public void sethzts323isSelectToPlay(boolean hzts323isSelectToPlay) {
        this.hzts323isSelectToPlay = hzts323isSelectToPlay;
    }

    public Hzts323PlayNode(TFileListNode node) {
        this.node = hzts323DeepCopy(node);
    }



    /**
     * Builds a play node from a server item. It copies the tree fields into a new node that is
     * stored directly without another copy, marks it online, and takes the user, password, channel
     * and stream numbers from the parsed conn_params.
     */
    public static Hzts323PlayNode hzts323ChangeData(DevItemInfo itemInfo) {
        Hzts323PlayNode playNode = new Hzts323PlayNode();
        TFileListNode node = new TFileListNode();
        node.dwNodeId       = itemInfo.node_id;
        node.dwParentNodeId = itemInfo.parent_node_id;
        node.iNodeType      = itemInfo.node_type;
        node.sDevId         = itemInfo.dev_id;
        node.sNodeName      = itemInfo.node_name;
        node.iConnMode      = itemInfo.conn_mode;
        // The (int) casts narrow latitude and longitude, so a fractional value is truncated toward
        // zero; for example, 31.9 becomes 31.
        node.dwLatitude     = (int)itemInfo.latitude;
        node.dwLongitude    = (int)itemInfo.longitude;
        // Forced to 1, so hzts323isOnline returns true for every node built here, whatever the
        // input.
        node.ucDevState     = 1;
        node.ucIfPtz        = itemInfo.is_ptz;
        node.ucIfArming     = itemInfo.is_arming;
        node.usVendorId     = itemInfo.vendor_id;
        playNode.node = node;

        String connect_Info = itemInfo.conn_params;
        playNode.hzts323connecParams = connect_Info;
        // id_type is set after the node was attached to playNode. Both refer to one object, so the
        // value still lands on playNode.node.
        node.id_type = itemInfo.id_type;
        playNode.hzts323umid = itemInfo.umid;
        playNode.hzts323ip = itemInfo.ip;
        playNode.hzts323port = itemInfo.port;
        ConnectInfo connect = ConnectInfo.changetoConnectInfo(connect_Info);
        playNode.hzts323dev_user = connect.DevUserName;
        playNode.hzts323dev_passaword = connect.DevUserPwd;
        playNode.dev_ch_num = connect.DevChNum;
        playNode.hzts323dev_ch_no = connect.DevChNo;
        playNode.dev_stream_no = connect.DevStreamNo;
        return playNode;
    }

    /**
     * Builds a placeholder channel node that carries only a name. Type 2 makes hzts323isCamera
     * true and hzts323isPlayAll is set, while every other field keeps its default.
     */
    public static Hzts323PlayNode hzts323CreateSimplePlayNode(String nodeName) {
        Hzts323PlayNode node = new Hzts323PlayNode();
        TFileListNode tNode = new TFileListNode();
        tNode.sNodeName = nodeName;
        node.hzts323isPlayAll = true;
        node.node = tNode;
        tNode.iNodeType = 2;

        return node;
    }
}
