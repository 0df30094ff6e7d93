/*
 * Holds the sync-data ActiveMQ connection built from the EPG config's mq.url, user and password,
 * and a volatile flag that tracks it. The flag turns true after start and drops to false when the
 * connection reports an error. A failed connect is logged and leaves the flag as it was. Nothing
 * here reconnects or consumes messages.
 */
package com.gv.epg.syncdata.activiemq;

import com.gv.epg.common.constants.ApiConstants;

import javax.jms.Connection;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 同步数据的MQ连接 at the EPG config's mq.url; only the link and its state.
 */
public class MqController {
	private static final Log logger = LogFactory.getLog(MqController.class);
	private static volatile Boolean isConnect = false;

	public static Boolean getIsConnect() {
		return isConnect;
	}

	public static synchronized void connect() {
		String url = ApiConstants.getEpgConfig(ApiConstants.MQ_URL);
		try {
			Connection conn = new ActiveMQConnectionFactory(ApiConstants.getEpgConfig(ApiConstants.MQ_USER_NAME), ApiConstants.getEpgConfig(ApiConstants.MQ_PWD), url).createConnection();
			conn.setExceptionListener(new ExceptionListener() {
				public void onException(JMSException e) {
					isConnect = false;
					logger.error("sync mq link lost", e);
				}
			});
			conn.start();
			// Set only after start has succeeded.
			isConnect = true;
		} catch (Exception e) {
			logger.error("sync mq " + url + " can't be connected", e);
		}
	}
}
