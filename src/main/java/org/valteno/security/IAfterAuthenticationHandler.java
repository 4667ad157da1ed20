package org.valteno.security;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jsontag.exception.JsonTagException;

/**
 * 自定义登录成功或失败后的处理类接口核心逻辑类，让用户调用该接口，在后面添加自己的逻辑
 */
public interface IAfterAuthenticationHandler {
	/** 自定义登录成功后的操作 */
	Object onAuthenticationSuccess(HttpServletRequest request, HttpServletResponse response,
			ValteNoUser user) throws IOException, ServletException;

	/** 自定义登录失败后的操作 */
	Object onAuthenticationFailure(HttpServletRequest request,
			HttpServletResponse response, JsonTagException e) throws IOException,
			ServletException;
}
