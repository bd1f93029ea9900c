/*
 * Mutable holder for one message's columns; the constructor gives every field an empty or zero
 * value except type, which stays null.
 */
package com.ixralin.push;

public final class PushMessage {
	public int rowId;
	public String msgId;
	public String localId;
	public String type;
	public String summary;
	public String content;
	public String logo;
	public int status;
	public String title;
	
	public PushMessage() {
		rowId = 0;
		msgId = "";
		localId = "";
		status = 0;
		title = "";
		content = "";
		summary ="";
		logo = "";
	}
}
