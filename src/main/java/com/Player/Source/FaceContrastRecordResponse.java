/*
 * Holds one page of face comparison results with a status, the total and page counts, and the
 * records.
 */
package com.Player.Source;

public class FaceContrastRecordResponse {

	public int status;
	public int totalCount;   // 记录总数
	public int count;        // 本页记录数	
	public FaceContrastRecord[] records;  // 人脸对比记录
	
}
