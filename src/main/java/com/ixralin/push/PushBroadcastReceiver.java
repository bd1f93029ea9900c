/*
 * Turns a push broadcast into a stored message. onReceive reads the XML payload from the "extra"
 * extra and an id from "localId", and parses the payload with parseMessage. It skips the message
 * if one with the same non-empty msgId is already stored. Otherwise it inserts the message into
 * the message table with Status 0, the value the list screen treats as unread. Any failure drops
 * the message and leaves the database closed.
 */
package com.ixralin.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//broadcast receiver for push messages
public class PushBroadcastReceiver extends BroadcastReceiver
{
	static String cachedText = "";

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		//receive push data from broadcast
		String strExtra = intent.getStringExtra("extra");
		String strLocalId = intent.getStringExtra("localId");
		// An absent or empty payload ends the broadcast with nothing stored.
		if(null == strExtra || strExtra.length() == 0)
		{
			return;
		}
		
		PushMessage message = parseMessage(strExtra);
		if(null == message)
		{
			return;
		}
		// A missing localId is stored as an empty string; removeMessage and markAsRead look
		// messages up by this value.
		message.localId = strLocalId == null ? "" : strLocalId;
		//writeToDB
		SQLiteDatabase db = null;
		try 
		{
			db = PushDatabase.openDatabase(context);
			if(db != null)
			{
				//check if the message is repeated
				if(null != message.msgId && message.msgId.length() > 0)
				{
					if(PushDatabase.hasMessage(db,message.msgId))
					{
						// A return inside try still runs the finally block, so the database is
						// closed on this path too.
						return;
					}
				}
				// if the table not exist,create it
				if(PushDatabase
						.execSql(db,
								"CREATE TABLE IF NOT EXISTS message(_id INTEGER PRIMARY KEY, msgId TEXT ,localId TEXT,Title TEXT ,"+
								"Abstract TEXT,Content TEXT,Logo TEXT,Type TEXT,Status INTEGER)"))
				{
					//insert the message to db
					db.execSQL("INSERT INTO message(msgId,localId,Title,Abstract,Content,Type,Status,Logo)" +
							"VALUES(?,?,?,?,?,?,0,?)",
							new Object[] {
								String.valueOf(message.msgId),
								String.valueOf(message.localId),
								String.valueOf(message.title),
								String.valueOf(message.summary),
								String.valueOf(message.content),
								String.valueOf(message.type),
								String.valueOf(message.logo)
							}
							);
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
			if(null != db)
			{
				db.close();
			}
		}
	}

	/*
	message format: a root element with a msgId attribute and
	title/abstract/content children (or t/a/c)
	*/
	
	public static PushMessage parseMessage(String strMsg)
    {
    	//create message
		org.w3c.dom.Document doc = null;
		org.w3c.dom.Element root = null;
		
        // A new factory is made on every call, and the doctype feature is set on it before
        // newDocumentBuilder so the builder uses it.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try
        {
        	//reject documents with a DOCTYPE so no external entities are resolved
        	dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        }
        catch (ParserConfigurationException e)
        {
        	//the parser does not support this feature
        }
        
        try 
        {
        	PushMessage msg;
        	DocumentBuilder db = dbf.newDocumentBuilder();
			// The payload string is encoded as UTF-8 bytes for the parser.
			byte[] buf = strMsg.getBytes("utf-8");
        	ByteArrayInputStream is = new ByteArrayInputStream(buf, 0, buf.length);
            try
            {
            	// A parse error leaves doc null, which makes the method return null below.
            	doc = db.parse(is);
            }
            catch (Exception e) 
            {
            	e.toString();
            }
            
            is.close();
            
            if(doc == null)
            {
            	return null;
            }
            
            root = doc.getDocumentElement();
            if(root == null)
            {
            	return null;
            }
            
            NodeList nl = root.getChildNodes();
            if(nl == null)
            {
            	return null;
            }
            
            msg = new PushMessage();
            Element elem;
            // DOM getAttribute returns an empty string, not null, when the root has no msgId.
            msg.msgId = root.getAttribute("msgId");
            // Only direct children of the root are read. A repeated tag overwrites the earlier
            // value, so <t>A</t><t>B</t> leaves title "B".
            for(int i=0; i < nl.getLength(); i++)
            {
                Node node = nl.item(i);
                if(node == null)
                {
                	continue;
                }
                
                String nodeName = node.getNodeName();
                // Text, whitespace and comment nodes between the tags are skipped.
                if (node.getNodeType() == Node.ELEMENT_NODE) 
                {
               		if( nodeName.compareTo("title") == 0 
               		||	nodeName.compareTo("t") == 0
               		)
                	{
               			msg.title = node.getTextContent();           			
                	}
    				else if( nodeName.compareTo("abstract") == 0
    					||	nodeName.compareTo("a") == 0
    					)	
                	{
    					msg.summary = node.getTextContent();               		
                	}
    				else if( nodeName.compareTo("content") == 0
        					||	nodeName.compareTo("c") == 0
        					)	
                	{
    					// Type and logo come only from attributes of the content element; the
    					// short name wins when both are present, so <c t="2" type="3"> gives type
    					// "2".
    					msg.content = node.getTextContent();
                		elem = ((Element)node);
                		if(elem.hasAttribute("t"))
                		{
                			msg.type = elem.getAttribute("t");
                		}
                		else
                		{
                			msg.type = elem.getAttribute("type");	                			
                		}
                		
                		if(elem.hasAttribute("l"))
                		{
                			msg.logo = elem.getAttribute("l");
                		}
                		else
                		{
                			msg.logo = elem.getAttribute("logo");	                			
                		}
                	}
                }
            }
            
            // These four fields default to empty strings, while title and summary stay null when
            // their tags are absent.
            if(msg.msgId == null)
            {
                msg.msgId = "";
            }
            if(msg.logo == null)
            {
                msg.logo = "";
            }
            
            if(msg.type == null)
            {
                msg.type = "";	
            }
            
            if(msg.content == null)
            {
            	msg.content = "";
            }
            
            return msg;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
    	return null;
    }
}
