/*
 * Holds the raw key-to-string map that handlers fill and every Values getter reads.
 */
package com.js.weather;

import java.util.HashMap;

/**
 * ElementValuesHandler解析得到的值：键为报文头的属性名、节点名或“节点名_属性名”，
 * 各文档的Values按本文档的键取值。
 */
public class DocumentValues {
	final HashMap values = new HashMap();
}
