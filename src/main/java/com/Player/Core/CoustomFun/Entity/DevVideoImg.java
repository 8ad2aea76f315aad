/*
 * Serializable per-channel image settings: brightness, contrast, saturation and hue as plain ints.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;

public class DevVideoImg implements Serializable {
	private static final long serialVersionUID = 6486412332232782850L;
	public int Channel;
	public int Brightness;
	public int Contrast;
	public int Saturation;
	public int Hue;
}
