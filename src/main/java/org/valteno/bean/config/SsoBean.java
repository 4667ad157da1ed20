/*
 * XStream-mapped SSO server settings: the client's own login and home pages plus the server base,
 * login and validation addresses. Some getters normalise or default their value for
 * SsoClientFilter, which joins the base URL with relative login and validate paths.
 */
package org.valteno.bean.config;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

import jsontag.util.UrlUtil;

import org.apache.commons.lang.StringUtils;

@XStreamAlias("sso")
public class SsoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@XStreamAlias("client-login-url")
	private String clientLoginUrl;
	
	@XStreamAlias("client-home-url")
	private String clientHomeUrl;
	
	/**sso server根路径**/
	@XStreamAlias("server-url")
	private String serverUrl;
	
	/**sso server登录地址,默认是login.jsp**/
	@XStreamAlias("server-login-url")
	private String serverLoginUrl;
	
	/**sso server验证地址**/
	@XStreamAlias("server-validate-url")
	private String serverValidateUrl;

	public String getClientLoginUrl() {
		return clientLoginUrl;
	}

	public void setClientLoginUrl(String clientLoginUrl) {
		this.clientLoginUrl = clientLoginUrl;
	}

	public String getClientHomeUrl() {
		return clientHomeUrl;
	}

	public void setClientHomeUrl(String clientHomeUrl) {
		this.clientHomeUrl = clientHomeUrl;
	}

	/**
	 * A null or empty base URL returns "", which SsoClientFilter treats as not configured. Any
	 * other value goes through UrlUtil.addLastSlash, so relative paths can be appended directly.
	 */
	public String getServerUrl() {
		if(StringUtils.isEmpty(serverUrl)){
			return "";
		}
		return UrlUtil.addLastSlash(serverUrl);
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	/**
	 * The default applies only to null. An explicit empty value is returned as is, and
	 * SsoClientFilter then rejects it and sends the user to the client login page.
	 */
	public String getServerLoginUrl() {
		if(serverLoginUrl==null){
			return "login.jsp";
		}
		return serverLoginUrl;
	}

	public void setServerLoginUrl(String serverLoginUrl) {
		this.serverLoginUrl = serverLoginUrl;
	}

	/**
	 * May be null. SsoClientFilter then falls back to "security/sso/validate.action" relative to
	 * the server URL.
	 */
	public String getServerValidateUrl() {
		return serverValidateUrl;
	}

	public void setServerValidateUrl(String serverValidateUrl) {
		this.serverValidateUrl = serverValidateUrl;
	}
	
}
