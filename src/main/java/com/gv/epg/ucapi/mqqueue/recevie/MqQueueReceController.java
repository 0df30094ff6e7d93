/*
 * Consumes the task queue named by MQ_QUEUE_TOP_NAME and hands every message to a
 * QueueMsgListener. The isConnect flag turns true after start and false when the connection
 * reports an error. A failed connect is logged and leaves the flag unchanged.
 */
package com.gv.epg.ucapi.mqqueue.recevie;

import com.gv.epg.common.constants.ApiConstants;
import com.gv.epg.ucapi.mqqueue.recevie.listener.QueueMsgListener;

import javax.jms.Connection;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * MQ队列的接收端: QueueMsgListener runs each task that arrives on mq.queue.name.
 */
public class MqQueueReceController {
	private static final Log logger = LogFactory.getLog(MqQueueReceController.class);
	private static volatile Boolean isConnect = false;

	public static Boolean getIsConnect() {
		return isConnect;
	}

	public static synchronized void connect() {
		try {
			Connection conn = new ActiveMQConnectionFactory(ApiConstants.MQ_QUEUE_USER_NAME, ApiConstants.MQ_QUEUE_PWD, ApiConstants.MQ_QUEUE_URL).createConnection();
			conn.setExceptionListener(new ExceptionListener() {
				public void onException(JMSException e) {
					isConnect = false;
					logger.error("mq queue link lost", e);
				}
			});
			// Non-transacted with auto-acknowledge, so a message counts as consumed once the
			// listener has handled it.
			Session session = conn.createSession(false, Session.AUTO_ACKNOWLEDGE);
			session.createConsumer(session.createQueue(ApiConstants.MQ_QUEUE_TOP_NAME)).setMessageListener(new QueueMsgListener());
			// The connection starts only after the listener is attached, so no delivery happens
			// before it is in place.
			conn.start();
			isConnect = true;
		} catch (Exception e) {
			logger.error("mq queue " + ApiConstants.MQ_QUEUE_URL + " can't be connected", e);
		}
	}
}
