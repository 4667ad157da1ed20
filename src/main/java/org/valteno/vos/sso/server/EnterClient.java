/*
 * Hands a signed-in central user over to a named SSO client. It finds the configured client whose
 * name matches the request and stores a fresh random token in Redis that points to the current
 * user's central token. It then redirects the browser to that client's validate URL with the new
 * token. An unknown name ends in a JsonTagException.
 */
package org.valteno.vos.sso.server;

import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import jsontag.JsonTagContext;
import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.validation.MyValidation;
import jsontag.exception.JsonTagException;
import jsontag.interf.IDoAction;

import org.valteno.bean.config.SsoClientBean;
import org.valteno.factory.ValteNoFactory;
import org.valteno.security.ValteNoUserHolder;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * 服务器端向客户端转发认证过的token
 * 生成一个一分钟有效的临时token，指向当前用户的token，并重定向到客户端的验证地址
 */
@JtOnlineApi(describe = "中心端进入到客户端的必经入口")
@JsonTagAnnotation(actionValue = "/enter", namespace = "/security/sso/server")
public class EnterClient implements IDoAction<Object>{
	
	@JtOnlineApi(describe = "客户端对应的配置文件的名称")
	@MyValidation(exceptionDesc = "name格式异常", required = true)
	private String name;
	

	@Override
	public Object doAction() throws Exception {
		RedisTemplate redisTemplate = (RedisTemplate) JsonTagContext.getSpringContext().getBean("redisTemplate");
		SsoClientBean scb;
		for(Iterator iterator = ValteNoFactory.getSecurityConfig().getSsoClients().iterator(); iterator.hasNext();){
			scb = (SsoClientBean) iterator.next();
			// Names are compared exactly, and the first matching client wins.
			if(this.name.equals(scb.getName())){
				// 临时token，对应中心端token
				String outToken = UUID.randomUUID().toString();
				// The one-minute expiry bounds how long the client has to exchange this token.
				redisTemplate.opsForValue().set(outToken, ValteNoUserHolder.getCurrentUser().getToken(), 1L, TimeUnit.MINUTES);
				JsonTagContext.getResponse().sendRedirect(scb.getValidateUrl() + "?token=" + outToken);
				return(null);
			}
		}
		throw new JsonTagException("[" + name + "]不存在");
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}

}
