/*
 * Searches the current Wi-Fi subnet for devices by UDP broadcast and stores each newly found one
 * in TERMINAL_LIST. Each round of run sends searchMessage to port 20086 of the subnet broadcast
 * address, then listens on the same socket and parses every reply with XmlParser. Results reach
 * the handler through ErrorCodeUtil.sendWhat: 0 for each stored device, -2 once three or more
 * rounds in a row get no packet, -1 when a failure goes through cleanup, and -3 when the loop ends
 * after stopSearching. The running flag is shared with the caller's thread, and isFinished reports
 * when run has exited.
 */
package com.js.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.js.connection.ConnectionHelper;
import com.js.network.XmlParser;
import com.js.vandelo_domestic.R;
import com.js.weather.DetailResult;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public final class BroadcastSearchThread extends Thread {

	private Context context = null;

	private Handler handler = null;

	/**
	 * Dismissed and set to null the first time a new device is stored or a round ends, so the
	 * dialog is closed at most once.
	 */
	private ProgressDialog progressDialog = null;

	private String searchMessage = null;

	/**
	 * A fresh socket is opened every round and closed at the end of that round.
	 */
	private DatagramSocket socket = null;

	/**
	 * Starts true and is only ever cleared by stopSearching; run never sets it back, so calling
	 * stopSearching before start makes run skip the loop entirely.
	 */
	private boolean running = true;

	private boolean finished = false;

	public BroadcastSearchThread(Context context, Handler handler,
			ProgressDialog progressDialog, String searchMessage) {
		this.context = context;
		this.handler = handler;
		this.progressDialog = progressDialog;
		this.searchMessage = searchMessage;
	}

	/**
	 * Shared failure exit, always called right after stopSearching: releases the dialog and
	 * socket, marks the thread finished, resets ConnectionHelper and sends -1.
	 */
	private void cleanup() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		if (socket != null) {
			socket.close();
			socket = null;
		}

		finished = true;
		
		ConnectionHelper.reset(context);
		
		ErrorCodeUtil.sendWhat(handler, -1);
	}

	public final boolean isFinished() {
		return finished;
	}

	/**
	 * Clearing running is what ends the loops in run(), which then reports finished.
	 */
	public final void stopSearching() {
		try {
			this.running = false;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// doubles single quotes so a value cannot end the SQL string literal
	private static String quoteSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public final void run() {
		finished = false;
		
		// Resets ConnectionHelper before searching, as cleanup and the -2 case also do.
		ConnectionHelper.reset(context);

		// broadcasts sent since the last reply
		int unansweredSends = 0;
		try {
			while (this.running) {
				InetAddress address = null;
				try {
					DhcpInfo dhcpInfo = ((WifiManager) context
							.getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
					if (dhcpInfo != null) {
						int broadCast = dhcpInfo.ipAddress | ~dhcpInfo.netmask;
						byte[] addressBytes = new byte[4];
						for (int i = 0; i < 4; i++) {
							// The lowest byte of the int becomes the first octet, so the bytes are
							// read least significant first.
							addressBytes[i] = (byte) (broadCast >> i * 8 & 0xFF);
						}

						address = InetAddress.getByAddress(addressBytes);
					} else {
						System.out.println("Could not get broadcast address");
					}
				} catch (IOException e) {
					e.printStackTrace();
					stopSearching();
					cleanup();
					return;
				}

				byte[] requestBytes = null;
				DatagramPacket packet = null;
				try {
					requestBytes = searchMessage.getBytes();
					byte[] buffer = new byte[4096];
					packet = new DatagramPacket(buffer, buffer.length);
					packet.setData(requestBytes);
					packet.setLength(requestBytes.length);
					packet.setPort(20086);
					packet.setAddress(address);

					// Port 0 lets the system choose a free local port, and replies arrive on that
					// same socket.
					this.socket = new DatagramSocket(0);
				} catch (SocketException e) {
					e.printStackTrace();
					stopSearching();
					cleanup();
					return;
				} catch (Exception e) {
					e.printStackTrace();
					stopSearching();
					cleanup();
					return;
				}

				if (this.socket == null) {
					stopSearching();
					cleanup();
					return;
				}
				try {
					// Each receive waits at most 100 ms before throwing SocketTimeoutException.
					socket.setSoTimeout(100);
				} catch (SocketException e) {
					e.printStackTrace();
					stopSearching();
					cleanup();
					return;
				}
				
				if(this.socket == null) {
					stopSearching();
					cleanup();
					return;
				}

				int timeouts;
				try {
					this.socket.send(packet);
					// Counts rounds; it is cleared only when a packet is actually received.
					unansweredSends++;
					timeouts = 0;
				} catch (Exception e) {
					e.printStackTrace();
					stopSearching();
					cleanup();
					return;
				}

				// A round ends after 15 timeouts in a row, each costing about 200 ms of sleep plus
				// 100 ms of waiting, so roughly 4.5 s of silence. Any received packet sets
				// timeouts back to 0, so the round lasts as long as replies keep coming.
				while ((timeouts < 15) && (this.running)) {
					try {
						Thread.sleep(200L);
					} catch (InterruptedException e) {
						e.printStackTrace();
						stopSearching();
						cleanup();
						return;
					}

					byte[] buffer = new byte[4096];
					packet = new DatagramPacket(buffer, buffer.length);
					try {
						this.socket.receive(packet);
					} catch (SocketTimeoutException exception) {
						exception.printStackTrace();
						timeouts++;
						continue;
					} catch (IOException e) {
						e.printStackTrace();
						stopSearching();
						cleanup();
						return;
					}

					System.out.println("packet.getPort()=====" + packet.getPort());
					String remoteAddress = packet.getAddress().toString();
					// Received addresses print as "/a.b.c.d", and dropping the first character
					// leaves the bare dotted address.
					remoteAddress = remoteAddress.substring(1, remoteAddress.length());

					String localWifiIp = NetworkUtils.getWifiIpAddress(this.context);
					// ignore our own broadcast
					if (!remoteAddress.equalsIgnoreCase(localWifiIp)) {
						if (packet.getLength() != 0) {
							String reply = new String(buffer, 0, packet.getLength());
							System.out.println(reply);

							DetailResult detail = XmlParser.parseScanReply(reply);

							String version = detail.getVersion();
							String type = detail.getType();
							String connSvr = detail.getConnSvr();
							detail.getLocation();
							
							if("1.0".equals(version)) {
							} else if("1.1".equals(version)) {
							}
							
							// The default name is the terminal label; type "2" selects the
							// appliance label instead.
							String sName = context.getString(R.string.intelligent_terminal);
							if(type != null && type.length() > 0 && "2".equals(type)) {
								sName = context.getString(R.string.smart_appliance);
							}
							
							String hostname = detail.getSerial();
							
							String port = detail.getPort();
							if(hostname != null && remoteAddress != null && port != null) {
								DatabaseHelper db = new DatabaseHelper();
								// The serial is the duplicate check, so a device that answers in
								// several rounds is stored only once.
								boolean exist = db.hasTerminal(context, hostname);

								if (!exist) {
									if (progressDialog != null) {
										progressDialog.dismiss();
										progressDialog = null;
									}

									String sql = "INSERT INTO TERMINAL_LIST(NAME,SERIAL,RemoteAddress,RemotePort,Version,IsConSvr)VALUES('";
									sql = sql + quoteSql(sName) + "','";
									sql = sql + quoteSql(hostname) + "','";
									sql = sql + quoteSql(remoteAddress) + "','";
									sql = sql + quoteSql(port) + "','";
									sql = sql + quoteSql(version) + "','";
									sql = sql + quoteSql(connSvr) + "')";
									System.out.println(sql);
									new DatabaseHelper().execSql(context, sql);

									// Sent once for each device added, not for each reply.
									ErrorCodeUtil.sendWhat(handler, 0);
								}
							}
						}
					}

					// Every received packet counts as an answer here, including the thread's own
					// broadcast and empty packets.
					unansweredSends = 0;
					timeouts = 0;
				}

				if (socket != null) {
					socket.close();
					socket = null;
				}

				if (running) {
					if (progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
					}

					// Because the counter only clears on a received packet, -2 repeats every
					// silent round after the third: rounds 1 and 2 give 1 and 2, round 3 gives 3
					// and sends -2, and round 4 gives 4 and sends -2 again.
					if (unansweredSends >= 3) {
						ConnectionHelper.reset(context);
						
						ErrorCodeUtil.sendWhat(handler, -2);
					}
				}
			}
			// Reached only when running has been cleared between rounds or while listening.
			finished = true;
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			// any unexpected failure ends the search like the other failures: socket closed, dialog gone
			cleanup();
			return;
		}

		// Sent only on this normal exit; the catch path returns before it after cleanup has
		// already sent -1.
		ErrorCodeUtil.sendWhat(handler, -3);
	}
}
