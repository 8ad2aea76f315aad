/*
 * Holds a text string and an arbitrary tag object, both starting as empty strings rather than
 * null.
 */
package com.renlavel.main.customwidget;

/**
 * 记录数据的实体类
 */
public class TextTagHolder {
    private String text = "";
    private Object tag = "";
    public String getText() {
        return text;
    }
    public Object getTag() {
        return tag;
    }
    public void setText(String text) {
        this.text = text;
    }
    /**
     * 自定义对象
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

}
