/*
 * Serializable holder for a single int Channel value.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;

public class DevChlidChannel implements Serializable {

    private static final long serialVersionUID = 6486412332232782850L;

    public int Channel;
}
