/*
 * Lazily creates and starts a single important-queue checker thread on the first important call
 * and wakes it on every such call. The method is synchronized, so only one thread is created;
 * non-important calls do nothing.
 */
package com.gv.epg.ucapi.repeat.thread;

public class WaitRepaertQueueMustThreadPool {
	private static WaitRepaertQueueMustThreadPool pool = null;
	private static WaitRepaertQueueMustThread importantOverTimeThread;
	public static  synchronized void noticeCheckOverTime(Integer overtime,Integer sleepTime,Boolean isImportant){
		if(pool == null){
			pool = new WaitRepaertQueueMustThreadPool();
		}
		if(isImportant){
			if(importantOverTimeThread == null){
				importantOverTimeThread = new WaitRepaertQueueMustThread(overtime,sleepTime,true);
				importantOverTimeThread.start();
			}
			importantOverTimeThread.notice();
		}
	}
}
