/*
 * One shared device: connection mode and parameters, vendor and device type, its node and parent
 * node, the users on both sides of the share, and a list of rights as integers.
 */
package com.Player.web.response;

import java.io.Serializable;
import java.util.List;

public class ShareDeviceBean implements Serializable {

    public String dev_id;
    public int conn_mode;
    public String conn_params;
    public int vendor_id;
    public int dev_type;//设备类型
    public String node_id;
    public String node_name;
    public int node_type;//节点类型
    public String share_sou;//分享来源用户id
    public String share_to;//分享到用户id
    public int share_type;//分享类型
    public String parent_node_id;//设备父节点
    public List<Integer> dev_rights;// 设备权限列表

}
