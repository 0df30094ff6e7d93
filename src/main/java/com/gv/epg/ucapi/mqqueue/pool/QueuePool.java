/*
 * A shared fixed pool, sized by ApiConstants.getApiMaxTase() (50 when epg.max.tase is unset), that
 * runs the submitted threads' run methods on its own workers.
 */
package com.gv.epg.ucapi.mqqueue.pool;

import com.gv.epg.common.constants.ApiConstants;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * MQ发送线程池
 */
public class QueuePool {
	private static final ExecutorService executor = Executors.newFixedThreadPool(ApiConstants.getApiMaxTase());

	public static void execute(Thread thread) {
		executor.execute(thread);
	}
}
