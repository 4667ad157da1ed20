/*
 * Holds a logged-in user, with roles and menus keyed by name, and derives role checks and role-id
 * lists from the roles map. It is Serializable because it is kept in the HTTP session and in
 * Redis.
 */
package org.valteno.security;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.valteno.ValteNoConstants;
import org.valteno.bean.user.MenuBean;
import org.valteno.bean.user.RoleBean;

/** 登录用户信息对象类 */
public class ValteNoUser implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 用户登录名 */
	private String userName;
	/** 用户密码 */
	private String password;
	/** 用户ID */
	private Integer userId;
	/** 用户编号 */
	private String userNo;
	/** token */
	private String token;
	/** 角色列表 */
	private Map<String, RoleBean> roles;
	/** 菜单列表 */
	private Map<String, MenuBean> menus;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public Map<String, RoleBean> getRoles() {
		return roles;
	}

	public void setRoles(Map<String, RoleBean> roles) {
		this.roles = roles;
	}

	public Map<String, MenuBean> getMenus() {
		return menus;
	}

	public void setMenus(Map<String, MenuBean> menus) {
		this.menus = menus;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * 判断用户是否有指定权限
	 * 
	 * @param authority
	 *            权限名
	 * @return 是否有指定权限
	 */
	public boolean hasAuthority(String authority) {
		// Role keys are compared exactly, so case matters here, unlike the case-insensitive check
		// in ValteNoHandler.
		if (authority == null || this.roles == null)
			return false;

		for (String auth : this.roles.keySet()) {
			if (authority.equals(auth))
				return true;
		}

		return false;
	}

	/**
	 * 判断当前用户是否超级管理员
	 * 
	 * @return 是否超级管理员
	 */
	public boolean isSuperAdmin() {
		if (this.roles == null)
			return false;

		// 判读是否超级管理员
		if (this.roles.size() >= 1
				&& this.roles.containsKey(ValteNoConstants.SUPER_ADMIN_ROLE))
			return true;
		else
			return false;
	}

	/**
	 * 返回该用户的角色List<Id>
	 * 
	 * @return 该用户的角色对象的Id的List集合
	 */
	public List<Integer> getRoleIdList() {
		// Returns null, not an empty list, when roles is null; the ids follow the map's iteration
		// order.
		if (this.roles == null)
			return null;
		List<Integer> roleIds = new ArrayList<Integer>();
		for (String roleKey : this.roles.keySet()) {
			roleIds.add(this.roles.get(roleKey).getId());
		}
		return roleIds;
	}

	/**
	 * 返回该用户的角色Ids
	 * 
	 * @return 该用户的角色对象的Id拼接成的ids字符串（','分隔）
	 */
	public String getRoleIds() {
		// Drops the first and last character of the text ArrayUtils.toString builds, which are the
		// brackets around the ids.
		String roleIds = ArrayUtils.toString(this.getRoleIdList());
		return roleIds.substring(1, roleIds.length() - 1);
	}

	/**
	 * 返回该用户的角色Ids
	 * 
	 * @return 该用户的角色对象的Id拼接成的ids字符串（','分隔）,且单引号
	 */
	public String getRoleIdsForIn() {
		List<Integer> roleList = this.getRoleIdList();
		if (roleList == null || roleList.size() == 0)
			return null;

		// Each id is quoted and followed by a comma, then the last comma is cut: ids 3 and 7 give
		// '3','7'.
		String roleIds = "";
		for (Integer roleId : this.getRoleIdList())
			roleIds += "'" + roleId + "',";
		return roleIds.substring(0, roleIds.length() - 1);
	}
}
