/*
 * Finds the current user for a request. The token comes from a request parameter, then a header,
 * then a cookie. The user is looked up in the session under that token, then in Redis, and finally
 * in the session under the fixed user key. Every failure surfaces as a JsonTagException, never as
 * a null result.
 */
package org.valteno.security;

import javax.servlet.http.HttpServletRequest;

import jsontag.JsonTagContext;
import jsontag.exception.JsonTagException;
import jsontag.util.CookieUtil;
import jsontag.util.MyLogUtil;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.valteno.ValteNoConstants;
import org.valteno.proxy.RedisSsoProxy;

/** 从Session中取得当前用户信息的类 */
public class ValteNoUserHolder {
	private static final Log log = LogFactory.getLog(ValteNoUserHolder.class);

	/**
	 * 从Session中获取ValteNoUser对象
	 * 
	 * @return ValteNoUser对象
	 */
	public static ValteNoUser getCurrentUser() {
		return getCurrentUser(JsonTagContext.getRequest());
	}

	/**
	 * 从Session中获取ValteNoUser对象
	 * 
	 * @return ValteNoUser对象
	 */
	public static ValteNoUser getCurrentUser(HttpServletRequest request) {
		ValteNoUser cu = null;
		try {

			// 从request参数里获得或由http消息头部获得
			String token = request.getParameter(ValteNoConstants.TOKEN);
			if (StringUtils.isEmpty(token)) {
				token = request.getHeader(ValteNoConstants.TOKEN);
			}

			if (StringUtils.isEmpty(token)) {
				token = CookieUtil.getCookieValueByKey(request.getCookies(),
						ValteNoConstants.TOKEN);
			}

			if (StringUtils.isNotEmpty(token)) {
				// 1、从session中得到用户
				cu = (ValteNoUser) request.getSession().getAttribute(token);
				if (cu == null) {
					// 2、从Redis中得到用户
					cu = RedisSsoProxy.getUserFromRedis(token);
				}
			}

			// cu can only be null here when no token was sent, because the Redis lookup throws on
			// a missing or expired token.
			if (cu == null) {
				cu = (ValteNoUser) request.getSession().getAttribute(
						ValteNoConstants.HTTPSESSION_USER_KEY);
			}
		} catch (JsonTagException e) {
			throw e;
		} catch (Exception e) {
			// Other errors are logged and rewrapped so that callers handle a single exception
			// type.
			MyLogUtil.printlnException(log, e, "得到用户信息时出现未知异常");
			throw new JsonTagException("得到用户信息时出现未知异常", ValteNoConstants.EXCEPTIONCODE_UNABLE_GET_USER);
		}
		if (cu == null) {

			throw new JsonTagException("已超时,请重新登录", ValteNoConstants.EXCEPTIONCODE_UNABLE_GET_USER);
		}

		return cu;
	}
}
