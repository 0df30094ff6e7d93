/*
 * Runs request tasks on one shared executor with no core threads, whose maximum thread count and
 * queue capacity both come from the same configured limit. Each task is first registered in the
 * wait-repeat queue under its tid, then submitted, so it is tracked before it can run.
 */
package com.gv.epg.ucapi.pool;

import com.gv.epg.common.cache.FlushCacheData;
import com.gv.epg.common.constants.ApiConstants;
import com.gv.epg.ucapi.UcApiService;
import com.gv.epg.ucapi.thread.BaseTaskThread;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @Title: TaskPool.java
 * @Package com.gv.epg.ucapi.pool
 * @Description: 请求线程池
 *
 */
public class TaskPool {
	private static ThreadPoolExecutor executor = null;
	private static final Integer taseNum = ApiConstants.getApiMaxTase();
	static {
		BlockingQueue<Runnable> queue = new ArrayBlockingQueue<Runnable>(taseNum);	
		// When every thread is busy and the queue is full, CallerRunsPolicy runs the task on the
		// submitting thread instead of rejecting it.
		executor = new ThreadPoolExecutor(0, taseNum, 0L, TimeUnit.HOURS, queue, new ThreadPoolExecutor.CallerRunsPolicy());
	}

	public static void execute(BaseTaskThread tase){
		//初始化SSL
		FlushCacheData.initSsl();
		/**将任务添加到轮询队列中**/
		UcApiService.addWaitRepeatQueue(tase.getTid(), tase);
		executor.execute(tase);
	}
}
