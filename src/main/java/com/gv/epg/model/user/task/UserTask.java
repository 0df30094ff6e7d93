/*
 * Handles the replies to user-related UC and APC API calls. Each public method takes a Dto that
 * holds the raw XML reply under "msg" and the original request TaskParam under "param", and acts
 * only when result.status equals ApiConstants.STATUS_SUCCEED. On success the handlers remove local
 * activation or password-reset records through UserDao, email token links built from cached
 * templates, or, after a registration, pass an AccountTask save on to UcApiService. The public URL
 * fields are matched to these methods by name.
 */
package com.gv.epg.model.user.task;

import com.gv.core.datastructure.Dto;
import com.gv.core.datastructure.impl.BaseDto;
import com.gv.core.util.cryption.DES;
import com.gv.epg.common.cache.api.ApiCache;
import com.gv.epg.common.constants.ApiConstants;
import com.gv.epg.common.util.EmailUtil;
import com.gv.epg.common.util.GvucepgUtil;
import com.gv.epg.common.util.XmlParse;
import com.gv.epg.model.account.dao.AccountDao;
import com.gv.epg.model.account.task.AccountTask;
import com.gv.epg.model.user.dao.UserDao;
import com.gv.epg.ucapi.UcApiService;
import com.gv.epg.ucapi.thread.BaseTask;
import com.gv.epg.ucapi.thread.TaskParam;

import java.io.Serializable;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * 异步回调任务执行类
 */
public class UserTask extends BaseTask implements Serializable {
    /**
     * 序列化ID
     */
    private static final  long serialVersionUID = 2584414793086452392L;
    
    /** apc响应地址 **/
    public String saveUrl = "/api/useradd";
    /**
     * UcApiService.execute looks up each endpoint by reflection as the callback method name plus
     * "Url", so execute(UserTask.class, "save", p) reads saveUrl. These fields must stay public
     * and keep that naming, or getField throws NoSuchFieldException and the task is never
     * dispatched.
     */
    public String updateUrl = "/api/useredit";
    public String biztokenUrl = "/api/bizdata";
    public String pwdtokenUrl = "/api/bizdata";
    public String activateUrl = "/api/useredit";
    public String findPwdUrl = "/api/useredit";
    
    /**
     * 账号新增接口(Uc)
     * 
     */
    public void save(Dto dto){
        //获取到uc返回的消息
        String msg = (String)dto.get("msg");
        // A null reply means nothing is done. Unlike in activate, a failure to read the status is
        // caught here, and the method just returns.
        if(msg!=null){
            XmlParse parse = new XmlParse(msg);
            String statusstr = null;
            try {
                statusstr = parse.getElementText("result.status");
            } catch (Exception e) {
                return;
            }
            // Only a successful registration goes on. The request's own parameters, not the reply,
            // supply terminal, account, code and bizline.
            if(statusstr!=null&&statusstr.equals(ApiConstants.STATUS_SUCCEED)){
                TaskParam param = (TaskParam)dto.get("param");
                String terminal = param.get("terminal");
                String account = param.get("account");
                String usercode = param.get("code");
                String bizline = param.get("bizline");
                // bizline and terminal are the only inputs GvucepgUtil.registerAndActive gets to
                // decide whether this registration needs no activation step.
                BaseDto acdto = new BaseDto();
                acdto.put("bizline",bizline);
                acdto.put("terminal",terminal);
                //判断是否注册即激活
                boolean isNotneedacctive = GvucepgUtil.registerAndActive(acdto);
                //如果不需要激活则增加账户信息
                if (isNotneedacctive) {
                    //添加账户信息
                    AccountDao accountDao = new AccountDao();
                    // The account task needs the local account code for this account. When the
                    // lookup returns null, no account is added.
                    String accountCode = accountDao.getCodeByAccount(account);
                    if(accountCode!=null){
                        TaskParam accountparam = new TaskParam();
                        accountparam.set("code", accountCode);
                        accountparam.set("usercode", usercode);
                        accountparam.set("account", account);
                        accountparam.set("bizline", bizline);
                        accountparam.set("terminal", terminal);
                        UcApiService api = new UcApiService();
                        // UcApiService.execute marks a task as important based on the name of its
                        // caller. UserTask.save is not in that list, so this AccountTask save is
                        // sent as non-important.
                        api.execute(AccountTask.class,"save",accountparam);
                    }
                }
            }
        }
    }
    
    
    /**
     * 修改账号API接口(Uc)
     * 
     */
    public void update(Dto dto){
    }
    
    /**
     * 用户激活API接口地址(apc)
     *    成功后删除本地的缓存数据
     * 
     */
    public void activate(Dto dto){
        
        UserDao dao = new UserDao();
        String msg = (String)dto.get("msg");
        TaskParam param = (TaskParam)dto.get("param");
        String token = param.get("token");
        String email = param.get("account");
        if(msg!=null){
            XmlParse parse = new XmlParse(msg);
            // Unlike in save, an exception from reading the status is not caught here and passes
            // up to whatever runs the callback.
            String statusstr = parse.getElementText("result.status");
            if(statusstr!=null&&statusstr.equals(ApiConstants.STATUS_SUCCEED)){
                //成功后删除数据标示
                taskDto.put("token", token);
                // The request's token and account are put into the taskDto inherited from
                // BaseTask, which is then handed to deleteActive. A null reply or a non-success
                // status leaves the local activation data in place.
                taskDto.put("account", email);
                dao.deleteActive(taskDto);
            }
        }
    }
    
    
    /**
     * 找回密码(邮件)（apc）
     * 成功后删除本地找回密码数据
     * 
     */		
    public void findPwd(Dto dto){
        UserDao dao = new UserDao();
        String msg = (String)dto.get("msg");
        TaskParam param = (TaskParam)dto.get("param");
        String token = param.get("token");
        String email = param.get("account");
        if(msg!=null){
            XmlParse parse = new XmlParse(msg);
            String statusstr = parse.getElementText("result.status");
            if(statusstr!=null&&statusstr.equals(ApiConstants.STATUS_SUCCEED)){
                //删除找回密码数据
                taskDto.put("account", email);
                taskDto.put("token", token);
                // This follows activate: on success, the request's account and token are put into
                // the inherited taskDto and passed to deletefindPwdCode. Otherwise the reset data
                // stays.
                dao.deletefindPwdCode(taskDto);
            }
        }
    }
    
    /**
     * 账号激活令牌（邮件）(apc)
     * 成功时发送邮件到用户邮箱中，无响应时删除本地激活令牌数据
     * 
     */
    public void biztoken(Dto dto){
        UserDao dao = new UserDao();  
        String msg = (String)dto.get("msg");
        TaskParam param = (TaskParam)dto.get("param");
        String code = param.get("code");
        String email = param.get("account");
        String lang = param.get("lang");
        // A null reply takes the cleanup path and sends no email: the locally created activation
        // data is removed by code and account, whereas activate removes by token. A reply without
        // success status does nothing.
        if(msg==null){
                //删除已经生成的数据
                taskDto.put("code", code);
                taskDto.put("account", email);
                dao.deleteActive(taskDto);
        }else{
            XmlParse parse = new XmlParse(msg);
            String statusstr = parse.getElementText("result.status");
            if(statusstr!=null&&statusstr.equals(ApiConstants.STATUS_SUCCEED)){
                //执行发送邮件到用户邮箱中
                //获取到业务线和邮件语言，主题等参数
                String bizline = param.get("bizline");
                // 获取语言
                String localstr = ApiCache.getInstance().getLang(bizline, lang);
                //加密email地址
                String account = DES.encrypt(email);
                //获取到邮件模板(标题、内容、连接地址)
                String[] emails = ApiCache.getInstance().getActivceMap(bizline).get(localstr);
                // The template is an array of at least three entries (title, content, link),
                // chosen by bizline and the resolved language. Fewer entries would throw
                // ArrayIndexOutOfBoundsException.
                String title = emails[0];
                String content = emails[1];
                //邮箱连接地址
                String url = emails[2];
                //替换连接地址里面的值
                url = url.replace("#account",account);
                // String.replace swaps every occurrence. With url
                // "...?a=#account&c=#code&l=#lang", code "42" and language "en", the link becomes
                // "...?a=<DES-encrypted email>&c=42&l=en". That link then replaces #url in the
                // content.
                url = url.replace("#code", code);
                url = url.replace("#lang", localstr);
                //最终替换连接地址的内容
                content = content.replace("#url", url);
                // The incoming dto is cleared and reused as the email request, so its "msg" and
                // "param" entries are gone once this method returns. It then carries only bizline,
                // userEmail, title and content into sendEmailNoticePub.
                dto.clear();
                dto.put("bizline",bizline);
                dto.put("userEmail", email);
                //设置title
                dto.put("title",title);
                //发送连接地址的激活url
                dto.put("content", content);
                //邮箱发送
                EmailUtil eutil = new EmailUtil();
                eutil.sendEmailNoticePub(dto);
            }
        }		
    }
    
    
    /**
     * 找回密码令牌（邮件）(apc)
     * 成功时发送邮件到用户邮箱中，无响应时删除本地找回密码数据
     * 
     */
    public void pwdtoken(Dto dto){
        UserDao dao = new UserDao();  
        String msg = (String)dto.get("msg");
        TaskParam param = (TaskParam)dto.get("param");
        String code = param.get("code");
        String email = param.get("account");
        String lang = param.get("lang");
        // The flow matches biztoken, except that a null reply removes the password-reset data
        // through deletefindPwdCode.
        if(msg==null){            
                //删除已经生成的数据
                taskDto.put("code", code);
                taskDto.put("account", email);
                dao.deletefindPwdCode(taskDto);
        }else{
            XmlParse parse = new XmlParse(msg);
            String statusstr = parse.getElementText("result.status");
            if(statusstr!=null&&statusstr.equals(ApiConstants.STATUS_SUCCEED)){
                //执行发送邮件到用户邮箱中
                //获取到业务线和邮件语言，主题等参数
                String bizline = param.get("bizline");
                // 获取语言
                String localstr = ApiCache.getInstance().getLang(bizline, lang);
                //加密email地址
                String account = DES.encrypt(email);
                //获取到邮件模板(标题、内容、连接地址)
                String[] emails = ApiCache.getInstance().getFindPwdMap(bizline).get(localstr);
                // The template comes from the find-password map instead of the activation map,
                // with the same title, content and link layout and the same placeholders.
                String title = emails[0];
                String content = emails[1];
                //邮箱连接地址
                String url = emails[2];
                //替换连接地址里面的值
                url = url.replace("#account",account);
                url = url.replace("#code", code);
                url = url.replace("#lang", localstr);
                //最终替换连接地址的内容
                content = content.replace("#url", url);
                dto.clear();
                dto.put("bizline", bizline);
                dto.put("userEmail", email);
                //设置title
                dto.put("title",title);
                //发送连接地址的激活url
                dto.put("content", content);
                //邮箱发送
                EmailUtil eutil = new EmailUtil();
                eutil.sendEmailNoticePub(dto);	
            }
        }  		
    }
    
    
    /**
     * 封装回退的json数据结构
     * 
     */
    public String getRepeatData(Map<String,String> map){
        // Every map entry becomes a field of one JSON object string, e.g. {status=1} becomes
        // {"status":"1"}.
        JSONObject jb = JSONObject.fromObject(map);
        return jb.toString();
    }
}
