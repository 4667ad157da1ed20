/*
 * Logs the current user out by removing the user attribute from the session and, in SSO mode,
 * deleting the Redis key equal to the current user's token. It also removes the token cookie. The
 * returned "success" matches the annotation's result key, which redirects the browser to "/".
 */
package org.valteno.vos.user;

import javax.servlet.http.HttpSession;

import jsontag.JsonTagContext;
import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.action.JsonTagResult;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.interf.IDoService;
import jsontag.util.CookieUtil;

import org.valteno.ValteNoConstants;
import org.valteno.factory.ValteNoFactory;
import org.valteno.security.ValteNoUserHolder;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * 安全退出vo类
 *
 */
@JsonTagAnnotation(namespace="/security",actionValue="/logout", result=@JsonTagResult(resultKey="success", location="/", responseType="redirect"))
public class Logout extends JsonTagTemplateDaoImpl implements IDoService<Object>{
	@Override
	public Object doService() throws Exception {
		HttpSession session=JsonTagContext.getSession();
		session.removeAttribute(ValteNoConstants.HTTPSESSION_USER_KEY);
		//如果sso模式,则sso退出
		if(ValteNoFactory.getSecurityConfig().getSsoMode()){
			// The Spring bean named redisTemplate is looked up in the JsonTag Spring context only
			// when SSO mode is on.
			RedisTemplate redisTemplate=(RedisTemplate)JsonTagContext.getSpringContext().getBean("redisTemplate");
			redisTemplate.delete(ValteNoUserHolder.getCurrentUser().getToken());
		}
		//同时清除cookie
        CookieUtil.removeCookieByKey(ValteNoConstants.TOKEN, JsonTagContext.getResponse());
		return "success";
	}
}
