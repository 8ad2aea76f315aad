/*
 * Loads a configuration file as text and pulls connection settings out of its XML. readFile
 * returns the text, and parseXml steps through the pull-parser events, passing each start tag to
 * readItem, which copies recognised attributes of Item tags into the public fields. An attribute
 * that never appears keeps its default, and when there are several Item tags the later values win:
 * server="a" followed by server="b" leaves server as b.
 */
package com.renlavel.main.entity;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;

public class DevConfigReader {
    public String server = "";
    public String port = "";
    public String username = "";
    public String password = "";
    public String domain = "";
    public String devUuid = "";
    public String information = "";
    /**
     * Holds the name of the latest start tag and is cleared again when a text event follows.
     */
    private String currentTag = null;
    public boolean remember = false;

    /**
     * Handles text events only by resetting currentTag, so the text itself is not stored anywhere.
     */
    public void onText(XmlPullParser parser) {
        parser.getText();
        currentTag = null;
    }

    /**
     * Sizes the buffer from available() on the freshly opened stream and decodes the bytes as
     * UTF-8. Any exception is printed, and the method then returns null instead of throwing.
     */
    public String readFile(String path) throws IOException {
        String str =null;
        try {  File file = new File(path);
            InputStream in = new FileInputStream(file);
            byte[] input = new byte[in.available()];  in.read(input); String text = new String(input,"UTF-8");
            str =text;
            in.close();  } catch (Exception e) {e.printStackTrace();
        }
        return str;
    }

    public void parseXml(String xml) {
        // getBytes uses the platform default charset, and a null xml throws here, outside the try
        // block.
        ByteArrayInputStream stream = new ByteArrayInputStream(xml.getBytes());
        boolean tag = true;
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(stream);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStreamReader);
            while (tag){
                int event = parser.next();
                switch (event){
                    case XmlPullParser.START_DOCUMENT:
                        String name = "起始节点：" + parser.getName();
                        continue;
                    case XmlPullParser.START_TAG:
                        readItem(parser);
                        break;
                    case XmlPullParser.TEXT:
                        onText(parser);
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        tag = false;
                        break;

                }

            }
            // The catch below swallows any parser error, so fields set before the error keep their
            // values.
            return;

        }catch (Exception e){

        }

    }
    public void readItem(XmlPullParser parser) throws Exception {
        this.currentTag = parser.getName();
        // Only tags named exactly Item are read. Attribute names are matched case-sensitively, so
        // devUUID fills devUuid and unknown names are ignored.
        if (this.currentTag.equals("Item")) {
            int count = parser.getAttributeCount();
            String name = "count" + count + "";
            int index = 0;
            while (index < count) {
                name = parser.getAttributeName(index);
                if (name.equals("server")) {
                    this.server = parser.getAttributeValue(index);
                } else if (name.equals("port")) {
                    this.port = parser.getAttributeValue(index);
                } else if (name.equals("username")) {
                    this.username = parser.getAttributeValue(index);
                } else if (name.equals("password")) {
                    this.password = parser.getAttributeValue(index);
                } else if (name.equals("domain")) {
                    this.domain = parser.getAttributeValue(index);
                } else if (name.equals("devUUID")) {
                    this.devUuid = parser.getAttributeValue(index);
                } else if (name.equals("information")) {
                    this.information = parser.getAttributeValue(index);
                } else if (name.equals("remember")) {
                    // The match ignores case, so "TRUE" gives true, while "yes" gives false.
                    this.remember = parser.getAttributeValue(index).equalsIgnoreCase("true");
                }
                ++index;
            }
        }
    }
       public void onEndTag(XmlPullParser parser) {
    }

}
