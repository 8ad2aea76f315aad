/*
 * Records one share of a node to another user, with the share time kept as text.
 */
package com.Player.web.response;

import java.io.Serializable;

public class DevShareInfo implements Serializable {

    public String node_id;

    public String to_userid;

    public String share_time;

}
