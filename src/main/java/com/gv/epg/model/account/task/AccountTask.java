/*
 * Callback for the account-add call. save takes the request parameters and the XML reply from its
 * dto and logs the account, the user code and the result status.
 */
package com.gv.epg.model.account.task;

import com.gv.core.datastructure.Dto;
import com.gv.epg.common.util.XmlParse;
import com.gv.epg.ucapi.thread.BaseTask;
import com.gv.epg.ucapi.thread.TaskParam;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 账户回调任务
 */
public class AccountTask extends BaseTask implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final Log logger = LogFactory.getLog(AccountTask.class);

	/** apc响应地址 **/
	public String saveUrl = "/api/accountadd";

	/**
	 * 账户新增接口(Uc)
	 */
	public void save(Dto dto) {
		TaskParam param = (TaskParam) dto.get("param");
		// The status is null when the reply lacks result.status or is not XML, and it is then
		// logged as "null".
		String status = new XmlParse((String) dto.get("msg")).getElementText("result.status");
		logger.info("account " + param.get("account") + " of user " + param.get("usercode") + " saved, status: " + status);
	}
}
