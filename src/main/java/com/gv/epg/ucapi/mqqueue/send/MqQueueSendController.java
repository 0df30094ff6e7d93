/*
 * Serializes a BaseTaskThread with ByteUtil and sends it as a bytes message to the queue that
 * MqQueueReceController consumes. The single instance creates its session and producer on the
 * first send and reuses them. On any failure the producer is dropped, so the next send builds a
 * new connection, and the failed thread is logged but not resent.
 */
package com.gv.epg.ucapi.mqqueue.send;

import com.gv.epg.common.constants.ApiConstants;
import com.gv.epg.common.util.ByteUtil;
import com.gv.epg.ucapi.thread.BaseTaskThread;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 把线程序列化后发送到MQ队列 mq.queue.name
 */
public class MqQueueSendController {
	private static final Log logger = LogFactory.getLog(MqQueueSendController.class);
	private static final MqQueueSendController instance = new MqQueueSendController();
	private Session session;
	private MessageProducer producer;

	public static MqQueueSendController getInstance() {
		return instance;
	}

	public synchronized void send(BaseTaskThread thread) {
		try {
			if (producer == null) {
				Connection conn = new ActiveMQConnectionFactory(ApiConstants.MQ_QUEUE_USER_NAME, ApiConstants.MQ_QUEUE_PWD, ApiConstants.MQ_QUEUE_URL).createConnection();
				conn.start();
				session = conn.createSession(false, Session.AUTO_ACKNOWLEDGE);
				producer = session.createProducer(session.createQueue(ApiConstants.MQ_QUEUE_TOP_NAME));
			}
			BytesMessage message = session.createBytesMessage();
			// The thread and everything it references must be Serializable. Otherwise serialize
			// throws, and the send is logged as failed.
			message.writeBytes(ByteUtil.serialize(thread));
			producer.send(message);
		} catch (Exception e) {
			// connect again on the next send
			producer = null;
			logger.error("mq send of " + thread.getTid() + " failed", e);
		}
	}
}
