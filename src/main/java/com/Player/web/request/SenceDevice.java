/*
 * One device entry in a SenceRoom: a node_id, a umid and the per-channel node_states list.
 */
package com.Player.web.request;

import java.io.Serializable;
import java.util.List;

public class SenceDevice implements Serializable{
    public String node_id;
    public List<SenceDeviceChannel> node_states;
    public String umid;
}
