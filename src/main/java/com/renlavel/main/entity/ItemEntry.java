/*
 * Holds a list entry's title, kind, subtitle, count and extra text, with plain getters and
 * setters.
 */
package com.renlavel.main.entity;

public class ItemEntry {
	/**
	 * The fields are package-private, so classes in this package can read them without the
	 * getters.
	 */
	String title = "";
	String subtitle = "";
	int count;
	int kind;
	String extra;

	public ItemEntry(String title, int kind, String subtitle, int count, String extra) {
		this.title = title;
		this.kind = kind;
		this.subtitle = subtitle;
		this.count = count;
		this.extra = extra;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public int getCount() {
		return count;
	}

	public int getKind() {
		return kind;
	}

	public String getTitle() {
		return title;
	}

	public String getExtra() {
		return extra;
	}

	public void setSubtitle(String sub) {
		this.subtitle = sub;
	}

	public void setCount(int d) {
		this.count = d;
	}

	public void setKind(int k) {
		this.kind = k;
	}

	public void setTitle(String t) {
		this.title = t;
	}

	public void setExtra(String e) {
		this.extra = e;
	}

	/**
	 * Sets only title and kind, so subtitle keeps its initial value, count stays 0 and extra stays
	 * null.
	 */
	public ItemEntry(String title, int kind) {
		this.title = title;
		this.kind = kind;
	}
}
