/*
 * Sends one HTML mail per call. The SMTP host, user, password and sender name come from the
 * bizline's config, and the recipient, subject and body come from the dto. Any failure while
 * building or sending is logged, not thrown, so the caller cannot tell that the mail was lost.
 */
package com.gv.epg.common.util;

import com.gv.core.datastructure.Dto;
import com.gv.epg.common.constants.ApiConstants;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 邮件发送, through the bizline's SMTP settings; the session starts from System.getProperties(),
 * so mail.smtp.port and the like can be set for a run.
 */
public class EmailUtil {
	private static final Log logger = LogFactory.getLog(EmailUtil.class);

	/**
	 * dto: bizline, userEmail, title, content
	 */
	public void sendEmailNoticePub(Dto dto) {
		String bizline = (String) dto.get("bizline");
		final String user = ApiConstants.getBizConfig(bizline, ApiConstants.EMAIL_USER_NAME);
		final String pwd = ApiConstants.getBizConfig(bizline, ApiConstants.EMAIL_USER_PWD);
		// The system properties act as defaults here, not as a copy. The host and auth set below
		// take precedence, and any other key, such as mail.smtp.port, is looked up in the system
		// properties when it is used.
		Properties props = new Properties(System.getProperties());
		props.put("mail.smtp.host", ApiConstants.getBizConfig(bizline, ApiConstants.EMAIL_HOST));
		props.put("mail.smtp.auth", "true");
		Session session = Session.getInstance(props, new Authenticator() {
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(user, pwd);
			}
		});
		try {
			MimeMessage message = new MimeMessage(session);
			// The sender's display name is encoded as UTF-8, so non-ASCII names survive in the
			// header.
			message.setFrom(new InternetAddress(user, ApiConstants.getBizConfig(bizline, ApiConstants.EMAIL_FROM_NAME), "UTF-8"));
			message.setRecipient(Message.RecipientType.TO, new InternetAddress((String) dto.get("userEmail")));
			message.setSubject((String) dto.get("title"), "UTF-8");
			message.setContent(dto.get("content"), "text/html;charset=UTF-8");
			Transport.send(message);
		} catch (Exception e) {
			logger.error("send email to " + dto.get("userEmail") + " failed", e);
		}
	}
}
