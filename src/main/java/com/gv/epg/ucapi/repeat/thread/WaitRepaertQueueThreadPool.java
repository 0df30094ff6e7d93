/*
 * Mirrors the important pool for the ordinary queue: the first non-important call starts one
 * checker thread, and every such call wakes it, while important calls are ignored.
 */
package com.gv.epg.ucapi.repeat.thread;

public class WaitRepaertQueueThreadPool {
	private static WaitRepaertQueueThreadPool pool = null;
	private static WaitRepaertQueueThread overTimeThread;
	public static  synchronized void noticeCheckOverTime(Integer overtime,Integer sleepTime,Boolean isImportant){
		if(pool == null){
			pool = new WaitRepaertQueueThreadPool();
		}
		if (!isImportant) {
			if(overTimeThread == null){
				overTimeThread = new WaitRepaertQueueThread(overtime,sleepTime,false);
				overTimeThread.start();
			}
			overTimeThread.notice();
		}
	}
}
