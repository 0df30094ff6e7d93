/*
 * Checks that a notice sent as the queue checker starts to sleep still lets it reach a second
 * sleep. The first sleep line on System.out starts the notice on another thread, and the test then
 * waits for the second sleep line.
 */
package com.gv.epg.ucapi.repeat.thread;

import com.gv.epg.TestSeed;

import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class WaitRepaertQueueThreadTest {

	@Test
	public void aNoticeAsTheCheckerGoesToSleepWakesIt() throws Exception {
		TestSeed.seed();
		// Two checks a sleep; the notice comes while the checker prints that it sleeps.
		final WaitRepaertQueueThread checker = new WaitRepaertQueueThread(1, 1, true);
		final AtomicInteger sleeps = new AtomicInteger();
		PrintStream out = System.out;
		System.setOut(new PrintStream(out) {
			@Override
			public void println(String line) {
				if (line.startsWith("睡眠中") && sleeps.incrementAndGet() == 1) {
					Thread notice = new Thread(checker::notice);
					notice.start();
					try {
						// Waiting here holds the sleep line back, so the notice lands before the
						// checker sleeps.
						notice.join(1000);
					} catch (InterruptedException e) {
					}
				}
				super.println(line);
			}
		});
		checker.setDaemon(true);
		checker.start();
		try {
			TestSeed.waitFor(() -> sleeps.get() == 2);
		} finally {
			System.setOut(out);
		}
	}
}
