/*
 * Shared constants for the login and SSO code: numeric exception codes, session attribute keys,
 * the request parameter that carries the SSO token, super-admin identifiers and a default client
 * login path.
 */
package org.valteno;

/**
 * SsoClientFilter compares a failed validation reply's exceptionCode against
 * EXCEPTIONCODE_SSO_ERROR (999) and EXCEPTIONCODE_SSO_EXPIRED (998). It sends 999 to the client
 * login page and 998 to the server login page.
 */
public class ValteNoConstants {
	/**提示异常码-未取到用户**/
	public static final int EXCEPTIONCODE_UNABLE_GET_USER=80;
	
	/**提示异常码-未找到用户名**/
	public static final int EXCEPTIONCODE_USERNAME_NOT_FOUND=81;
	
	/**提示异常码-用户名或密码错误**/
	public static final int EXCEPTIONCODE_PASSWORD_ERROR=82;
	
	/**提示异常码-操作权限不足**/
	public static final int EXCEPTIONCODE_AUTHORITY_ERROR=89;
	
	/**SSOclient提示异常码-SSO出错**/
	public static final int EXCEPTIONCODE_SSO_ERROR=999;
	
	/**SSOclient提示异常码-sso已过期需要登录**/
	public static final int EXCEPTIONCODE_SSO_EXPIRED=998;
	
	/**MD5加密key**/
	public static final String MD5_KEY = "MD5_KEY_PLACEHOLDER";
	
	/**
	 * 登录成功后会在Session中放入用户信息
	 */
	public static final String HTTPSESSION_USER_KEY = "valteNoUser";
	
	/**
	 * 登录成功后会在Session中放入用户ID
	 */
	public static final String HTTPSESSION_USER_ID_KEY = "valteNoUserId";
	
	/**
	 * 请求和权限配置时使用的参数名
	 */
	public static final String TOKEN = "token";
	
	/**
	 * 超级管理员角色（在角色表中不能存在）
	 */
	public static final String SUPER_ADMIN_ROLE = "ROLE_SUPER_ADMIN";
	
	/**
	 *配置未使用超级管理员登录则此id为系统管理员 
	 */
	public static final String SUPER_ADMIN_USRID = "0000";
	
	/**
	 * 超级管理员用户名
	 */
	public static final String SUPER_ADMIN_USERNAME = "superadmin";
	
	/**
	 * 登录页存放异常信息key
	 */
	public static final String LOGIN_EXCEPTION_KEY="login_exception";
	
	/**
	 * 默认sso client登录页面url
	 */
	public static final String DEFAULT_SSO_CLIENT_LOGIN_URL="security/sso/client/login.action";
	
}
