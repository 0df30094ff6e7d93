/*
 * Runs an activate task with the queue unconnected and checks the posted form and the Redis
 * bookkeeping around it. As it answers, the local API records each form and counts the entries
 * held under RING across three slots, so the count during the post can be compared with the count
 * afterwards.
 */
package com.gv.epg.ucapi;

import static org.junit.Assert.assertEquals;

import com.gv.epg.TestSeed;
import com.gv.epg.common.cache.redis.RedisClient;
import com.gv.epg.model.user.task.UserTask;
import com.gv.epg.ucapi.thread.TaskParam;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The MQ is not connected: tasks run in the local pool.
 */
public class UcApiServiceTest {
	private static final String RING = "VISIT_API_QUEUE_INDEX:";
	/**
	 * Starts at -1 so the assertion fails if the API handler never ran.
	 */
	private static final AtomicInteger queuedAtPost = new AtomicInteger(-1);
	private static BlockingQueue<Map<String,String>> requests;

	@BeforeClass
	public static void start() throws Exception {
		TestSeed.seed();
		requests = TestSeed.startApi(form -> {
			queuedAtPost.set(TestSeed.queued(RING, 3));
			return "200";
		});
	}

	@Test
	public void taskIsPostedItsCallbackRunsAndA200ClearsIt() throws Exception {
		RedisClient.set("ACTIVATE:ann@test", "c1");
		TaskParam param = new TaskParam();
		param.set("account", "ann@test");
		param.set("token", "t1");
		new UcApiService().execute(UserTask.class, "activate", param);

		Map<String,String> form = requests.poll(10, TimeUnit.SECONDS);
		assertEquals("/api/useredit", form.get("path"));
		assertEquals("gvepg-test", form.get("bizline"));
		assertEquals("ann@test", form.get("account"));
		assertEquals(1, queuedAtPost.get());
		// activate deletes the account's record on a 200
		TestSeed.waitFor(() -> RedisClient.get("ACTIVATE:ann@test") == null);
		// After the 200 and its callback, no entry for the task is left under RING.
		assertEquals(0, TestSeed.queued(RING, 3));
	}
}
