package com.renlavel.main.tools;

import android.util.Xml;

import com.renlavel.main.entity.Hzts323MessageInfo;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

/**
 * 写出 ManifestAndXmlReader 读回的 xml: 消息为 <Events><Event><Name/>..</Event></Events>,
 * 整数设置为 <Config><LocalConfig><ptzStep/></LocalConfig></Config>
 */
public class MessageXmlWriter {

	public static boolean writeMessages(List<Hzts323MessageInfo> messages, Writer writer) throws IOException {
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", true);
		serializer.startTag(null, "Events");
		for (Hzts323MessageInfo info : messages) {
			serializer.startTag(null, "Event");
			writeTag(serializer, "Name", info.gethzts323name());
			writeTag(serializer, "Type", String.valueOf(info.gethzts323type()));
			writeTag(serializer, "Message", info.gethzts323message());
			writeTag(serializer, "Time", info.gethzts323time());
			writeTag(serializer, "ID", info.getId());
			writeTag(serializer, "AlarmId", info.gethzts323alarmId());
			writeTag(serializer, "New", String.valueOf(info.ishzts323()));
			serializer.endTag(null, "Event");
		}
		serializer.endTag(null, "Events");
		serializer.endDocument();
		writer.flush();
		return true;
	}

	public static void writeIntValue(int value, Writer writer) throws IOException {
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", true);
		serializer.startTag(null, "Config");
		serializer.startTag(null, "LocalConfig");
		writeTag(serializer, "ptzStep", String.valueOf(value));
		serializer.endTag(null, "LocalConfig");
		serializer.endTag(null, "Config");
		serializer.endDocument();
		writer.flush();
	}

	private static void writeTag(XmlSerializer serializer, String name, String value) throws IOException {
		serializer.startTag(null, name);
		serializer.text(value == null ? "" : value);
		serializer.endTag(null, name);
	}
}
