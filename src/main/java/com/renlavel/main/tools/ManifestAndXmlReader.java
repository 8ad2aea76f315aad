/*
 * Reads configuration from two sources: a string meta-data entry in this app's own manifest,
 * looked up through PackageManager, and XML streams parsed with the standard DOM parser. One XML
 * reader pulls a single integer step from LocalConfig elements, and the other builds a list of
 * Hzts323MessageInfo records from Event elements. All methods are static and keep no state. The
 * XML readers close the given stream after a successful parse and return defaults rather than
 * throwing.
 */
package com.renlavel.main.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.renlavel.main.entity.Hzts323MessageInfo;

import java.io.FileInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ManifestAndXmlReader {
	
	/**
	 * Returns null in several cases: the context is null, the key is empty, no package manager or
	 * application info is available, the package lookup fails, no meta-data bundle exists, or the
	 * entry is not a String value (Bundle.getString does not convert numbers). The key must not be
	 * null, since equals is called on it.
	 */
	public static String readMetaDataString(Context context,String key){
		String result = null;
		if(context==null){
			return result;
		}
		if(key.equals("")){
			return result;
		}
		try {
			PackageManager pm = context.getPackageManager();
			if (pm == null)
				return result;
			ApplicationInfo appInfo = pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo == null)
				return result;
			if (appInfo.metaData != null) {
				result = appInfo.metaData.getString(key);
			}
		} catch (PackageManager.NameNotFoundException ne) {
			ne.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns 5 when there is no ptzStep, when the stream cannot be parsed, or as soon as a
	 * ptzStep's text is empty or not an integer. If several LocalConfig elements carry ptzStep,
	 * the last one wins; for values 3 then 8 the result is 8.
	 */
	public static int readPtzStepFromXml(FileInputStream inputStream) {
		int ptzStep = 5;
		Element root;
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();
			Document document = builder.parse(inputStream);
			root = document.getDocumentElement();
			// This matches LocalConfig elements at any depth below the root, but not the root
			// element itself.
			NodeList events = root.getElementsByTagName("LocalConfig");
			for (int i = 0; i < events.getLength(); i++) {
				Element event = (Element) events.item(i);
				NodeList eventProperties = event.getChildNodes();
				for (int j = 0; j < eventProperties.getLength(); j++) {
					Node propertyNode = eventProperties.item(j);
					// Child lists also contain whitespace text nodes between tags, so only element
					// nodes are cast and inspected.
					if (propertyNode.getNodeType() == Node.ELEMENT_NODE) {
						Element childNode = (Element) propertyNode;
						if ("ptzStep".equals(childNode.getNodeName())) {
							try {
								// An empty ptzStep element has no first child, so this throws and
								// the inner catch returns 5.
								ptzStep = Integer.parseInt(childNode
										.getFirstChild().getNodeValue());
							} catch (Exception e) {
								return 5;
							}
						}
					}
				}
			}
			inputStream.close();
			return ptzStep;
		} catch (Exception e) {
			ptzStep = 5;
		}
		return ptzStep;
	}
	
	/**
	 * Creates one record per Event element, in document order, even when the element has no
	 * recognised children. Unknown children are ignored, and absent ones leave the record's own
	 * defaults. If parsing fails, an empty list is returned, never null.
	 */
	public static ArrayList<Hzts323MessageInfo> readEventsFromXml(FileInputStream inputStream) {
		ArrayList<Hzts323MessageInfo> events = new ArrayList<Hzts323MessageInfo>();
		Element root;
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();
			Document document = builder.parse(inputStream);
			root = document.getDocumentElement();
			NodeList events323 = root.getElementsByTagName("Event");
			for (int i = 0; i < events323.getLength(); i++) {
				Hzts323MessageInfo event = new Hzts323MessageInfo();
				Element event323 =(Element)events323.item(i);
				NodeList eventProperties = event323.getChildNodes();
				for (int j = 0; j < eventProperties.getLength(); j++) {
					Node propertyNode=eventProperties.item(j);
					if (propertyNode.getNodeType() == Node.ELEMENT_NODE){
						Element childNode = (Element) propertyNode;
						// Each field has its own try/catch, so an empty element (no first child)
						// or unparsable text only falls back for that field: an empty string for
						// text fields, and -1 for Type.
						if ("Name".equals(childNode.getNodeName())) {
							try {
								event.sethzts323name(childNode.getFirstChild().getNodeValue());
							} catch (Exception e) {
								event.sethzts323name("");
							}
						}else if("Type".equals(childNode.getNodeName())){
							try {
								event.sethzts323type(Integer.parseInt(childNode.getFirstChild()
										.getNodeValue()));
							} catch (Exception e) {
								event.sethzts323type(-1);
							}
						}else if("Message".equals(childNode.getNodeName())){
							try {
								event.sethzts323message(childNode.getFirstChild()
										.getNodeValue());
							} catch (Exception e) {
								event.sethzts323message("");
							}
						}else if("Time".equals(childNode.getNodeName())){
							try {
								event.sethzts323time(childNode.getFirstChild()
										.getNodeValue());
							} catch (Exception e) {
								event.sethzts323time("");
							}
						}else if("ID".equals(childNode.getNodeName())){
							try {
								event.setId(childNode.getFirstChild()
										.getNodeValue());
							} catch (Exception e) {
								event.setId("");
							}
						}else if("AlarmId".equals(childNode.getNodeName())){
							try {
								event.sethzts323alarmId(childNode.getFirstChild()
										.getNodeValue());
							} catch (Exception e) {
								event.sethzts323alarmId("");
							}
						}else if("New".equals(childNode.getNodeName())){
							try {
								// Boolean.parseBoolean gives true only for "true" in any letter
								// case; any other text gives false without throwing.
								event.sethzts323(Boolean.parseBoolean(childNode.getFirstChild()
										.getNodeValue()));
							} catch (Exception e) {
								event.setId("");
							}
						}
					}
				}
				events.add(event);
			}
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return events;
	}

}
