package org.valteno.security;

import javax.servlet.http.HttpServletRequest;

import jsontag.dao.JsonTagDaoImpl;

/**
 * 加载用户信息的接口类
 * 
 */
public interface IUserDetailsService {
	/**
	 * 加载用户信息
	 * 
	 * @param username
	 *            用户登录名或邮箱或手机号
	 * @param request
	 *            HttpServletRequest对象
	 * @param dao
	 *            JsonTagDaoImpl对象
	 * @return ValteNoUser对象
	 * @throws Exception
	 *             异常
	 */
	public ValteNoUser loadUser(String username, String password,
			JsonTagDaoImpl dao, HttpServletRequest request) throws Exception;

	/**
	 * Says whether the password fits a user from loadUser. A failure may arrive as an exception as
	 * well as false.
	 */
	public  boolean validatePassword(ValteNoUser user, String password) throws Exception;
}
