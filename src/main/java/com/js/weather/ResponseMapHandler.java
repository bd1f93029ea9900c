/*
 * Collects a SAX response into a flat HashMap. The response element's errCode goes in as an
 * Integer, each attribute of items goes under "items_" plus its name, and each item element
 * becomes its own attribute map, appended to a list under "items". A map passed to the constructor
 * is filled in place, so the caller reads the results from it; without one, startDocument creates
 * a new map.
 */
package com.js.weather;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class ResponseMapHandler extends DefaultHandler {

	private HashMap values = null;

	public ResponseMapHandler(){
		
	}
	
	public ResponseMapHandler(HashMap map){
		this.values = map;
	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
	}

	@Override
	public void endDocument() {
		System.out.println("======end=========");
	}

	/* 读到Element 结束标签时触发 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		localName.equals("string");
	}

	@Override
	public void startDocument() {
		// A supplied map is kept, so a second parse with the same map adds to its earlier entries
		// and overwrites them.
		if(values == null){
			this.values = new HashMap();
		}
		System.out.println("======begin=========");
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		if (localName.equalsIgnoreCase("response")) {
			// Integer.parseInt throws NumberFormatException when errCode is missing or is not a
			// decimal integer, and that ends the parse.
			this.values.put("errCode", Integer.parseInt(attributes.getValue("errCode")));
		}else if (localName.equalsIgnoreCase("items")) {
			int count =attributes.getLength();
			// Walks the attribute indexes from getLength()-1 down to 0; the order does not matter,
			// because attribute names are unique keys.
			for(;--count>=0;){
				this.values.put("items_"+attributes.getQName(count), attributes.getValue(count));
			}
		} else if (localName.equalsIgnoreCase("item")) {
			List items = null;
			// The list is created on the first item; later items append to it in document order,
			// and an existing "items" value must be an ArrayList.
			if(!this.values.containsKey("items")){
				items = new ArrayList();
				this.values.put("items", items);
			}else{
				items = (ArrayList)this.values.get("items");
			}
			
			HashMap item = new HashMap();
			int count =attributes.getLength();
			for(;--count>=0;){
				item.put(attributes.getQName(count), attributes.getValue(count));
			}
			items.add(item);
		}

		super.startElement(uri, localName, qName, attributes);
	}

}
