/*
 * Message kinds that build switches on; the type and command bytes come from each case, not from
 * code.
 */
package com.js.icebox.protocol;

/**
 * 协议类型
 * 
 */
public enum MessageType {
    /**
     * 未知类型
     */
    MPT_UNKNOWN((byte)0),
    /**
     * 查询信息
     */
    MPT_GET_INFO((byte)1),
    /**
     * 设置信息
     */
    MPT_SET_INFO((byte)2),
    /**
     * 查询错误状态
     */
    MPT_QUERY_ERR_STATUS((byte)3),
    MPT_MAXCNT((byte)4);

    byte code;

    private MessageType(byte code) {
        this.code = code;
    }

}
