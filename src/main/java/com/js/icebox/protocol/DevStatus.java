/*
 * A plain holder with no logic, whose public fields stay zero (and devId null) until the parser
 * sets them. The fault bits are grouped by the data byte they come from, one byte field per bit,
 * and only the bits declared here are kept.
 */
package com.js.icebox.protocol;

/**
 * 故障状态，由 IceBoxProtocol.parse 从故障查询的返回帧中解出。每个位为 0 或 1。
 */
public final class DevStatus {
    /**
     * 故障标志（命令字节的最高位）
     */
    public byte isFault;
    /**
     * 设备ID
     */
    public byte[] devId;

    /**
     * 故障字节0的各位（数据第12字节）
     */
    public byte errorByte0Bit0;
    public byte errorByte0Bit1;
    public byte errorByte0Bit2;
    public byte errorByte0Bit3;
    public byte errorByte0Bit4;
    public byte errorByte0Bit5;
    public byte errorByte0Bit6;
    public byte errorByte0Bit7;

    /**
     * 故障字节1的各位（数据第13字节）
     */
    public byte errorByte1Bit0;
    public byte errorByte1Bit1;
    public byte errorByte1Bit2;
    public byte errorByte1Bit3;
    public byte errorByte1Bit4;
    public byte errorByte1Bit5;
    public byte errorByte1Bit6;
    public byte errorByte1Bit7;

    /**
     * 故障字节2的各位（数据第14字节）
     */
    public byte errorByte2Bit0;
    public byte errorByte2Bit1;
    public byte errorByte2Bit2;
    public byte errorByte2Bit4;
    public byte errorByte2Bit5;

    /**
     * 故障字节3的各位（数据第15字节）
     */
    public byte errorByte3Bit4;
    public byte errorByte3Bit5;
    public byte errorByte3Bit6;

    public DevStatus() {

    }
}
