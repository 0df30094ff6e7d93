/*
 * Runs UserTask methods through UcApiService against a local HTTP API and a GreenMail SMTP server
 * on port 13025. The API answers status 200 to every request. The tests check the paths and form
 * fields the API receives, and the mail that arrives.
 */
package com.gv.epg.model.user.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gv.core.util.cryption.DES;
import com.gv.epg.TestSeed;
import com.gv.epg.common.cache.redis.RedisClient;
import com.gv.epg.ucapi.UcApiService;
import com.gv.epg.ucapi.thread.TaskParam;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class UserTaskTest {
	private static GreenMail greenMail;
	private static BlockingQueue<Map<String,String>> requests;

	@BeforeClass
	public static void start() throws Exception {
		TestSeed.seed();
		// Set before any mail is sent: EmailUtil's session falls back to system properties, so
		// this port routes its mail to GreenMail.
		System.setProperty("mail.smtp.port", "13025");
		greenMail = new GreenMail(new ServerSetup(13025, "127.0.0.1", "smtp"));
		// The credentials match the seeded bizline's SMTP user and password, so authentication
		// succeeds.
		greenMail.setUser("epg@test", "epg@test", "secret");
		greenMail.start();
		requests = TestSeed.startApi(form -> "200");
	}

	@AfterClass
	public static void stop() {
		greenMail.stop();
	}

	@Test
	public void saveChainsAccountTaskForARegisterAndActiveTerminal() throws Exception {
		// Stores a code for the account. The chained account-add request is expected to carry it
		// as code.
		RedisClient.set("VB_E:cat@test", "ac01");
		TaskParam param = param("cat@test", "u01");
		// "tv" is in the seeded register-and-active list, so the user-add call is expected to be
		// followed by an account-add call.
		param.set("terminal", "tv");
		new UcApiService().execute(UserTask.class, "save", param);

		assertEquals("/api/useradd", requests.poll(10, TimeUnit.SECONDS).get("path"));
		Map<String,String> account = requests.poll(10, TimeUnit.SECONDS);
		assertEquals("/api/accountadd", account.get("path"));
		assertEquals("ac01", account.get("code"));
		assertEquals("u01", account.get("usercode"));
	}

	@Test
	public void biztokenMailsTheActivationLink() throws Exception {
		TaskParam param = param("dan@test", "c9");
		param.set("lang", "zh");
		new UcApiService().execute(UserTask.class, "biztoken", param);

		assertEquals("/api/bizdata", requests.poll(10, TimeUnit.SECONDS).get("path"));
		assertTrue(greenMail.waitForIncomingEmail(10000, 1));
		MimeMessage mail = greenMail.getReceivedMessages()[0];
		assertEquals("dan@test", mail.getAllRecipients()[0].toString());
		assertEquals("activate", mail.getSubject());
		// The seeded zh template "open #url" filled with the active URL: the account DES-encrypted
		// as hex, the code, and the language.
		assertEquals("open http://web/active?account=" + DES.encrypt("dan@test") + "&code=c9&lang=zh", ((String) mail.getContent()).trim());
	}

	private static TaskParam param(String account, String code) {
		TaskParam param = new TaskParam();
		param.set("bizline", TestSeed.BIZLINE);
		param.set("account", account);
		param.set("code", code);
		return param;
	}
}
