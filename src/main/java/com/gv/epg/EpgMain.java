/*
 * Starts the back end: it tries to open the MQ task consumer, then the sync MQ and socket links,
 * calls WaitRepaertQueue.noticeMustQueue, and then schedules a status packet to the monitor every
 * sixty seconds. MonitorEpgStatusByte builds the packet from the bizline. When monitor.ip is
 * missing from the EPG config, each send does nothing.
 */
package com.gv.epg;

import com.gv.epg.common.constants.ApiConstants;
import com.gv.epg.syncdata.activiemq.MqController;
import com.gv.epg.syncdata.socket.SocketController;
import com.gv.epg.ucapi.mqqueue.recevie.MqQueueReceController;
import com.gv.epg.ucapi.repeat.WaitRepaertQueue;
import com.gv.monitor.databyte.MonitorEpgStatusByte;

import java.net.Socket;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 启动epg后台: the MQ consumer, the two sync links, and the status packet to the monitor once a
 * minute.
 */
public class EpgMain {
	private static final Log logger = LogFactory.getLog(EpgMain.class);

	public static void main(String[] args) {
		logger.info("epg " + ApiConstants.API_BIZ_LINE + " config: " + ApiConstants.epgConfigMap + " bizlines: " + ApiConstants.bizConfigMap.keySet());
		MqQueueReceController.connect();
		MqController.connect();
		SocketController.connect();
		WaitRepaertQueue.noticeMustQueue();
		// The first run has delay 0, so a packet goes out at start. The scheduler's thread is
		// non-daemon, so it keeps the JVM running after main returns.
		Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(new Runnable() {
			public void run() {
				sendMonitor();
			}
		}, 0, 60, TimeUnit.SECONDS);
	}

	private static void sendMonitor() {
		String ip = ApiConstants.getEpgConfig(ApiConstants.MONITOR_IP);
		if (ip == null || ip.equals("")) {
			return;
		}
		// A null or non-numeric monitor.port throws NumberFormatException inside the try, so it is
		// logged the same way as an unreachable monitor.
		try (Socket socket = new Socket(ip, Integer.valueOf(ApiConstants.getEpgConfig(ApiConstants.MONITOR_PORT)))) {
			socket.getOutputStream().write(new MonitorEpgStatusByte().createData(ApiConstants.API_BIZ_LINE));
		} catch (Exception e) {
			logger.error("monitor " + ip + " can't be reached", e);
		}
	}
}
