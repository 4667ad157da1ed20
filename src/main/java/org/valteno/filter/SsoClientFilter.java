/*
 * Servlet filter that completes an SSO login. It requires a token parameter and posts it to the
 * SSO server's validation address. On success it loads the user into a fresh session and redirects
 * to the requested local URL or to the client home page. On any failure it redirects to the client
 * or server login page. It never passes the request on to the rest of the chain.
 */
package org.valteno.filter;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jsontag.JsonTagContext;
import jsontag.exception.JsonTagException;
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
 * 
 * @ClassName: SsoClientFilter 
 * @Description: SSO客户端过滤器
 *
 */
public class SsoClientFilter implements Filter{

	public void destroy() {
	}

	/**
	 * Each exit path ends in exactly one sendRedirect. Every value is read from ValteNoFactory, so
	 * init must have loaded a configuration that has an sso element.
	 */
	public void doFilter(ServletRequest req, ServletResponse res,
			FilterChain chain) throws IOException, ServletException {
		HttpServletRequest request=(HttpServletRequest)req;
		HttpServletResponse response=(HttpServletResponse)res;
		String token=request.getParameter(ValteNoConstants.TOKEN);
		
		String clientLoginUrl=ValteNoFactory.getSecurityConfig().getSso().getClientLoginUrl();
		
		if(StringUtils.isEmpty(token)){
			MyLogUtil.printlnException("token不能为空");
			response.sendRedirect(clientLoginUrl);
			return;
		}
		
		// getServerUrl already returns "" for unset and adds the trailing slash, so this check
		// tests whether the base was configured.
		String serverUrl=UrlUtil.addLastSlash(ValteNoFactory.getSecurityConfig().getSso().getServerUrl());
		if(StringUtils.isEmpty(serverUrl)){
			MyLogUtil.printlnException("server-url不能为空");
			response.sendRedirect(clientLoginUrl);
			return;
		}
		
		String serverLoginUrl=ValteNoFactory.getSecurityConfig().getSso().getServerLoginUrl();
		if(StringUtils.isEmpty(serverLoginUrl)){
			MyLogUtil.printlnException("server-login-url不能为空");
			response.sendRedirect(clientLoginUrl);
			return;
		}
		String serverLoginPage = serverUrl+serverLoginUrl;
		if(serverLoginUrl.indexOf("http://")>-1||serverLoginUrl.indexOf("https://")>-1){
			serverLoginPage=serverLoginUrl;
		}
		
		String validateUrl = ValteNoFactory.getSecurityConfig().getSso().getServerValidateUrl();
		if(StringUtils.isEmpty(validateUrl)){
			validateUrl = "security/sso/validate.action";
		}
		
		String serverValidatePage = null;
		if(validateUrl.indexOf("http://")>-1||validateUrl.indexOf("https://")>-1){
			serverValidatePage = validateUrl;
		}else{
			serverValidatePage = serverUrl+validateUrl;
		}
		
		try {
			JtHttp http=new JtHttp();
			
			// The token is placed in a form body without encoding, and the server's JSON reply
			// decides the outcome.
			String jsonStr=http.sendPost(serverValidatePage, "token="+token, "utf-8");
			JSONObject json=JtJSONObject.parseObject(jsonStr);
			if(json==null){
				response.sendRedirect(ValteNoFactory.getSecurityConfig().getSso().getClientLoginUrl());
				return;
			}
			try {
				// A non-empty "root" value is the validated username. Without it, the same reply
				// is read as an error object.
				String username=json.getString("root");
				//验证成功获取用户数据
				if(StringUtils.isNotEmpty(username)){
					// With no class configured, UserDetailImpl is used. A configured class that
					// does not implement IUserDetailsService leaves iuds null, so loadUser below
					// throws and the catch redirects to the client login page.
					IUserDetailsService iuds=null;
					if(StringUtils.isEmpty(ValteNoFactory.getSecurityConfig().getUserDetailsServiceClassName())){
						iuds = new UserDetailImpl();
					}else{
						Object userDetailsServiceObj = Class.forName(ValteNoFactory.getSecurityConfig().getUserDetailsServiceClassName()).newInstance();
						if(userDetailsServiceObj!=null&&userDetailsServiceObj instanceof IUserDetailsService){
							iuds = (IUserDetailsService)userDetailsServiceObj;
						}
					}
					// Replaces an existing session id at login so that an id issued before
					// authentication does not carry the logged-in user.
					if(request.getSession(false)!=null){
						request.changeSessionId();//登录后换新的session id
					}
					request.getSession().setAttribute(ValteNoConstants.HTTPSESSION_USER_KEY, iuds.loadUser(username, token, JsonTagContext.getJsonTagDao(), request));
					String url=request.getParameter("url");
					if(StringUtils.isEmpty(url)){
						response.sendRedirect(ValteNoFactory.getSecurityConfig().getSso().getClientHomeUrl());
					}else{
						url=URLDecoder.decode(url,"utf-8");
						// A decoded target that fails the local check falls back to the client
						// home page, so only this server's pages are reachable through the url
						// parameter.
						if(isLocalRedirect(url, request)){
							response.sendRedirect(url);
						}else{
							response.sendRedirect(ValteNoFactory.getSecurityConfig().getSso().getClientHomeUrl());
						}
					}
				//验证失败获取失败信息
				}else{
					// Error code 999 goes to the client login page, 998 (expired) to the server
					// login page, and any other code to the client login page.
					JsonTagException jte=(JsonTagException)JtJSONObject.toJavaObject(JtJSONObject.parseObject(jsonStr), JsonTagException.class);
					if(ValteNoConstants.EXCEPTIONCODE_SSO_ERROR==jte.getExceptionCode()){
						response.sendRedirect(ValteNoFactory.getSecurityConfig().getSso().getClientLoginUrl());
					}else if(ValteNoConstants.EXCEPTIONCODE_SSO_EXPIRED==jte.getExceptionCode()){
						response.sendRedirect(serverLoginPage);
					}else{
						response.sendRedirect(ValteNoFactory.getSecurityConfig().getSso().getClientLoginUrl());
					}
				}
			} catch (Exception e) {
				MyLogUtil.printlnException(e,"未知异常");
				response.sendRedirect(ValteNoFactory.getSecurityConfig().getSso().getClientLoginUrl());
			}
			

		} catch (Exception e) {
			MyLogUtil.printlnException(e, "判断token出现未知异常");
			response.sendRedirect(ValteNoFactory.getSecurityConfig().getSso().getClientLoginUrl());
		}
		
	}

	/**
	 * Loads the configuration at filter start. An IOException becomes a ServletException, which
	 * stops the filter from starting.
	 */
	public void init(FilterConfig arg0) throws ServletException {
		try {
			ValteNoFactory.init();
		} catch (IOException e) {
			throw new ServletException(e);
		}
	}
	
	private static boolean isLocalRedirect(String url, HttpServletRequest request) {
		for (int i = 0; i < url.length(); i++) {
			// Any control character rejects the URL outright.
			if (Character.isISOControl(url.charAt(i))) {
				return false;
			}
		}
		// Backslashes become slashes, so "\\host" is also caught by the protocol-relative "//"
		// check.
		String value = url.trim().replace('\\', '/');
		if (value.startsWith("//")) {
			return false;
		}
		// A colon that appears before any "/", "?" or "#" marks a scheme, so the value is
		// validated as an absolute URL.
		int colon = value.indexOf(':');
		int end = StringUtils.indexOfAny(value, "/?#");
		if (colon > -1 && (end == -1 || colon < end)) {
			try {
				URL target = new URL(value);
				String protocol = target.getProtocol();
				return ("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol))
						&& target.getHost().equalsIgnoreCase(request.getServerName());
			} catch (MalformedURLException e) {
				return false;
			}
		}
		return true;
	}
	
	public static void main(String[] agrs) throws UnsupportedEncodingException{
	}

}
