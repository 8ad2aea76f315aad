/*
 * Describes a media stream's video and audio properties: frame size, frame rate, bit rates,
 * codecs, audio channels and sample rate. It also holds the media time and a result code in iRet.
 */
package com.Player.Source;

import java.io.Serializable;

public class HlsMediaInfo implements Serializable {

	public boolean bHaveVideo;
	
	public boolean bHaveAudio;
	
	public int iVideoWidth;
	
	public int iVideoHeight;
	
	public int iVideoFrameRate;
	
	public int iVideoBitRate;
	
	public int iVideoCodecId;
	
	public int iAudioBitRate;
	
	public int iAudioCodecId;
	
	public int iAudioChNum;
	
	public int iAudioSampleRate;
	
	public int iMediaTime;
	
	public int iRet;
	
	public HlsMediaInfo() {}
}
