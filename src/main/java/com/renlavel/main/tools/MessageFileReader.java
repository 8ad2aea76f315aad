package com.renlavel.main.tools;

import com.renlavel.main.entity.Hzts323MessageInfo;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class MessageFileReader {
	/**
	 * 读回 MessageFileWriter 保存的消息记录
	 *
	 * @param filePath 文件地址
	 * @return 消息记录, 文件不存在或读不出时为空表
	 */
	public static ArrayList<Hzts323MessageInfo> readMessages(String filePath) {
		File file = new File(filePath);
		if (!file.isFile())
			return new ArrayList<Hzts323MessageInfo>();
		try {
			return ManifestAndXmlReader.readEventsFromXml(new FileInputStream(file));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<Hzts323MessageInfo>();
	}
}
