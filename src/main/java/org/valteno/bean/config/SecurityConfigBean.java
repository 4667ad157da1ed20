/*
 * XStream-mapped security settings, read from the "security" element. Getters for the optional
 * flags and some values replace a missing setting with a default, so callers never see null for
 * those. The nested sso element and the sso-clients list hold SSO server and client details.
 */
package org.valteno.bean.config;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("security")
public class SecurityConfigBean implements Serializable {

	private static final long serialVersionUID = 1L;
		
	/**session过期时间**/
	@XStreamAlias("session-timeout")
	private Integer sessionTimeout;
	
	/**记住我的时间**/
	@XStreamAlias("remember-me-time")
	private Integer rememberMeTime;
	
	/**权限不足进入的页面**/
	@XStreamAlias("access-denied-page")
	private String accessDeniedPage;
	
	/**用户未登录进入的页面**/
	@XStreamAlias("not-login-page")
	private String notLoginPage;
	
	/**登录后处理类（实现IAfterAuthenticationHandler）**/
	@XStreamAlias("after-authentication-handler-class-name")
	private String afterAuthenticationHandlerClassName;
	
	/**获取用户的实现类（实现IUserDetailsService）**/
	@XStreamAlias("user-details-service-class-name")
	private String userDetailsServiceClassName;
	
	/**是否启用验证码**/
	@XStreamAlias("captcha-mode")
	private Boolean captchaMode;
	
	/**是否启用sso**/
	@XStreamAlias("sso-mode")
	private Boolean ssoMode;
	
	/**是否启用超级管理员登陆**/
	@XStreamAlias("superadmin-login-mode")
	private Boolean superadminLoginMode;
	
	/**启用菜单选择**/
	@XStreamAlias("menu-mode")
	private Boolean menuMode;
	
	/**session key（用户session存储自定义key）**/
	@XStreamAlias("session-custom-key")
	private String sessionCustomKey;
	
	/**
	 * Has no alias, so XStream maps it from an element named "resources".
	 */
	private List<ResourceBean> resources;
	
	/**
	 * Has no alias, so it maps from an "sso" element, which SsoBean also declares as its own
	 * alias. SsoClientFilter reads this object on every request.
	 */
	private SsoBean sso;
	
	/**sso client列表**/
	@XStreamAlias("sso-clients")
	private List<SsoClientBean> ssoClients;
	
	/**
	 * Returns 30 when the setting is absent. The value is only passed through; this class attaches
	 * no unit to it.
	 */
	public Integer getSessionTimeout() {
		if(sessionTimeout==null){
			return 30;
		}
		return sessionTimeout;
	}

	public void setSessionTimeout(Integer sessionTimeout) {
		this.sessionTimeout = sessionTimeout;
	}

	/**
	 * Unlike the session timeout, this has no default and may return null.
	 */
	public Integer getRememberMeTime() {
		return rememberMeTime;
	}

	public void setRememberMeTime(Integer rememberMeTime) {
		this.rememberMeTime = rememberMeTime;
	}

	public String getAccessDeniedPage() {
		return accessDeniedPage;
	}

	public void setAccessDeniedPage(String accessDeniedPage) {
		this.accessDeniedPage = accessDeniedPage;
	}

	public String getNotLoginPage() {
		return notLoginPage;
	}

	public void setNotLoginPage(String notLoginPage) {
		this.notLoginPage = notLoginPage;
	}

	public String getAfterAuthenticationHandlerClassName() {
		return afterAuthenticationHandlerClassName;
	}

	public void setAfterAuthenticationHandlerClassName(
			String afterAuthenticationHandlerClassName) {
		this.afterAuthenticationHandlerClassName = afterAuthenticationHandlerClassName;
	}

	public String getUserDetailsServiceClassName() {
		return userDetailsServiceClassName;
	}

	public void setUserDetailsServiceClassName(String userDetailsServiceClassName) {
		this.userDetailsServiceClassName = userDetailsServiceClassName;
	}

	public List<ResourceBean> getResources() {
		return resources;
	}

	public void setResources(List<ResourceBean> resources) {
		this.resources = resources;
	}

	/**
	 * A missing captcha-mode counts as false. The setter takes a primitive, so once set from code
	 * the field cannot go back to null.
	 */
	public Boolean getCaptchaMode() {
		return captchaMode==null?false:captchaMode;
	}

	public void setCaptchaMode(boolean captchaMode) {
		this.captchaMode = captchaMode;
	}

	/**
	 * A missing sso-mode counts as false, the same as captcha-mode.
	 */
	public Boolean getSsoMode() {
		return ssoMode==null?false:ssoMode;
	}

	public void setSsoMode(boolean ssoMode) {
		this.ssoMode = ssoMode;
	}

	/**
	 * This setter takes a Boolean, so passing null restores the false default.
	 */
	public Boolean getSuperadminLoginMode() {
		return superadminLoginMode==null?false:superadminLoginMode;
	}

	public void setSuperadminLoginMode(Boolean superadminLoginMode) {
		this.superadminLoginMode = superadminLoginMode;
	}

	public SsoBean getSso() {
		return sso;
	}

	public void setSso(SsoBean sso) {
		this.sso = sso;
	}

	/**
	 * A missing menu-mode counts as false.
	 */
	public Boolean getMenuMode() {
		return menuMode==null?false:menuMode;
	}

	public void setMenuMode(Boolean menuMode) {
		this.menuMode = menuMode;
	}

	public List<SsoClientBean> getSsoClients() {
		return ssoClients;
	}

	public void setSsoClients(List<SsoClientBean> ssoClients) {
		this.ssoClients = ssoClients;
	}

	/**
	 * Returns an empty string rather than null when unset, so callers can concatenate the key
	 * without a null check.
	 */
	public String getSessionCustomKey() {
		if(sessionCustomKey==null){
			return "";
		}
		return sessionCustomKey;
	}

	public void setSessionCustomKey(String sessionCustomKey) {
		this.sessionCustomKey = sessionCustomKey;
	}
	
	
	
}
