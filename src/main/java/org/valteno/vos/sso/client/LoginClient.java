/*
 * Completes client-side single sign-on. It sends the received token to the central server's
 * validate address, and when the reply carries a user name it loads that user into the session and
 * redirects into this system. Addresses come from the SSO security config. An expired-token reply
 * sends the browser to the central login page, while missing settings, empty replies and caught
 * exceptions redirect to the client login page. Every path returns null, because the answer is the
 * redirect.
 */
package org.valteno.vos.sso.client;

import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;

import javax.servlet.http.HttpServletResponse;

import jsontag.JsonTagContext;
import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.exception.JsonTagException;
import jsontag.interf.IDoAction;
import jsontag.json.JtJSONObject;
import jsontag.module.net.JtHttp;
import jsontag.util.MyLogUtil;
import jsontag.util.UrlUtil;

import org.apache.commons.lang.StringUtils;
import org.valteno.ValteNoConstants;
import org.valteno.factory.ValteNoFactory;
import org.valteno.security.IUserDetailsService;
import org.valteno.security.impl.UserDetailImpl;

/**
 * 客户端认证
 * 请求服务器判断该token是否已登录过，若登录过则可登录此系统
 * 若token已过期，则跳转到中心端的登录界面，其他失败跳转到客户端登录界面
 */
@JtOnlineApi(describe = "客户端sso登录接口")
@JsonTagAnnotation(actionValue = "/login", namespace = "/security/sso/client")
public class LoginClient implements IDoAction<Object> {
	
	/**中心端分配的成功登录后的token*/
	private String token;
	/**成功后想要跳转到系统的url(encode后)*/
	private String url;


	@Override
	public Object doAction() throws Exception {
		// This is read first so that each early exit below can redirect to it.
		String clientLoginUrl = ValteNoFactory.getSecurityConfig().getSso().getClientLoginUrl();
		HttpServletResponse response = JsonTagContext.getResponse();
		if(StringUtils.isEmpty(token)){
			MyLogUtil.printlnException("token不能为空");
			response.sendRedirect(clientLoginUrl);
			return(null);
		}

		String serverUrl = ValteNoFactory.getSecurityConfig().getSso().getServerUrl();
		serverUrl = UrlUtil.addLastSlash(serverUrl);
		if(StringUtils.isEmpty(serverUrl)){
			MyLogUtil.printlnException("server-url不能为空");
			response.sendRedirect(clientLoginUrl);
			return(null);
		}
		
		String serverLoginUrl = ValteNoFactory.getSecurityConfig().getSso().getServerLoginUrl();
		if(StringUtils.isEmpty(serverLoginUrl)){
			MyLogUtil.printlnException("server-login-url不能为空");
			response.sendRedirect(clientLoginUrl);
			return(null);
		}
		String serverLoginPage = serverUrl + serverLoginUrl;
		// A login URL that contains a scheme is used as given; otherwise it is appended to the
		// server URL.
		if(serverLoginUrl.indexOf("http://") > -1 || serverLoginUrl.indexOf("https://") > -1){
			serverLoginPage = serverLoginUrl;
		}
		
		String validateUrl = ValteNoFactory.getSecurityConfig().getSso().getServerValidateUrl();
		if(StringUtils.isEmpty(validateUrl)){
			// The default matches the namespace and action name of the server-side token
			// validation action.
			validateUrl = "security/sso/server/token/validate.action";
		}
		String serverValidatePage = null;
		if(validateUrl.indexOf("http://") > -1 || validateUrl.indexOf("https://") > -1){
			serverValidatePage = validateUrl;
		}else{
			serverValidatePage = serverUrl + validateUrl;
		}
		
		try {
			JtHttp http = new JtHttp();
			String jsonStr = http.sendGet(serverValidatePage, "token=" + token, "utf-8");
			JSONObject json = JtJSONObject.parseObject(jsonStr);
			if(json == null){
				response.sendRedirect(ValteNoFactory.getSecurityConfig().getSso().getClientLoginUrl());
				return(null);
			}else{
				try {
					// A successful validation carries the user name in the root field; an empty
					// value means the reply is an error object instead.
					String username = json.getString("root");
					if(StringUtils.isNotEmpty(username)){
						// 由指定class加载器加载loadUser返回的值
						IUserDetailsService iuds = null;
						// Without a configured class name the built-in UserDetailImpl is used;
						// otherwise the named class is created by reflection and used only if it
						// implements IUserDetailsService.
						if(StringUtils.isEmpty(ValteNoFactory.getSecurityConfig().getUserDetailsServiceClassName())){
							iuds = new UserDetailImpl();
						}else{
							Object userDetailsServiceObj = Class.forName(ValteNoFactory.getSecurityConfig().getUserDetailsServiceClassName()).newInstance();
							if(userDetailsServiceObj != null && (userDetailsServiceObj instanceof IUserDetailsService)){
								iuds = (IUserDetailsService) userDetailsServiceObj;
							}
						}
						// The session id is changed only when a session already exists, so the old
						// id does not carry over into the signed-in session.
						if(JsonTagContext.getRequest().getSession(false) != null){
							JsonTagContext.getRequest().changeSessionId();// 登录后换新的session id
						}
						JsonTagContext.getSession().setAttribute(ValteNoConstants.HTTPSESSION_USER_KEY, iuds.loadUser(username, token, JsonTagContext.getJsonTagDao(), JsonTagContext.getRequest()));
						// The url parameter arrives encoded and is decoded once. An empty or
						// non-local target is replaced by the configured client home page under
						// this system's base URL.
						String target = StringUtils.isEmpty(url) ? null : URLDecoder.decode(this.url, "utf-8");
						if(StringUtils.isEmpty(target) || !isLocalUrl(target)){
							response.sendRedirect(JsonTagContext.getHttpBeginUrl() + "/" + ValteNoFactory.getSecurityConfig().getSso().getClientHomeUrl());
						}else{
							url = target;
							response.sendRedirect(url);
						}
					}else{
						try {
							// The same reply is read again as an exception so its code can pick
							// the redirect. An expired code goes to the central login page, and an
							// error code or any other code goes to the client login page.
							JsonTagException jte = (JsonTagException) JtJSONObject.toJavaObject(JtJSONObject.parseObject(jsonStr), JsonTagException.class);
							if(ValteNoConstants.EXCEPTIONCODE_SSO_ERROR == jte.getExceptionCode()){
								response.sendRedirect(ValteNoFactory.getSecurityConfig().getSso().getClientLoginUrl());
							}else if(ValteNoConstants.EXCEPTIONCODE_SSO_EXPIRED == jte.getExceptionCode()){
								response.sendRedirect(serverLoginPage);
							}else{
								response.sendRedirect(ValteNoFactory.getSecurityConfig().getSso().getClientLoginUrl());
							}
						} catch (Exception e) {
							MyLogUtil.printlnException(e, "未知异常");
							response.sendRedirect(ValteNoFactory.getSecurityConfig().getSso().getClientLoginUrl());
						}
					}
				} catch (Exception e) {
					MyLogUtil.printlnException(e, "未知异常");
					response.sendRedirect(ValteNoFactory.getSecurityConfig().getSso().getClientLoginUrl());
				}
			}
		} catch (Exception e) {
			MyLogUtil.printlnException(e, "判断token出现未知异常");
			response.sendRedirect(ValteNoFactory.getSecurityConfig().getSso().getClientLoginUrl());
		}
		return(null);
	}


	/**
	 * 判断跳转地址是否属于本系统（相对路径或以本系统地址开头）
	 */
	private boolean isLocalUrl(String target) {
		// Any backslash makes the target non-local.
		if(target.indexOf('\\') > -1){
			return false;
		}
		String base = JsonTagContext.getHttpBeginUrl();
		if(StringUtils.isNotEmpty(base) && (target.equals(base) || target.startsWith(UrlUtil.addLastSlash(base)))){
			return true;
		}
		try {
			URI uri = new URI(target);
			return uri.getScheme() == null && uri.getRawAuthority() == null;
		} catch (URISyntaxException e) {
			return false;
		}
	}


	public String getToken() {
		return token;
	}


	public void setToken(String token) {
		this.token = token;
	}


	public String getUrl() {
		return url;
	}


	public void setUrl(String url) {
		this.url = url;
	}
}
