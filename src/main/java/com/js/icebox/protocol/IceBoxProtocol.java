/*
 * Converts between DevInfo/DevStatus objects and Base64 text frames. A frame has a 10-byte outer
 * header (fixed bytes 0-6, the ID length at byte 7, a length at byte 8 and 0xA1 at byte 9), then
 * the device ID, then an inner packet. The inner packet opens with sync byte 0xAA, holds its type
 * at inner offset 9, its command at offset 10 and its payload from offset 12, and checksums close
 * both layers. build packs a get, set or error-query request; parse checks length, checksums and
 * sync, then passes the payload to parseDevInfo or parseErrorStatus by type and command. No state
 * is kept between calls.
 */
package com.js.icebox.protocol;

import android.util.Log;

import com.js.utility.Base64Encoder;

/**
 * 冰箱协议封装
 * 
 * 
 */
public final class IceBoxProtocol {

    /**
     * Values for the single-bit DevInfo flags, which parse and build treat as 0 or 1.
     */
    public static byte STATE_OFF = 0;
    public static byte STATE_ON = 1;

    /**
     * Maps a sign-extended byte to 0..255: (byte)0xAA arrives as -86 and returns 170. This is why
     * every comparison with 170, 130 or 131 goes through it.
     */
    private static int toUnsigned(int b) {
        if(b < 0) {
            b = 0xFF & b;
        }
        return b;
    }

    /**
     * Returns a result holding devInfo or status only for a recognised type/command pair; every
     * other path gives a ParseResult with both null and msgCmd 0, or with only msgCmd set.
     */
    public static ParseResult parse(String iceBoxBase) {
        ParseResult result = null;
        try {
            // Spaces are stripped before Base64 decoding; a null input throws here, lands in the
            // catch and yields an empty result.
            iceBoxBase = iceBoxBase.replaceAll(" ", "");
            Log.d("", "ICEBoxBase hex data=" + iceBoxBase);
            byte[] srcBuf = Base64Encoder.decode(iceBoxBase.toCharArray());

            result = new ParseResult();
            if(null == srcBuf) {
                return result;
            }
            int len = srcBuf.length;
            // Buffers under 10 bytes skip all checks and return the empty result created above.
            if(10 <= len) {
                // 通信长度
                int idLen = srcBuf[7];
                // 数据部分的长度
                int datalen = srcBuf[8];
                int msgtype = MessageType.MPT_UNKNOWN.code;
                // The buffer must hold idLen + 11 + datalen bytes: with idLen 8 and datalen 22,
                // that is at least 41.
                if(idLen + 11 + datalen > len) {
                    Log.d("", "byte data length too small.");
                    return result;
                }
                // The inner packet starts at 10+idLen. Its checksum covers datalen-2 bytes after
                // the sync byte and is compared with the byte at 10+idLen+datalen-1; with idLen 8
                // and datalen 22, that is 20 bytes from index 19 checked against index 39.
                int ckSum1 = toUnsigned(Checksum.calculate(srcBuf, 10 + idLen + 1, datalen - 2));
                // A mismatch is only logged; parsing continues either way.
                if(toUnsigned(srcBuf[10 + idLen + datalen - 1]) != ckSum1) {
                    Log.d("", "ckSum error [" + srcBuf[10 + idLen + datalen - 1] + "," + ckSum1 + "]");
                }
                // Called with the buffer and 10+idLen+datalen, and compared with the byte at that
                // index (index 40 in the example above); a mismatch is again only logged.
                int ckSum2 = toUnsigned(Checksum.calculate(srcBuf, 10 + idLen + datalen));
                if(toUnsigned(srcBuf[10 + idLen + datalen]) != ckSum2) {
                    Log.d("",
                            "ckSum error [" + srcBuf[10 + idLen + datalen] + "," + ckSum2 + "]");
                }

                // 170 is the 0xAA sync byte that build writes at the same inner offset 0.
                if(170 == toUnsigned(srcBuf[10 + idLen + 0])) {
                    // 数据正常了
                } else {
                    Log.d("", "sync head error " + srcBuf[10 + idLen + 0]);
                }
                 // Type and command sit at inner offsets 9 and 10, the same places build writes
                 // them.
                 msgtype = toUnsigned(srcBuf[10 + idLen + 9]);
                int msgcmd = toUnsigned(srcBuf[10 + idLen + 10] & 0x7f); // 查询设置
                // On the signed byte, >> sign-extends, but & 1 keeps just the top bit: 0x81 gives
                // control 1 and msgcmd 1.
                int control = srcBuf[10 + idLen + 10] >> 7 & 0x0001; // control

                Log.d("", "msgcmd=" + msgcmd);

                result.msgCmd = msgcmd;
                Log.d("", "[msgtype =" + msgtype + ", msgcmd = " + msgcmd + "]");

                // 130 (0x82) and 131 (0x83) are the 0x02 and 0x03 types build writes, with the top
                // bit set. Type 130 with command 1 mirrors a set, 131 with 2 a get, and 131 with 3
                // an error query; any other pair falls through with only msgCmd filled.
                if((130 == msgtype && 1 == msgcmd) || 131 == msgtype && 2 == msgcmd) {
                    return parseDevInfo(srcBuf, msgtype, msgcmd, idLen, control);

                } else if(131 == msgtype && 3 == msgcmd) {
                    // 查询错误状态
                    return parseErrorStatus(srcBuf, msgtype, msgcmd, idLen, control);
                }
                
            }
        } catch(Exception e) {
            // Any exception, including an index error on a payload shorter than the fields read
            // below, discards the partial result and returns a fresh empty one.
            Log.d("", "ICEBoxBase is null");
            result = new ParseResult();
        }
        return result;
    }
    
    /**
     * Unpacks the error bitmap in payload bytes 12-15 into one 0/1 field per bit. It takes all
     * bits of bytes 12 and 13, bits 0-2, 4 and 5 of byte 14, and bits 4-6 of byte 15.
     */
    private static ParseResult parseErrorStatus(byte[] srcBuf, int msgtype, int msgcmd, int IdLen,
            int control_flag) {
        ParseResult result = new ParseResult();
        result.msgCmd = msgcmd;
        DevStatus status = result.status = new DevStatus();

        // The ID is copied out of outer bytes 10..10+IdLen-1, so status.devId is exactly IdLen
        // bytes long.
        byte[] errorStatus = new byte[IdLen];
        System.arraycopy(srcBuf, 10, errorStatus, 0, IdLen);

        status.devId = errorStatus;
        status.isFault = (byte)control_flag;
        // Bit n of a byte is (byte >> n) & 1: a raw 0x05 sets the bit-0 and bit-2 fields to 1 and
        // the rest to 0.
        status.errorByte0Bit0 = (byte)(srcBuf[10 + IdLen + 12] >> 0 & 0x0001);
        status.errorByte0Bit1 = (byte)(srcBuf[10 + IdLen + 12] >> 1 & 0x0001);
        status.errorByte0Bit2 = (byte)(srcBuf[10 + IdLen + 12] >> 2 & 0x0001);
        status.errorByte0Bit3 = (byte)(srcBuf[10 + IdLen + 12] >> 3 & 0x0001);
        status.errorByte0Bit4 = (byte)(srcBuf[10 + IdLen + 12] >> 4 & 0x0001);
        status.errorByte0Bit5 = (byte)(srcBuf[10 + IdLen + 12] >> 5 & 0x0001);
        status.errorByte0Bit6 = (byte)(srcBuf[10 + IdLen + 12] >> 6 & 0x0001);
        status.errorByte0Bit7 = (byte)(srcBuf[10 + IdLen + 12] >> 7 & 0x0001);
        status.errorByte1Bit0 = (byte)(srcBuf[10 + IdLen + 13] >> 0 & 0x0001);
        status.errorByte1Bit1 = (byte)(srcBuf[10 + IdLen + 13] >> 1 & 0x0001);
        status.errorByte1Bit2 = (byte)(srcBuf[10 + IdLen + 13] >> 2 & 0x0001);
        status.errorByte1Bit3 = (byte)(srcBuf[10 + IdLen + 13] >> 3 & 0x0001);
        status.errorByte1Bit4 = (byte)(srcBuf[10 + IdLen + 13] >> 4 & 0x0001);
        status.errorByte1Bit5 = (byte)(srcBuf[10 + IdLen + 13] >> 5 & 0x0001);
        status.errorByte1Bit6 = (byte)(srcBuf[10 + IdLen + 13] >> 6 & 0x0001);
        status.errorByte1Bit7 = (byte)(srcBuf[10 + IdLen + 13] >> 7 & 0x0001);
        status.errorByte2Bit0 = (byte)(srcBuf[10 + IdLen + 14] >> 0 & 0x0001);
        status.errorByte2Bit1 = (byte)(srcBuf[10 + IdLen + 14] >> 1 & 0x0001);
        status.errorByte2Bit2 = (byte)(srcBuf[10 + IdLen + 14] >> 2 & 0x0001);
        status.errorByte2Bit4 = (byte)(srcBuf[10 + IdLen + 14] >> 4 & 0x0001);
        status.errorByte2Bit5 = (byte)(srcBuf[10 + IdLen + 14] >> 5 & 0x0001);
        // Byte 15 contributes only bits 4, 5 and 6.
        status.errorByte3Bit4 = (byte)(srcBuf[10 + IdLen + 15] >> 4 & 0x0001);


        status.errorByte3Bit6 = (byte)(srcBuf[10 + IdLen + 15] >> 6 & 0x0001);
        status.errorByte3Bit5 = (byte)(srcBuf[10 + IdLen + 15] >> 5 & 0x0001);

        return result;
    }
    
    /**
     * Decodes payload bytes 12-19 into a new DevInfo, using the same bit and nibble layout that
     * build packs for a set request.
     */
    private static ParseResult parseDevInfo(byte[] srcBuf, int msgtype, int msgcmd, int IdLen,
            int control_flag) {
        // 查询或者设置，解析返回值

        ParseResult result = new ParseResult();
        result.msgCmd = msgcmd;
        DevInfo devInfo = result.devInfo = new DevInfo();

        byte[] devId = new byte[IdLen];
        System.arraycopy(srcBuf, 10, devId, 0, IdLen);

        // 设备ID
        devInfo.devId = devId;
        devInfo.isFault = (byte)control_flag;
        // Byte 12 holds eight flags, from suLeng at bit 0 to powerBit at bit 7.
        devInfo.suLeng = (byte)(srcBuf[10 + IdLen + 12] >> 0 & 0x0001);
        devInfo.suDong = (byte)(srcBuf[10 + IdLen + 12] >> 1 & 0x0001);
        devInfo.zhiNeng = (byte)(srcBuf[10 + IdLen + 12] >> 2 & 0x0001);
        devInfo.fanBit = (byte)(srcBuf[10 + IdLen + 12] >> 3 & 0x0001);
        devInfo.defrostBit = (byte)(srcBuf[10 + IdLen + 12] >> 4 & 0x0001);
        devInfo.lightBit = (byte)(srcBuf[10 + IdLen + 12] >> 5 & 0x0001);
        devInfo.doorBit = (byte)(srcBuf[10 + IdLen + 12] >> 6 & 0x0001);
        devInfo.powerBit = (byte)(srcBuf[10 + IdLen + 12] >> 7 & 0x0001);
        // Byte 13 packs both set-points: for 0x65, the low nibble gives lengCangTempSet 5.
        devInfo.lengCangTempSet = (byte)(srcBuf[10 + IdLen + 13] >> 0 & 0x0f);
        // The high nibble n becomes -(12 + n): 0x65 has n = 6, giving -18. The & 0x0f also drops
        // sign extension, so a high nibble of 0xF gives -27.
        devInfo.lengDongTempSet = (byte)(-1 * (12 + (srcBuf[10 + IdLen + 13] >> 4 & 0x0f)));
        // Mode and speed bytes are copied raw, with no decoding.
        devInfo.modeByte = srcBuf[10 + IdLen + 14];
        devInfo.speedByte = srcBuf[10 + IdLen + 15];
        Log.d("", "srcBuf[10+IdLen+16]=" + srcBuf[10 + IdLen + 16]);
        // toUnsigned makes raw 0xC8 read as 200, giving 50 rather than a negative value. Integer
        // division truncates toward zero, so raw 91 gives -9 / 2 = -4.
        devInfo.lengCangRoomRealTemp = (byte)(((int)((toUnsigned(srcBuf[10 + IdLen + 16])) - 100) / 2));
        Log.d("", "devInfo.lengCangRoomRealTemp=" + devInfo.lengCangRoomRealTemp);
        // Byte 17 holds seven flags in bits 0-6, in the same order build packs them.
        devInfo.lengCangRoomClose = (byte)(srcBuf[10 + IdLen + 17] >> 0 & 0x0001);
        devInfo.zhiBingJiClose = (byte)(srcBuf[10 + IdLen + 17] >> 1 & 0x0001);
        devInfo.lockBit = (byte)(srcBuf[10 + IdLen + 17] >> 2 & 0x0001);
        devInfo.alarmBit = (byte)(srcBuf[10 + IdLen + 17] >> 3 & 0x0001);
        devInfo.lengDongRoomClose = (byte)(srcBuf[10 + IdLen + 17] >> 4 & 0x0001);
        devInfo.hours48SuDong = (byte)(srcBuf[10 + IdLen + 17] >> 5 & 0x0001);
        devInfo.leiDaMode = (byte)(srcBuf[10 + IdLen + 17] >> 6 & 0x0001);
        // Byte 18 holds chuLu, jiaShi and jieDong in bits 0-2.
        devInfo.chuLu = (byte)(srcBuf[10 + IdLen + 18] >> 0 & 0x0001);
        devInfo.jiaShi = (byte)(srcBuf[10 + IdLen + 18] >> 1 & 0x0001);
        devInfo.jieDong = (byte)(srcBuf[10 + IdLen + 18] >> 2 & 0x0001);
        // This assignment replaces the value taken from byte 17 bit 6, so bit 3 of byte 18 decides
        // leiDaMode.
        devInfo.leiDaMode = (byte)(srcBuf[10 + IdLen + 18] >> 3 & 0x0001);
        // Byte 19 uses the same (unsigned - 100) / 2 formula as byte 16.
        devInfo.lengDongRoomRealTemp = (byte)(((int)((toUnsigned(srcBuf[10 + IdLen + 19])) - 100) / 2));

        MessageType mpTranslate;
        if(1 == msgcmd) {
            mpTranslate = MessageType.MPT_SET_INFO;
        } else if(2 == msgcmd) {
            mpTranslate = MessageType.MPT_GET_INFO;
        } else {
            mpTranslate = MessageType.MPT_UNKNOWN;
        }
        return result;
    }

    /**
     * 生成BASE64格式的协议
     */
    public static String build(MessageType mt, DevInfo devInfo) {
        // Each case fills a 128-byte scratch buffer, then copies the first Idlen+32 bytes into the
        // frame it encodes. This needs Idlen of at most 96, since index 10+Idlen+21 must stay
        // below 128.
        byte[] srcBuf = null;

        // Every case requires a non-empty devId; with an empty one, the case breaks out to the
        // final return.
        switch(mt) {
            case MPT_GET_INFO : {
                int Idlen = devInfo.devId.length;
                if(Idlen > 0) {
                    srcBuf = new byte[128];
                    // Bytes 0-6 are the fixed header, byte 7 is the ID length and byte 9 is 0xA1;
                    // byte 8 is filled only once the inner length is known.
                    srcBuf[0] = (byte)0xaa;
                    srcBuf[1] = (byte)0x55;
                    srcBuf[2] = (byte)0xaa;
                    srcBuf[3] = (byte)0x55;
                    srcBuf[4] = (byte)0x67;
                    srcBuf[5] = (byte)0x98;
                    srcBuf[6] = (byte)0xfe;
                    srcBuf[7] = (byte)Idlen;
                    srcBuf[9] = (byte)0xa1;

                    for(int i = 0; i < Idlen; i++) {
                        srcBuf[10 + i] = devInfo.devId[i];
                    }
                    // The inner packet opens with sync 0xAA at offset 0 and 0xCA at offset 2,
                    // followed by six zero bytes.
                    srcBuf[10 + Idlen + 0] = (byte)0xaa;
                    srcBuf[10 + Idlen + 2] = (byte)0xca;
                    srcBuf[10 + Idlen + 3] = 0x00;
                    srcBuf[10 + Idlen + 4] = 0x00;
                    srcBuf[10 + Idlen + 5] = 0x00;
                    srcBuf[10 + Idlen + 6] = 0x00;
                    srcBuf[10 + Idlen + 7] = 0x00;
                    srcBuf[10 + Idlen + 8] = 0x00;
                    // Type 0x03 with command 0x02 is the get request; parse expects 131 with 2 in
                    // return.
                    srcBuf[10 + Idlen + 9] = (byte)0x03;
                    srcBuf[10 + Idlen + 10] = (byte)0x02;
                    // Offset 11 carries 0x65 (101), the same value the other two cases write
                    // there.
                    srcBuf[10 + Idlen + 11] = (byte)0x65;
                    srcBuf[10 + Idlen + 12] = 0x00;
                    srcBuf[10 + Idlen + 13] = 0x00;
                    srcBuf[10 + Idlen + 14] = 0x00;
                    srcBuf[10 + Idlen + 15] = 0x00;
                    srcBuf[10 + Idlen + 16] = 0x00;
                    srcBuf[10 + Idlen + 17] = 0x00;
                    srcBuf[10 + Idlen + 18] = 0x00;
                    srcBuf[10 + Idlen + 19] = 0x00;
                    // The inner length must be set before the checksum below, because that
                    // checksum covers the 19 bytes from offset 1 to offset 19, this length byte
                    // included.
                    srcBuf[10 + Idlen + 1] = (byte)20;

                    srcBuf[10 + Idlen + 20] = (byte)Checksum.calculate(srcBuf, 10 + Idlen + 1, 20 - 1);
                    // Byte 8 is set before the outer checksum, which is passed the buffer and
                    // 10+Idlen+21. With Idlen 8, byte 8 is 29 and the outer checksum lands at
                    // index 39.
                    srcBuf[8] = (byte)(Idlen + 21);
                    srcBuf[10 + Idlen + 21] = (byte)Checksum.calculate(srcBuf, 10 + Idlen + 21);
                    // The frame is 10 header bytes, then the ID, then 22 inner bytes (offsets
                    // 0..21); with Idlen 8, that is 40 bytes.
                    byte[] frame = new byte[Idlen + 10 + 22];
                    System.arraycopy(srcBuf, 0, frame, 0, frame.length);
                    return Base64Encoder.encode(frame);
                }
            }
                break;
            case MPT_SET_INFO : {
                // 设置协议
                int Idlen = devInfo.devId.length;
                if(Idlen > 0) {
                    srcBuf = new byte[128];
                    srcBuf[0] = (byte)0xaa;
                    srcBuf[1] = (byte)0x55;
                    srcBuf[2] = (byte)0xaa;
                    srcBuf[3] = (byte)0x55;
                    srcBuf[4] = (byte)0x67;
                    srcBuf[5] = (byte)0x98;
                    srcBuf[6] = (byte)0xfe;
                    srcBuf[7] = (byte)Idlen;// 设备ID的长度；
                    srcBuf[9] = (byte)0xa1;

                    for(int i = 0; i < Idlen; i++) {
                        srcBuf[10 + i] = devInfo.devId[i];
                    }
                    srcBuf[10 + Idlen + 0] = (byte)0xaa;
                    srcBuf[10 + Idlen + 2] = (byte)0xca;
                    srcBuf[10 + Idlen + 3] = 0x00;
                    srcBuf[10 + Idlen + 4] = 0x00;
                    srcBuf[10 + Idlen + 5] = 0x00;
                    srcBuf[10 + Idlen + 6] = 0x00;
                    srcBuf[10 + Idlen + 7] = 0x00;
                    srcBuf[10 + Idlen + 8] = 0x00;
                    // Type 0x02 with command 0x01 is the set request; parse expects 130 with 1 in
                    // return.
                    srcBuf[10 + Idlen + 9] = (byte)0x02;
                    srcBuf[10 + Idlen + 10] = (byte)0x01;
                    srcBuf[10 + Idlen + 11] = (byte)101;
                    // Flags are shifted without masking, so each must be 0 or 1: suLeng 1 with
                    // powerBit 1 and the rest 0 gives 0x81.
                    srcBuf[10 + Idlen + 12] = (byte)(devInfo.suLeng << 0 | devInfo.suDong << 1
                            | devInfo.zhiNeng << 2 | devInfo.fanBit << 3 | devInfo.defrostBit << 4
                            | devInfo.lightBit << 5 | devInfo.doorBit << 6 | devInfo.powerBit << 7);
                    // Neither value is masked, so lengCangTempSet must stay in 0..15 and
                    // lengDongTempSet in -27..-12. For example, 5 and -18 give 5 | (6 << 4) =
                    // 0x65, which parseDevInfo decodes back to 5 and -18.
                    srcBuf[10 + Idlen + 13] = (byte)(devInfo.lengCangTempSet
                            | (-1 * (12 + devInfo.lengDongTempSet)) << 4);
                    srcBuf[10 + Idlen + 14] = devInfo.modeByte;
                    srcBuf[10 + Idlen + 15] = devInfo.speedByte;
                    // Offsets 16 and 19 hold the measured temperatures when decoding and are sent
                    // as zero here.
                    srcBuf[10 + Idlen + 16] = 0;
                    // Offsets 17 and 18 use the bit layout parseDevInfo reads; leiDaMode goes into
                    // both bytes.
                    srcBuf[10 + Idlen + 17] = (byte)(devInfo.lengCangRoomClose << 0 | devInfo.zhiBingJiClose << 1
                            | devInfo.lockBit << 2 | devInfo.alarmBit << 3 | devInfo.lengDongRoomClose << 4
                            | devInfo.hours48SuDong << 5 | devInfo.leiDaMode << 6);
                    srcBuf[10 + Idlen + 18] = (byte)(devInfo.chuLu << 0 | devInfo.jiaShi << 1
                            | devInfo.jieDong << 2 | devInfo.leiDaMode << 3);
                    srcBuf[10 + Idlen + 19] = 0x00;
                    srcBuf[10 + Idlen + 1] = (byte)20;

                    srcBuf[10 + Idlen + 20] = (byte)Checksum.calculate(srcBuf, 10 + Idlen + 1, 20 - 1);
                    srcBuf[8] = (byte)(Idlen + 21);
                    srcBuf[10 + Idlen + 21] = (byte)Checksum.calculate(srcBuf, 10 + Idlen + 21);
                    byte[] frame = new byte[Idlen + 10 + 22];
                    System.arraycopy(srcBuf, 0, frame, 0, frame.length);

                    return Base64Encoder.encode(frame);
                }
            }
                break;
            // Type 0x03 with command 0x03 is the error-status query; parse expects 131 with 3 in
            // return.
            case MPT_QUERY_ERR_STATUS : {
                // 查询故障状态
                int Idlen = devInfo.devId.length;
                if(Idlen > 0) {
                    srcBuf = new byte[128];
                    srcBuf[0] = (byte)0xaa;
                    srcBuf[1] = (byte)0x55;
                    srcBuf[2] = (byte)0xaa;
                    srcBuf[3] = (byte)0x55;
                    srcBuf[4] = (byte)0x67;
                    srcBuf[5] = (byte)0x98;
                    srcBuf[6] = (byte)0xfe;
                    srcBuf[7] = (byte)Idlen;
                    srcBuf[9] = (byte)0xa1;

                    for(int i = 0; i < Idlen; i++) {
                        srcBuf[10 + i] = devInfo.devId[i];
                    }
                    srcBuf[10 + Idlen + 0] = (byte)0xaa;
                    srcBuf[10 + Idlen + 2] = (byte)0xca;
                    srcBuf[10 + Idlen + 3] = 0x00;
                    srcBuf[10 + Idlen + 4] = 0x00;
                    srcBuf[10 + Idlen + 5] = 0x00;
                    srcBuf[10 + Idlen + 6] = 0x00;
                    srcBuf[10 + Idlen + 7] = 0x00;
                    srcBuf[10 + Idlen + 8] = 0x00;
                    srcBuf[10 + Idlen + 9] = 0x03;
                    srcBuf[10 + Idlen + 10] = (byte)0x03;
                    srcBuf[10 + Idlen + 11] = (byte)101;
                    srcBuf[10 + Idlen + 12] = 0x00;
                    srcBuf[10 + Idlen + 13] = 0x00;
                    srcBuf[10 + Idlen + 14] = 0x00;
                    srcBuf[10 + Idlen + 15] = 0x00;
                    // This packet is shorter: inner length 16, an inner checksum at offset 16 over
                    // 15 bytes, byte 8 set to Idlen+17, and the outer checksum at offset 17.
                    srcBuf[10 + Idlen + 1] = (byte)16;

                    srcBuf[10 + Idlen + 16] = (byte)Checksum.calculate(srcBuf, 10 + Idlen + 1, 16 - 1);
                    srcBuf[8] = (byte)(Idlen + 17);
                    srcBuf[10 + Idlen + 17] = (byte)Checksum.calculate(srcBuf, 10 + Idlen + 17);
                    // The frame is still sized Idlen+32, so the bytes after offset 17 go out as
                    // zeros from the scratch buffer.
                    byte[] frame = new byte[Idlen + 10 + 22];
                    System.arraycopy(srcBuf, 0, frame, 0, frame.length);

                    return Base64Encoder.encode(frame);
                }
            }
                break;

            // MPT_UNKNOWN and MPT_MAXCNT build no frame.
            case MPT_MAXCNT :
                default :
                    break;
        }
        // srcBuf is still null here
        return Base64Encoder.encode(srcBuf);
    }

}
