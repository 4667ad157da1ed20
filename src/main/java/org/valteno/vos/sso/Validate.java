/*
 * Answers an SSO client's token check by looking up the user stored in Redis under the token and
 * returning that user's name. The framework fills and validates the token before doService runs.
 */
package org.valteno.vos.sso;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.validation.MyValidation;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.interf.IDoService;

import org.valteno.proxy.RedisSsoProxy;
import org.valteno.security.ValteNoUser;

/**
 * 提供给sso客户端调用，服务器返回该token对应的用户名
 */
@Deprecated
@JtOnlineApi(describe = "判断token是否正常")
@JsonTagAnnotation(actionValue = "/validate", namespace = "/security/sso")
public class Validate extends JsonTagTemplateDaoImpl implements IDoService<Object>{

	/**客户端传过来的开放信息*/
	@MyValidation(required = true, maxlength = 50, exceptionDesc = "token异常")
	private String token;
	
	
	@Override
	public Object doService() throws Exception {
		ValteNoUser user = RedisSsoProxy.getUserFromRedis(token);
		// Only the user name goes back to the caller, not the whole user object.
		return(user.getUserName());
	}


	public String getToken() {
		return token;
	}


	public void setToken(String token) {
		this.token = token;
	}

}
