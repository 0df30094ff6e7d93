/*
 * Opens a TCP link to the EPG config's mina.ip and mina.port and tracks it with a volatile flag.
 * The flag is true once connected and turns false when a reader thread sees the stream end or
 * fail. The reader discards every byte it reads. A failed connect is logged and leaves the flag
 * unchanged.
 */
package com.gv.epg.syncdata.socket;

import com.gv.epg.common.constants.ApiConstants;

import java.io.InputStream;
import java.net.Socket;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 同步数据的socket连接 at mina.ip / mina.port; only the link and its state.
 */
public class SocketController {
	private static final Log logger = LogFactory.getLog(SocketController.class);
	private static volatile Boolean isConnect = false;

	public static Boolean getIsConnect() {
		return isConnect;
	}

	public static synchronized void connect() {
		String ip = ApiConstants.getEpgConfig(ApiConstants.MINA_IP);
		try {
			final Socket socket = new Socket(ip, ApiConstants.getMinaPort());
			isConnect = true;
			Thread reader = new Thread() {
				public void run() {
					// the link stays up until the other side closes it
					try (InputStream in = socket.getInputStream()) {
						while (in.read() != -1) {
						}
					} catch (Exception e) {
					}
					isConnect = false;
					logger.info("mina link closed");
				}
			};
			// Daemon, so the reader never keeps the JVM alive.
			reader.setDaemon(true);
			reader.start();
		} catch (Exception e) {
			logger.error("mina " + ip + " can't be connected", e);
		}
	}
}
