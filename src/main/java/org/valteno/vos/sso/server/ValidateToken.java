/*
 * Resolves a handoff token for an SSO client in two Redis reads. The token maps to the user's
 * central token, which in turn maps to the stored ValteNoUser, whose user name is returned. A
 * missing value at either step is reported as expired, while a Redis failure is logged and
 * reported with the error code, so the client can choose where to redirect.
 */
package org.valteno.vos.sso.server;

import jsontag.JsonTagContext;
import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.validation.MyValidation;
import jsontag.exception.JsonTagException;
import jsontag.interf.IDoAction;
import jsontag.util.MyLogUtil;

import org.valteno.ValteNoConstants;
import org.valteno.security.ValteNoUser;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * 提供给sso客户端调用，服务器返回该token对应的用户名<br>
 * 获取失败时异常码为999，token过期时异常码为998
 */
@JtOnlineApi(describe = "判断token是否正常")
@JsonTagAnnotation(actionValue = "/validate", namespace = "/security/sso/server/token")
public class ValidateToken implements IDoAction<Object>{

	/**客户端传过来的开放信息*/
	@MyValidation(required = true, maxlength = 40, exceptionDesc = "token异常")
	private String token;
	
	
	@SuppressWarnings("rawtypes")
	@Override
	public Object doAction() throws Exception {
		RedisTemplate redisTemplate = (RedisTemplate) JsonTagContext.getSpringContext().getBean("redisTemplate");
		Object tokenIn = null;
		try {
			tokenIn = redisTemplate.opsForValue().get(token);
		} catch (Exception e) {
			MyLogUtil.printlnException(e, "得到内部token出现未知异常");
			throw new JsonTagException("获取token异常", ValteNoConstants.EXCEPTIONCODE_SSO_ERROR);
		}
		// A null here means the one-minute handoff key written by the enter action has lapsed or
		// never existed.
		if(tokenIn == null){
			throw new JsonTagException("token已过期", ValteNoConstants.EXCEPTIONCODE_SSO_EXPIRED);
		}
		Object obj = null;
		try {
			obj = redisTemplate.opsForValue().get(tokenIn);
		} catch (Exception e) {
			MyLogUtil.printlnException(e, "根据token得到用户信息时出现未知异常");
			throw new JsonTagException("获取token异常", ValteNoConstants.EXCEPTIONCODE_SSO_ERROR);
		}
		if(obj == null){
			throw new JsonTagException("token已过期", ValteNoConstants.EXCEPTIONCODE_SSO_EXPIRED);
		}
		// The cast requires the value stored under the central token to be a ValteNoUser.
		ValteNoUser user = (ValteNoUser) obj;
		return(user.getUserName());
	}


	public String getToken() {
		return token;
	}


	public void setToken(String token) {
		this.token = token;
	}

}
