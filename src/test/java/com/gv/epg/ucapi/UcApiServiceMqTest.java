/*
 * Sends a findPwd task through the in-VM ActiveMQ broker and checks that it reaches the
 * user-center endpoint. Setup seeds test data, starts a local API that answers 200 and records
 * each form in requests, then connects the queue controller. The test submits the task, reads the
 * posted form, waits for the Redis record to clear and counts the broker's enqueues.
 */
package com.gv.epg.ucapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gv.epg.TestSeed;
import com.gv.epg.common.cache.redis.RedisClient;
import com.gv.epg.common.constants.ApiConstants;
import com.gv.epg.model.user.task.UserTask;
import com.gv.epg.ucapi.mqqueue.recevie.MqQueueReceController;
import com.gv.epg.ucapi.thread.TaskParam;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.activemq.broker.BrokerRegistry;
import org.apache.activemq.command.ActiveMQQueue;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The MQ is connected (ActiveMQ's vm:// broker): tasks go through the queue to QueueMsgListener.
 */
public class UcApiServiceMqTest {
	private static BlockingQueue<Map<String,String>> requests;

	@BeforeClass
	public static void start() throws Exception {
		TestSeed.seed();
		requests = TestSeed.startApi(form -> "200");
		MqQueueReceController.connect();
	}

	@Test
	public void taskGoesThroughTheQueueAndIsPosted() throws Exception {
		assertTrue(MqQueueReceController.getIsConnect());
		RedisClient.set("FINDPWD:bob@test", "c2");
		TaskParam param = new TaskParam();
		param.set("account", "bob@test");
		new UcApiService().execute(UserTask.class, "findPwd", param);

		// A timeout leaves form null, and the next line then throws.
		Map<String,String> form = requests.poll(10, TimeUnit.SECONDS);
		assertEquals("/api/useredit", form.get("path"));
		assertEquals("bob@test", form.get("account"));
		TestSeed.waitFor(() -> RedisClient.get("FINDPWD:bob@test") == null);
		// Exactly one enqueue on the top queue shows the task crossed the broker once.
		assertEquals(1, BrokerRegistry.getInstance().lookup("localhost")
				.getDestination(new ActiveMQQueue(ApiConstants.MQ_QUEUE_TOP_NAME)).getDestinationStatistics().getEnqueues().getCount());
	}
}
