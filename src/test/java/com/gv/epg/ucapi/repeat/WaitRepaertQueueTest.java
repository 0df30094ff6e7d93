/*
 * Exercises the retry wait queue under the three-slot, one-repeat settings. One test adds an
 * unanswered task and polls twice for overdue data. The other adds two tasks already at the repeat
 * limit and checks that only the important one is kept and counted.
 */
package com.gv.epg.ucapi.repeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gv.core.datastructure.Dto;
import com.gv.epg.TestSeed;
import com.gv.epg.common.cache.redis.RedisClient;
import com.gv.epg.ucapi.thread.BaseTaskThread;

import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The test config: visit.api.repeat.overtime 3 (three slots), visit.api.repeat.time 1.
 */
public class WaitRepaertQueueTest {

	@BeforeClass
	public static void seed() {
		TestSeed.seed();
	}

	@Test
	public void unansweredTaskComesBackAfterItsWait() {
		BaseTaskThread thread = new BaseTaskThread("/api/useradd");
		new WaitRepaertQueue().add(thread.getTid(), thread);

		// The first poll after adding returns no keys; the task comes due only on the second.
		assertEquals(Collections.emptyList(), WaitRepaertQueue.getOverTimeData(false).get("key"));
		Dto back = WaitRepaertQueue.getOverTimeData(false);
		assertEquals(Collections.singletonList(thread.getTid()), back.get("key"));
		// It comes back with its send count at 1.
		assertEquals(Integer.valueOf(1), ((List<BaseTaskThread>) back.get("data")).get(0).getSendTime());
	}

	@Test
	public void pastTheRepeatLimitOnlyAnImportantTaskIsKept() {
		BaseTaskThread plain = new BaseTaskThread("/api/useradd");
		// A send count of 1 already equals visit.api.repeat.time, so these tasks are added at the
		// limit.
		plain.setSendTime(1);
		BaseTaskThread important = new BaseTaskThread("/api/useradd");
		important.setSendTime(1);
		important.setIsImportant(true);
		WaitRepaertQueue queue = new WaitRepaertQueue();
		queue.add(plain.getTid(), plain);
		queue.add(important.getTid(), important);

		assertNull(RedisClient.getObj(plain.getTid()));
		assertEquals(Integer.valueOf(1), WaitRepaertQueue.getImportantDataTotal());
		queue.removeAllByKey(important.getTid(), true);
		assertEquals(Integer.valueOf(0), WaitRepaertQueue.getImportantDataTotal());
	}
}
