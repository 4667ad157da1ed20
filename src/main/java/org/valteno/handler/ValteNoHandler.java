package org.valteno.handler;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jsontag.exception.JsonTagException;
import jsontag.util.CookieUtil;
import jsontag.util.MyLogUtil;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.valteno.ValteNoConstants;
import org.valteno.bean.config.ResourceBean;
import org.valteno.factory.ValteNoFactory;
import org.valteno.security.ValteNoUser;
import org.valteno.security.ValteNoUserHolder;

public class ValteNoHandler {
	private static final Log log = LogFactory.getLog(ValteNoHandler.class);

	/** 没有权限控制的资源 */
	public final static String SECURITY_NONE = "NONE";
	/** 非匿名用户都能访问的页面 */
	public final static String SECURITY_ALL = "ALL";
	/** 需要超级管理员的资源 */
	public final static String SECURITY_SUPER_ADMIN_RESOURCE_BEGIN = "/security/";
	/** 没有权限控制的资源开始部分 */
	public final static String[] SECURITY_NONE_RESOURCE_BEGIN = {
			// 登录页面
			"/security/admin/login",
			// CSS样式
			"/security/css",
			// JS文件
			"/security/js",
			// 插件
			"/security/support",
			// 字体
			"/security/fonts",
			// 单点登录验证
			"/security/sso/validate",
			// 执行登录（如配置了单点登录）
			"/security/sso/client/login.action",
			// single sign on server enter
			"/security/sso/server/enter",
			// single sign on server token validate
			"/security/sso/server/token/validate" };
	/** http请求对象 */
	private HttpServletRequest request;
	/** http响应对象 */
	private HttpServletResponse response;
	/** filter链 */
	private FilterChain chain;

	/**
	 * Holds the request, response and chain of one filter call; excute works on these fields, so
	 * an instance serves a single request.
	 */
	public ValteNoHandler(HttpServletRequest request,
			HttpServletResponse response, FilterChain chain) {
		this.request = request;
		this.response = response;
		this.chain = chain;
	}

	/**
	 * 没权限访问
	 * 
	 * @param e
	 * @param page
	 *            没权限访问转向的页面
	 */
	private void goToErrorResult(JsonTagException e, String page)
			throws IOException {
		// Removing the token cookie makes the browser drop the token it sent with this request.
		log.error(e.getDetail());
		CookieUtil.removeCookieByKey(ValteNoConstants.TOKEN, response);

		// The body is a JSON object carrying the exception's detail and code under the keys
		// exception and exceptionCode.
		response.setContentType("text/json;charset=utf-8");
		PrintWriter out = response.getWriter();
		out.print("{\"exception\":\"" + e.getDetail() + "\",\"exceptionCode\":"
				+ "\"" + e.getExceptionCode() + "\"}");

	}

	/**
	 * 判断用户是否可以访问该页面
	 * 
	 * @param attrMap
	 *            资源的权限配置
	 * @return 是否可以访问
	 */
	private boolean isCanVisitCustomResource(Map<String, String> attrMap)
			throws IOException, ServletException {
		// A rule without a security value returns false, so the caller tries the next pattern or,
		// for an exact match, falls through to the default pass-through.
		if (attrMap.get("security") != null) {
			String securityStr = attrMap.get("security");
			if (SECURITY_NONE.equalsIgnoreCase(securityStr)) {
				return true;
			} else if (SECURITY_ALL.equalsIgnoreCase(securityStr)) {
				// ALL needs only a logged-in user: getCurrentUser throws JsonTagException when
				// none is found, and excute reports that as the JSON error.
				ValteNoUserHolder.getCurrentUser(request);

				return true;
			} else {
				// Any other value is a comma-separated list of role names, and one
				// case-insensitive match with a key of the user's roles map grants access. The
				// parts are not trimmed, so with "A, B" the second name is " B".
				ValteNoUser cu = ValteNoUserHolder
						.getCurrentUser(request);

				// 只要视图里包含的roleName中包含一个在当前用户所拥有的rolename列表中，就可以访问
				if (cu.getRoles() == null || cu.getRoles().size() == 0) {
					throw new JsonTagException("用户权限错误", ValteNoConstants.EXCEPTIONCODE_AUTHORITY_ERROR);
				} else {
					for (String security : securityStr.split(",")) {
						for (String role : cu.getRoles().keySet()) {
							if (role.equalsIgnoreCase(security))
								return true;
						}
					}
					// Refusal is signalled by throwing, never by returning false.
					throw new JsonTagException("用户权限错误", ValteNoConstants.EXCEPTIONCODE_AUTHORITY_ERROR);
				}
			}
		} else {
			return false;
		}

	}

	/**
	 * 预定义的超级管理员才可访问的页面
	 * 
	 * @param customResourceListMap
	 */
	private void setSuperAdminResourceRole(
			Map<String, Map<String, String>> customResourceListMap) {

		Map<String, String> securityMap = new HashMap<String, String>();
		securityMap.put("security", ValteNoConstants.SUPER_ADMIN_ROLE);
		customResourceListMap
				.put(SECURITY_SUPER_ADMIN_RESOURCE_BEGIN + "*", securityMap);

	}

	public void excute() throws IOException {
		try {
			// A public prefix matches only when it is followed by the end of the path, '/' or '.'.
			// For example, /security/css/a.css and /security/admin/login.action pass, while
			// /security/cssx does not.
			if (request.getServletPath().indexOf(SECURITY_SUPER_ADMIN_RESOURCE_BEGIN) == 0) {
				// 没有权限控制的资源
				for (String re : SECURITY_NONE_RESOURCE_BEGIN) {
					// 前缀之后须是结尾、“/”或“.”
					if (request.getServletPath().indexOf(re) == 0
							&& (request.getServletPath().length() == re.length() || "/.".indexOf(request.getServletPath().charAt(re.length())) > -1)) {
						// 不需要权限验证
						doFilter();

						return;
					}
				}
			}
			// 数据库资源配置（目前为空）,数据结构为 resURL是key,资源可访问的角色名是值
			Map<String, List<String>> dbResourceMap = new HashMap<String, List<String>>();
			// 是否数据库中的资源里定义url
			boolean isPageUrlInDbResource = false;
			if (dbResourceMap != null
					&& dbResourceMap.containsKey(request.getServletPath())) {
				isPageUrlInDbResource = true;
			}

			Map<String, Map<String, String>> customResourceListMap = null;

			// 权限控制中预定义的或者配置文件里定义的
			if (ValteNoFactory.getSecurityConfig().getResources() != null) {
				// Each ResourceBean becomes url -> {security: value}; a later bean with the same
				// url replaces an earlier one.
				customResourceListMap = new HashMap<String, Map<String, String>>();
				Map<String, String> securityMap = null;
				for (ResourceBean rb : ValteNoFactory.getSecurityConfig().getResources()) {

					securityMap = new HashMap<String, String>();
					securityMap.put("security", rb.getSecurity());
					customResourceListMap.put(rb.getUrl(), securityMap);

				}
			}
			if (customResourceListMap == null) {// 初始化
				customResourceListMap = new HashMap<String, Map<String, String>>();
			}
			// 超级管理员才可访问的页面
			setSuperAdminResourceRole(customResourceListMap);

			// 当前请求的页面是否在受控元素中
			if (!customResourceListMap.containsKey(request.getServletPath())) {

				// 最具体的规则先判断：“*”前的部分长的在先，一样长时整条规则长的在先
				List<String> pageStarUrls = new ArrayList<String>(customResourceListMap.keySet());
				Collections.sort(pageStarUrls, new Comparator<String>() {
					public int compare(String a, String b) {
						int c = b.indexOf("*") - a.indexOf("*");
						if (c == 0) {
							c = b.length() - a.length();
						}
						return c != 0 ? c : a.compareTo(b);
					}
				});
				for (String pageStarUrl : pageStarUrls) {
					int num = pageStarUrl.indexOf("*");
					if (num > -1) {
						String pageBegin = pageStarUrl.substring(0, num);
						if (request.getServletPath().indexOf(pageBegin) == 0
								|| (request.getServletPath() + "/")
										.indexOf(pageBegin) == 0) {
							if (isPageUrlInDbResource) {// 如果pageUrl已经是数据库里面定义过访问权限的资源就跳出
								break;
							}

							if (pageStarUrl.indexOf("*.") > -1) {
								String suffix = pageStarUrl
										.substring(pageStarUrl.indexOf("*.") + 1);
								if (StringUtils.isNotEmpty(suffix)) {
									if (request.getServletPath().endsWith(suffix)) {
										if (isCanVisitCustomResource(customResourceListMap
												.get(pageStarUrl))) {
											doFilter();

											return;
										}
									}
								} else {
									if (isCanVisitCustomResource(customResourceListMap
											.get(pageStarUrl))) {
										doFilter();

										return;
									}
								}
							} else {
								// The first matching rule that grants access ends the loop. A
								// refusing rule throws, so less specific rules are never tried
								// after it.
								if (isCanVisitCustomResource(customResourceListMap
										.get(pageStarUrl))) {
									doFilter();

									return;
								}
							}

						}

					}
				}

			} else {
				// An exact key is checked on its own; the wildcard patterns are not consulted for
				// it.
				if (isCanVisitCustomResource(customResourceListMap.get(request
						.getServletPath()))) {// 有权限访问，开始执行下一个filter
					doFilter();

					return;
				}

			}

			// 配置文件里无项数据库是否有
			if (isPageUrlInDbResource) {
				ValteNoUser cu = ValteNoUserHolder
						.getCurrentUser(request);

				List<String> resourceNeedRoleList = null;
				// 查看当前访问的资源是否需要当前用户下的角色名
				for (String key : dbResourceMap.keySet()) {
					if (key.equals(request.getServletPath())) {// 是否资源名相等
						resourceNeedRoleList = dbResourceMap.get(key);

						// 只要视图里包含的roleName中包含一个在resourceNeedRoleList中，就可以访问
						for (String role : cu.getRoles().keySet()) {
							for (String resourceNeedRole : resourceNeedRoleList) {
								if (role.equals(resourceNeedRole)) {// 角色名相等
									doFilter();

									return;
								}
							}
						}

					}
				}
				throw new JsonTagException("用户权限错误", ValteNoConstants.EXCEPTIONCODE_AUTHORITY_ERROR);// 有此资源，但当前视图里角色没权限访问
			}

			// --默认--此资源没在配置文件里也没在数据库里表明此资源为公有资源所有人都可访问
			// 没权限控制
			doFilter();
		} catch (JsonTagException e) {
			// Refusals and missing users end here as the JSON error.
			goToErrorResult(
					e,
					ValteNoFactory.getSecurityConfig()
							.getAccessDeniedPage());
		} catch (Exception e) {
			// Any other failure is logged and becomes a 500 status if the response is not yet
			// committed.
			MyLogUtil.printlnException(log, e, "判断页面权限时出现未知异常");
			if (!response.isCommitted()) {
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}

		}
	}

	private void doFilter() throws IOException, ServletException {
		// Once the response is committed, the chain is skipped, so nothing runs after a finished
		// response.
		if (!response.isCommitted()) {
			chain.doFilter(request, response);// 有权限访问，开始执行下一个filter
		}
	}
}
