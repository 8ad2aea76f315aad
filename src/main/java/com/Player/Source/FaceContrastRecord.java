/*
 * Holds one face comparison event as public fields. These are the snapshot and compared picture
 * names, the similarity, snap time and channel, and the list and entry that matched. It also has
 * face attributes such as age, gender, glasses, mask and emotion, plus temperature, name, and the
 * first and updated compare times. The empty constructor leaves every field at its default, so
 * callers fill the fields directly. FaceContrastRecordResponse carries these records in an array.
 */
package com.Player.Source;

import java.io.Serializable;

/**
 * 人脸对比记录
 */
public class FaceContrastRecord implements Serializable
{
	public String i_sBackPicName;		// background pic name
	public String i_sBodyPicName;		// body pic name
	
	public int sLibRowid;	 	  	    // 事件的唯一标识
	public float sLibSimilarity;  				// 相似度
	public String sLibSnapTime;     				// Shot snap time
	public int sLibChannelid;    					// Channel ID
	public int sLibMode;        					// 有效期模式
	public int sLibIndex;            				// 名单库编号
	public String sLibNumber;      				// 名单编号
	public String sLibNpicname;       				// 抓拍图片名
	public String sLibCpicname;       				// 对比图片名称
	public int sLibGuest;           				// 名单类型
	public int sLibAge;         					// 年龄
	public int sLibGender;      					// 性别
	public int sLibGlasses;    						// 眼镜
	public int sLibMask;        					// 口罩
	public int sLibRace;        					// 种族
	public int sLibEye;         					// 睁闭眼
	public int sLibAttractive;   					// 帅气度
	public int sLibEmotion;       					// 情绪
	public int sLibBeard;       					// 胡子
	public int res0;           						// 保留
	public float sTemperature;   					// 温度
	public String sName;         					// 名字
	public String sFirstCmpTime;   					// 首次对比时间
	public String sUpdateCmpTime;       			// 更新对比时间
	public int sSysListID;        					// 名单ID
	public int sSnapPicIndex;       				// 抓拍图片索引
	
	public FaceContrastRecord() {
		
	}
	
	@Override
	public String toString() {
		// The text stops at res0. The background and body picture names, temperature, name,
		// compare times, list ID and snap picture index are not shown.
		return "FaceContrastRecord [sLibRowid=" + sLibRowid
				+ ", sLibSimilarity=" + sLibSimilarity + ", sLibSnapTime="
				+ sLibSnapTime + ", sLibChannelid=" + sLibChannelid
				+ ", sLibMode=" + sLibMode + ", sLibIndex=" + sLibIndex
				+ ", sLibNumber=" + sLibNumber + ", sLibNpicname="
				+ sLibNpicname + ", sLibCpicname=" + sLibCpicname
				+ ", sLibGuest=" + sLibGuest + ", sLibAge=" + sLibAge
				+ ", sLibGender=" + sLibGender + ", sLibGlasses=" + sLibGlasses
				+ ", sLibMask=" + sLibMask + ", sLibRace=" + sLibRace
				+ ", sLibEye=" + sLibEye + ", sLibAttractive=" + sLibAttractive
				+ ", sLibEmotion=" + sLibEmotion + ", sLibBeard=" + sLibBeard
				+ ", res0=" + res0 + "]";
	}
}
