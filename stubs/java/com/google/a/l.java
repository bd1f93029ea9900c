// Stand-in for the barcode capture library's decode result class com.google.a.l (not served by
// any registry): holds the text a decode produced.
package com.google.a;

public final class l {

	private final String text;

	public l(String text) {
		this.text = text;
	}

	/**
	 * @return the decoded text
	 */
	public String a() {
		return text;
	}
}
