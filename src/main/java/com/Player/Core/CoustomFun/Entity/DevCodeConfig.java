/*
 * Serializable holder of encoding settings, with no logic. Each video and audio setting comes as
 * an M_ and S_ pair of public fields, alongside two resolution lists and channel fields.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;
import java.util.List;

public class DevCodeConfig implements Serializable{

	/**
	 * This serialVersionUID is shared by most entity classes here; changing it makes earlier
	 * serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 6486412332232782850L;

	public int M_Video_Resolution;
	public int S_Video_Resolution;
	public int M_Video_MaxFrameRate;
	public int S_Video_MaxFrameRate;
	public int M_Video_BitRateControl;
	public int S_Video_BitRateControl;
	public int M_Video_Quality;
	public int S_Video_Quality;
	public int M_Video_FrameRate;
	public int S_Video_FrameRate;
	public int M_Video_BitRate;
	public int S_Video_BitRate;
	public int M_Video_GOP;
	public int S_Video_GOP;
	/**
	 * Neither list is initialized here, so both stay null until assigned.
	 */
	public List<Integer> M_Resolution_List;
	public List<Integer> S_Resolution_List;
	public int M_Video_CodecId;
	public int S_Video_CodecId;
	public int M_Audio_CodecId;
	public int S_Audio_CodecId;
	public int M_Audio_BitRate;
	public int S_Audio_BitRate;
	public int M_Audio_SampleRate;
	public int S_Audio_SampleRate;
	public int M_Audio_Enable;
	public int S_Audio_Enable;
	public int Channel;
	public int Chan_Num;

}
