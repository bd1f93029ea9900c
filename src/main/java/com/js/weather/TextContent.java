package com.js.weather;

public final class TextContent extends BaseText {

	private String text;

	/**
	 * @return the text
	 */
	public String getText() {
		return this.text;
	}

	/**
	 * @param text
	 *            the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * When text is null, this takes the argument as is; otherwise it concatenates, so "ab" plus
	 * "c" gives "abc" and appending null gives "abnull".
	 */
	public void appendText(String text) {
		if(this.text == null){
			this.text = text;
		}else{
			this.text += text;
		}
	}
}
