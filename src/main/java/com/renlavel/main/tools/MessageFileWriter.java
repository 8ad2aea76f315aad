/*
 * Writes either a list of message records or a single int to a file path. It creates the file if
 * it is absent, replaces any existing content, and hands an OutputStreamWriter to MessageXmlWriter
 * for the formatting.
 */
package com.renlavel.main.tools;

import com.renlavel.main.entity.Hzts323MessageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

public class MessageFileWriter {
	/**
	 * @param filePath 文件地址
	 * @param messages 消息记录
	 * @return true:成功;false:失败
	 */
	public static boolean saveMessages(String filePath,
			List<Hzts323MessageInfo> messages) {
		// Returns whatever MessageXmlWriter.writeMessages reports, or false on any exception. The
		// finally block closes the writer whenever one was created, including after the return
		// inside the try.
		OutputStreamWriter writer = null;
		try {
			File file = new File(filePath);
			if (!file.exists())
				file.createNewFile();
			// Without an append flag, FileOutputStream truncates the file, so each save replaces
			// the whole previous content.
			FileOutputStream outputStream = new FileOutputStream(file);
			// No charset is given, so the platform default encoding is used.
			writer = new OutputStreamWriter(outputStream);
			return MessageXmlWriter.writeMessages(messages, writer);
		} catch (Exception e) {
			System.out.println("保存记录出错");
			e.printStackTrace();
		} finally {
			if (writer != null)
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return false;
	}
	
	/**
	 * Failures are only printed, so callers cannot tell whether the value was written.
	 */
	public static void saveIntValue(int value,String filePath){
		try {
			File file = new File(filePath);
			if (!file.exists())
				file.createNewFile();
			FileOutputStream outputStream = new FileOutputStream(file);
			OutputStreamWriter writer = new OutputStreamWriter(outputStream);
			MessageXmlWriter.writeIntValue(value, writer);
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
