/*
 * Carries one device state between the app and the frame codec. IceBoxProtocol.parseDevInfo fills
 * it from a received frame, build reads it to pack a set request, and describe joins selected
 * fields into one text line. Flag fields hold 0 or 1, temperature fields hold small signed values,
 * and devId holds the raw ID bytes copied into or out of each frame.
 */
package com.js.icebox.protocol;

public final class DevInfo {
    /**
     * Filled from the top bit of the command byte, not from a payload bit.
     */
    public byte isFault;
    /**
     * 速冷
     */
    public byte suLeng;
    /**
     * 速冻
     */
    public byte suDong;
    /**
     * 智能模式
     */
    public byte zhiNeng;
    /**
     * 冷藏室风扇
     */
    public byte fanBit;
    /**
     * 定时除霜
     */
    public byte defrostBit;
    /**
     * 照明灯：0-关，1-开；
     */
    public byte lightBit;
    /**
     * 门开报警
     */
    public byte doorBit;
    /**
     * 开关机0关机，1-开机；
     */
    public byte powerBit;
    public DevInfo() {

    }

    /**
     * Low nibble of payload byte 13, in the range 0..15.
     */
    public byte lengCangTempSet;// #Cold Compart

    /**
     * Decoded as -(12 + high nibble), so a nibble of 6 reads as -18.
     */
    public byte lengDongTempSet;// #freezing temp

    public byte modeByte;

    public byte speedByte;

    public byte lengCangRoomClose;

    public byte zhiBingJiClose;
    public byte lockBit;// 童锁

    /**
     * 蜂鸣器关闭。是否设置报警音
     */
    public byte alarmBit;

    public byte lengDongRoomClose;

    public byte hours48SuDong;

    public byte leiDaMode;

    public byte chuLu;
    public byte jiaShi;
    public byte jieDong;
    
    /**
     * Computed as (unsigned byte - 100) / 2 with truncation, so a raw 130 gives 15.
     */
    public byte lengDongRoomRealTemp;

    public byte lengCangRoomRealTemp;

    public byte[] reserved = new byte[31];
    /**
     * Replaced by parse and by setDevId; its length becomes the ID length written into built
     * frames.
     */
    public byte[] devId = new byte[32];



    public final String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append("devID=").append(new String(devId)).append("isFault=").append(isFault).append(",suLeng=").append(suLeng)
                .append(",suDong=").append(suDong).append(",zhiNeng=").append(zhiNeng).append(",leiDaMode=")
                .append(leiDaMode).append(",lengCangTempSet=").append(lengCangTempSet).append(",lengDongTempSet=")
                .append(lengDongTempSet).append(",lengCangRoomClose=").append(lengCangRoomClose)
                .append(",zhiBingJiClose=").append(zhiBingJiClose).append(",lengDongRoomClose=")
                .append(lengDongRoomClose).append(",Hours48SuDong=").append(hours48SuDong).append(",leiDaMode=")
                .append(leiDaMode).append(",chuLu=").append(chuLu).append(",jiaShi=").append(jiaShi)
                .append(",lengCangRoomRealTemp=").append(lengCangRoomRealTemp).append(",lengDongRoomRealTemp=")
                .append(lengDongRoomRealTemp).append(",jieDong=").append(jieDong);

        return sb.toString();
    }
    
    public final void setDevId(String id) {
        devId = id.trim().getBytes();
    }
}
