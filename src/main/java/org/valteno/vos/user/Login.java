/*
 * Authenticates a username and password, then records the logged-in user in the HTTP session, in
 * an optional token cookie and, in SSO mode, in Redis. doService takes the user-details service
 * and the optional after-authentication handler from class names in the security config. It then
 * loads the user, checks the password and makes sure the user has a token. The session lifetime
 * and the cookie age share one expiredTime value in minutes, which remember-me raises. If a
 * handler is configured, the response is its success result, or its failure result for a
 * JsonTagException that carries a code. Without a handler, the user itself is returned or the
 * exception is rethrown.
 */
package org.valteno.vos.user;

import java.util.HashMap;
import java.util.UUID;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jsontag.JsonTagContext;
import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.validation.MyValidation;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.exception.JsonTagException;
import jsontag.interf.ICaptcha;
import jsontag.interf.IDoService;
import jsontag.util.MyLogUtil;

import org.apache.commons.lang.StringUtils;
import org.valteno.ValteNoConstants;
import org.valteno.factory.ValteNoFactory;
import org.valteno.proxy.RedisSsoProxy;
import org.valteno.security.IAfterAuthenticationHandler;
import org.valteno.security.IUserDetailsService;
import org.valteno.security.ValteNoUser;
import org.valteno.security.impl.UserDetailImpl;

/**
 * 进行登录业务处理,同时记录session和cookie
 * 该方法已经剥离业务,只走通用流程
 *
 */
@JtOnlineApi(name="用户登录",describe="用户登录接口,支持验证码,记住我等")
@JsonTagAnnotation(actionValue="/login",requestParametersLogHideFields={"j_password"})
public class Login extends JsonTagTemplateDaoImpl implements IDoService<Object>,ICaptcha {
	// Required, at most 50 characters by its validation annotation, and passed to loadUser as the
	// login name.
	@JtOnlineApi(name="用户名",describe="必填")
	@MyValidation(exceptionDesc="用户名格式异常",required=true,maxlength=50)
	private String j_username;
	// At most 36 characters, and kept out of request logging by the class annotation's
	// requestParametersLogHideFields.
	@JtOnlineApi(name="密码",describe="必填")
	@MyValidation(exceptionDesc="用户密码格式异常",required=true,maxlength=36)
	private String j_password;
	@JtOnlineApi(name="记住我",example="1")
	@MyValidation(exceptionDesc="记住我格式异常",maxlength=2)
	private String j_remember_me;//非空即记住我,记住我时session周期为rememberMeTime
	@Override
	public Object doService() throws Exception {
		IAfterAuthenticationHandler valteNoAfterAuthentication=null;//验证后的回调函数工具类
		ValteNoUser valteNoUser=null;
		HttpServletRequest request=JsonTagContext.getRequest();
		HttpServletResponse response=JsonTagContext.getResponse();
		HttpSession session=JsonTagContext.getSession();
		int expiredTime=0;//默认cookie保存时间
		Object responseObj=new HashMap();
		boolean isNeedCookie=false;//是否是记住我等需要存cookie的情况
		try {
			MyLogUtil.printlnDebug("开始进入通用登录流程");
			//1.查询当前用户对应实体,1.2.进行验证
			IUserDetailsService userDetailsService=null;
			// An empty configured class name falls back to UserDetailImpl. Otherwise the named
			// class is loaded by reflection through its no-argument constructor and must implement
			// IUserDetailsService, or a JsonTagException is thrown.
			if(StringUtils.isEmpty(ValteNoFactory.getSecurityConfig().getUserDetailsServiceClassName())){
				userDetailsService=new UserDetailImpl();
			}else{
				MyLogUtil.printlnDebug(new StringBuilder("开始进入业务相关[").append(ValteNoFactory.getSecurityConfig().getUserDetailsServiceClassName()).append("]登录流程").toString());
				Object resultObj=Class.forName(ValteNoFactory.getSecurityConfig().getUserDetailsServiceClassName()).newInstance();
				if(resultObj==null||!(resultObj instanceof IUserDetailsService))
					throw new JsonTagException("请配置正确的IUserDetailsService实现类的路径");
				userDetailsService=(IUserDetailsService)resultObj;
			}
			//验证前创建回调类,验证失败时也可回调
			if(!StringUtils.isEmpty(ValteNoFactory.getSecurityConfig().getAfterAuthenticationHandlerClassName())){
				// The handler is built before loadUser, so a JsonTagException raised while loading
				// the user or checking the password can still reach onAuthenticationFailure in the
				// catch below. If building the handler fails, it stays null and the exception is
				// rethrown.
				Object successObject=Class.forName(ValteNoFactory.getSecurityConfig().getAfterAuthenticationHandlerClassName()).newInstance();
				if(successObject==null||!(successObject instanceof IAfterAuthenticationHandler))
					throw new JsonTagException("请配置正确的IAfterAuthenticationHandler实现类的路径");
				valteNoAfterAuthentication=(IAfterAuthenticationHandler)successObject;
			}
			//加载用户实体
			valteNoUser=userDetailsService.loadUser(j_username,j_password,jsonTagDao,request);
			//验证密码是否正确
			if(userDetailsService.validatePassword(valteNoUser, j_password)==false)
				throw new JsonTagException("用户名或密码错误",ValteNoConstants.EXCEPTIONCODE_PASSWORD_ERROR);
			MyLogUtil.printlnDebug(new StringBuilder("业务相关[").append(ValteNoFactory.getSecurityConfig().getUserDetailsServiceClassName()).append("]登录流程成功").toString());
			// A user without a token gets a random UUID followed by "_valteNoUser". This token
			// becomes the cookie value and, under remember-me, the name of a second session
			// attribute.
			if(StringUtils.isEmpty(valteNoUser.getToken()))
				valteNoUser.setToken(new StringBuilder(UUID.randomUUID().toString()).append("_").append("valteNoUser").toString());//默认token为唯一值
			//默认按照会话维度cookie读取
			expiredTime=ValteNoFactory.getSecurityConfig().getSessionTimeout();
			//2.用户名密码验证通过,有记住我等按钮,将用户信息存放在cookie里,无其他情况,只存放这组信息
			if(ValteNoFactory.getSecurityConfig().getSsoMode()){//sso兼容
				// In SSO mode the token cookie is always written, and Redis receives the user with
				// the plain session timeout, because the remember-me override comes after this
				// step.
				isNeedCookie=true;//cookie存
				RedisSsoProxy.setUserToRedis(valteNoUser, expiredTime);
			}
			if(StringUtils.isNotEmpty(j_remember_me)){
				// rememberMeTime is multiplied by 24*60, days to minutes. A value of 7 gives 10080
				// minutes, so the cookie max age and the session interval both become 604800
				// seconds.
				expiredTime=24*60*ValteNoFactory.getSecurityConfig().getRememberMeTime();
				session.setAttribute(valteNoUser.getToken(), valteNoUser);
				isNeedCookie=true;
			}
			if(isNeedCookie){
				Cookie cookie=new Cookie(ValteNoConstants.TOKEN,valteNoUser.getToken());
				// expiredTime is in minutes, but the cookie max age and the session inactive
				// interval take seconds, hence the *60 here and below.
				cookie.setMaxAge(expiredTime*60);
				response.addCookie(cookie);
			}
			//3.创建session,设置用户名为global属性(session)
			session.setAttribute(ValteNoConstants.HTTPSESSION_USER_KEY, valteNoUser);
			session.setMaxInactiveInterval(expiredTime*60);//session时长与cookie一致
			// This runs after the user is put in the session, and the user object returned
			// directly has its password cleared.
			valteNoUser.setPassword(null);//无论如何密码都是脱敏的
			//如果不存在登录成功回调函数,返回用户存在
			if(valteNoAfterAuthentication!=null){//存在登录成功返回函数
				//启用业务自定义方式
				MyLogUtil.printlnDebug("开始进入登录结果回调方法");
				//增加securityuser,方便进行sso跳转使用
				responseObj=valteNoAfterAuthentication.onAuthenticationSuccess(request, response, (ValteNoUser)request.getSession().getAttribute(ValteNoConstants.HTTPSESSION_USER_KEY));
				MyLogUtil.printlnDebug("登录结果回调方法执行结束");
			}else{
				return valteNoUser;//返回用户全部数据
			}
		} catch (JsonTagException jtE) {
			// A JsonTagException reaches onAuthenticationFailure only when a handler was
			// configured and the exception carries a code. The wrong-password exception has one,
			// so a bad password goes to the handler.
			if(valteNoAfterAuthentication==null){//不存在回调处理类,直接抛出
				throw jtE;
			}else{
				//验证错误回调
				if(jtE.getExceptionCode()!=null){
					//业务自定义回调异常处理方法进行处理
					return valteNoAfterAuthentication.onAuthenticationFailure(request, response, jtE);
				}else{
					//无异常码,直接抛出
					throw jtE;
				}
			}
		}catch (Exception e) {//其他异常向上抛出,不处理
			// Every other exception, including failures to load the configured classes by
			// reflection, propagates unchanged.
			throw e;
		}
		MyLogUtil.printlnDebug("通用登录流程结束");
		// Reached only after the success handler has run, so this returns that handler's result.
		return responseObj;
	}
	public String getJ_username() {
		return j_username;
	}
	public void setJ_username(String jUsername) {
		j_username = jUsername;
	}
	public String getJ_password() {
		return j_password;
	}
	public void setJ_password(String jPassword) {
		j_password = jPassword;
	}
	public String getJ_remember_me() {
		return j_remember_me;
	}
	public void setJ_remember_me(String jRememberMe) {
		j_remember_me = jRememberMe;
	}
	/**
	 * 是否启用验证码
	 * @see jsontag.interf.ICaptcha#isUseCaptcha()
	 */
	@Override
	public boolean isUseCaptcha() throws Exception {
		// Whether this action requires a captcha follows the captcha mode flag in the security
		// config.
		return ValteNoFactory.getSecurityConfig().getCaptchaMode();
	}
}
