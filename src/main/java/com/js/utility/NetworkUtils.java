/*
 * Network helpers: sendRequest sends one encrypted request over TCP and returns the decrypted text
 * of the reply, or "" on any failure, and the other methods report connectivity, the Wi-Fi IP and
 * the SSID. Frames in both directions start with an 8-byte prefix: three marker bytes, a 4-byte
 * length and a checksum over those seven bytes. The payload after the prefix is encrypted and
 * decrypted by the native Jni methods using a key built from keyString. BroadcastSearchThread uses
 * getWifiIpAddress to recognise its own broadcast.
 */
package com.js.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.js.aes.Jni;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public final class NetworkUtils {
	
	// sum of the first seven header bytes
	private static byte computeChecksum(byte[] data) {
		byte b = 0;;
		for(int i = 0; i < 7; i++) {
			b += data[i];
		}
		
		return b;
	}
	
	
	/**
	 * The plain payload is laid out as the 12-byte header, 32 filler bytes, the encoded message, a
	 * 4-byte end marker and 32 more filler bytes. That gives 80 + messageLength bytes, encrypted
	 * into a length rounded up to a multiple of 16.
	 */
	public static String sendRequest(int commandType, String host,
			int port, String keyString, String message) {
		
		Jni jni = new Jni();
		
		// AES key: the first 22 bytes of keyString, zero padded
		byte[] keyBytes = new byte[22];
		for(int i = 0; i < 22; i++) {
			keyBytes[i] = 0;
		}
		
		byte[] keyTerminated = new byte[keyString.length() + 1];
		
		keyTerminated[keyString.length()] = 0;
		
		byte[] keySource = keyString.getBytes();
		int keyLength = keyString.length();
		if(keyLength > 22) {
			System.arraycopy(keySource, 0, keyBytes, 0, 22);
		} else {
			System.arraycopy(keySource, 0, keyBytes, 0, keyString.length());
		}
		// This is the byte count in the codec's charset, not the character count, because the
		// frame holds encoded bytes.
		int messageLength = message.getBytes(java.nio.charset.Charset.forName(StreamCodec.charsetName)).length;
		int plainLength = 80 + messageLength;
		// Rounds up to a whole number of 16-byte blocks: a 20-byte message gives 100 plain bytes
		// and a cipher length of 112.
		int cipherLength = (int)(16.0D * Math.ceil(plainLength / 16.0D));
		
		Header header = new Header(commandType, 36 + messageLength);
		byte[] padding = new byte[32];
		for(int i = 0; i < 32; i++) {
			// Every filler byte is set to 48.
			padding[i] = 48;
		}
		byte[] messageTerminated = new byte[messageLength + 1];
		messageTerminated[messageLength] = 0;
		byte[] messageBytes;
		try {
			messageBytes = StreamCodec.encode(message);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		// frame: "ZZZ", 4-byte length, checksum, then the payload
		byte[] plainFrame = new byte[plainLength + 8 + 1];
		plainFrame[(plainLength + 8)] = 0;

		plainFrame[0] = 90;
		plainFrame[1] = 90;
		plainFrame[2] = 90;

		System.arraycopy(Header.intToBytes(plainLength), 0, plainFrame, 3, 4);
		plainFrame[7] = computeChecksum(plainFrame);
		
		System.arraycopy(header.toBytes(), 0, plainFrame, 8, 12);
		System.arraycopy(padding, 0, plainFrame, 20, 32);
		// Copies messageLength bytes, the gb2312 length of the message.
		System.arraycopy(messageBytes, 0, plainFrame, 52, messageLength);
		
		int offset = 52 + messageLength;
		// end marker, searched for when decoding the reply
		System.arraycopy(Header.intToBytes(1785951082), 0, plainFrame, offset, 4);
		
		offset += 4;
		System.arraycopy(padding, 0, plainFrame, offset, 32);
		
		byte[] plainPayload = new byte[plainLength];
		// Only the bytes after the 8-byte prefix are encrypted; the prefix stays in the clear.
		System.arraycopy(plainFrame, 8, plainPayload, 0, plainLength);
		byte[] cipherPayload = new byte[cipherLength];
		int result = jni.AesEncode(keyBytes, plainPayload, plainLength,
				cipherPayload, cipherLength);
		if (result != 0) {
			return "";
		}

		byte[] sendFrame = new byte[cipherLength + 8 + 1];
		sendFrame[(cipherLength + 8)] = 0;
		// The prefix is rebuilt for the cipher length, and its checksum is recomputed because the
		// length bytes changed.
		System.arraycopy(plainFrame, 0, sendFrame, 0, 3);
		System.arraycopy(Header.intToBytes(cipherLength), 0, sendFrame, 3, 4);
		sendFrame[7] = computeChecksum(sendFrame);

		System.arraycopy(cipherPayload, 0, sendFrame, 8, cipherLength);

		Socket socket = null;
		try {
			socket = new Socket();
			// The connect attempt gives up after 5 s, and each later read blocks for at most 1 s.
			socket.connect(new InetSocketAddress(host, port), 5000);
			if (socket.isConnected()) {
				socket.setKeepAlive(true);
				socket.setSoLinger(true, 20);
				socket.setSoTimeout(1000);
				socket.setTcpNoDelay(true);
				DataOutputStream outputStream = new DataOutputStream(
						socket.getOutputStream());
				try {
					outputStream.write(sendFrame);
				} catch (IOException e) {
					e.printStackTrace();
					return "";
				}
				InputStream inputStream = socket.getInputStream();
				// Caps how much of a reply can be held; any reply announcing more than 80472
				// payload bytes is rejected further down.
				byte[] buffer = new byte[80480];
				
				DataInputStream dataInput = new DataInputStream(inputStream);
				int received = 0;
				try {
					int bytesRead = 0;
					int available = dataInput.available();
					int tries = 0;
					// Polls up to 100 times with 1 s sleeps, so the first bytes of the reply may
					// be awaited for about 100 s before one read.
					while ((available <= 0) && (tries < 100)) {
						available = dataInput.available();
						Thread.sleep(1000L);
						tries++;
					}
					if (available > 0) {
						bytesRead = dataInput.read(buffer, 0,
								Math.min(available, buffer.length));
					}

					received = bytesRead;
				} catch (IOException e) {
					e.printStackTrace();
					return "";
				}
				if (received <= 0) {
					return "";
				}
				// keep reading until the 8-byte header is complete
				if (received < 8) {
					do {
						int available = dataInput.available();
						int tries = 0;
						// Later gaps are polled 100 times at 100 ms, about 10 s, and a read of 0
						// bytes ends the loop.
						while ((available <= 0) && (tries < 100)) {
							available = dataInput.available();
							Thread.sleep(100L);
							tries++;
						}
						
						int bytesRead = 0;
						if (available > 0) {
							bytesRead = dataInput.read(buffer, received,
									Math.min(available, buffer.length - received));
						}
						if (bytesRead <= 0) {
							break;
						}
						received += bytesRead;
					} while (received < 8);
				}
				if (received < 8) {
					return "";
				}
				if (received >= 8) {
					if ((buffer[0] != 90) || (buffer[1] != 90)
							|| (buffer[2] != 90)) {
						return "";
					}
					byte checkSum = computeChecksum(buffer);
					if(checkSum != buffer[7]) {
						return "";
					}
					int byte3 = buffer[3];
					if (byte3 < 0) {
						byte3 = buffer[3] + 256;
					}
					int byte4 = buffer[4];
					if (byte4 < 0) {
						byte4 = buffer[4] + 256;
					}
					int byte5 = buffer[5];
					if (byte5 < 0) {
						byte5 = buffer[5] + 256;
					}
					int byte6 = buffer[6];
					if (byte6 < 0) {
						byte6 = buffer[6] + 256;
					}
					// The length is read big-endian from bytes 3 to 6, so bytes 00 00 01 10 give
					// 256 + 16 = 272.
					int frameLength = byte3 * 16777216 + byte4 * 65536 + byte5 * 256 + byte6;
					// Rejects lengths that would not fit in the buffer after the 8-byte prefix.
					if (frameLength < 0 || frameLength > buffer.length - 8) {
						return "";
					}
					// keep reading until the whole announced payload is in
					if (received < frameLength + 8) {
						do {
							int available = dataInput.available();
							int tries = 0;
							while ((available <= 0) && (tries < 100)) {
								available = dataInput.available();
								Thread.sleep(100L);
								tries++;
							}
							
							int bytesRead = 0;
							if (available > 0) {
								bytesRead = dataInput.read(buffer, received,
										Math.min(available, buffer.length - received));
							}
							if (bytesRead <= 0) {
								break;
							}
							received += bytesRead;
						} while (received < frameLength + 8);
					}
					int dataLength = received - 8;
					// Fails if the connection went quiet before the whole announced payload
					// arrived.
					if (frameLength > dataLength) {
						return "";
					}
					// Takes everything received after the prefix, which can be more than
					// frameLength if extra bytes came in.
					byte[] cipherBytes = new byte[dataLength];
					for (int i = 0; i < dataLength; i++) {
						cipherBytes[i] = 0;
					}
					System.arraycopy(buffer, 8, cipherBytes, 0, dataLength);
					byte[] plainBytes = new byte[dataLength];
					for (int i = 0; i < dataLength; i++) {
						plainBytes[i] = 0;
					}
					int decodeResult = jni.AesDecode(keyBytes, cipherBytes,
							dataLength, plainBytes, dataLength);
					if (decodeResult != 0) {
						return "";
					}
					// the content ends right before the last end marker
					int end = dataLength - 1;
					// Scans backward, so the last occurrence of the four marker bytes wins, and
					// end becomes the index of that marker's first byte. If no marker is found,
					// end stays at dataLength - 1.
					for (int i = dataLength - 1; i >= 3; i--) {
						if ((plainBytes[i] == 106)
								&& (plainBytes[(i - 1)] == 115)
								&& (plainBytes[(i - 2)] == 115)
								&& (plainBytes[(i - 3)] == 106)) {
							end = i - 3;
							break;
						}
					}
					// Offset 44 is where the message starts in the request layout, after the
					// 12-byte header and 32 filler bytes, and the reply is read the same way.
					if (end < 44) {
						return "";
					}
					byte[] content = new byte[end - 44];
					for (int i = 0; i < end - 44; i++) {
						content[i] = 0;
					}
					System.arraycopy(plainBytes, 44, content, 0, end - 44);
					return StreamCodec.decode(content);
				}
				return "";
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		finally {
			// Runs on every path, including the early returns inside the try, so the socket is
			// closed once a connect has been attempted.
			if(socket != null) {
				try {
					socket.close();
				} catch (UnknownHostException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}

	/**
	 * Returns true as soon as any network reported by ConnectivityManager is in the CONNECTED
	 * state, and false if there are none.
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean result = false;
		
		ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						result = true;
						break;
					}
				}
			}
		}
		
		return result;
	}
	
	
	/**
	 * Formatter turns the int address from WifiInfo into dotted form, matching the string
	 * BroadcastSearchThread builds from received packets.
	 */
	public static String getWifiIpAddress(Context context) {
		WifiInfo wifiInfo = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo();
		return Formatter.formatIpAddress(wifiInfo.getIpAddress());
	}
	
	
	/**
	 * The SSID is returned exactly as WifiInfo gives it, with nothing stripped.
	 */
	public static String getWifiSsid(Context context) {
		WifiInfo wifiInfo = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo();
		
		return wifiInfo.getSSID();
	}
	

}
