/*
 * Output of parse: the decoded devInfo or status, plus the command.
 */
package com.js.icebox.protocol;

/**
 * 解析结果
 * 
 */
public final class ParseResult {

    public DevInfo devInfo;
    public DevStatus status;
    public int msgCmd;
}
