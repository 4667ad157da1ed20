/*
 * Builds a ValteNoUser through HQL queries on the given dao: loadUser fetches the account by name,
 * then its roles, then the menus those roles grant, together with each menu's bound resource ids.
 * validatePassword works on a user that loadUser returned, comparing its stored password with one
 * derived from the user name and the entered password.
 */
package org.valteno.security.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import jsontag.dao.JsonTagDaoImpl;
import jsontag.exception.JsonTagException;

import org.valteno.ValteNoConstants;
import org.valteno.bean.user.MenuBean;
import org.valteno.bean.user.RoleBean;
import org.valteno.po.BasRole;
import org.valteno.po.BasRoleMenuRelation;
import org.valteno.po.BasUser;
import org.valteno.security.IUserDetailsService;
import org.valteno.security.ValteNoUser;
import org.valteno.util.PasswordUtil;

/**
 * 默认的用户加载类：从BasUser及其角色、菜单、资源绑定关系中加载用户
 */
public class UserDetailImpl implements IUserDetailsService {

	@SuppressWarnings("unchecked")
	@Override
	public ValteNoUser loadUser(String username, String password, JsonTagDaoImpl dao, HttpServletRequest request)
			throws Exception {
		List<BasUser> users = dao.find("from BasUser where userName=?", username);
		if (users.isEmpty()) {
			// An unknown name fails at once with a dedicated error code, before any role or menu
			// query runs.
			throw new JsonTagException("用户名不存在", ValteNoConstants.EXCEPTIONCODE_USERNAME_NOT_FOUND);
		}
		// If several accounts share the name, the first row returned is used.
		BasUser bu = users.get(0);
		ValteNoUser user = new ValteNoUser();
		user.setUserId(bu.getUserId());
		user.setUserName(bu.getUserName());
		user.setUserNo(bu.getUserNo());
		user.setPassword(bu.getPassword());
		Map<String, RoleBean> roles = new HashMap<String, RoleBean>();
		for (BasRole br : (List<BasRole>) dao.find(
				"select br from BasRole br,BasUserRoleRelation burr where burr.basRoleId=br.id and burr.userId=?",
				bu.getUserId())) {
			RoleBean role = new RoleBean(br.getRoleKey());
			role.setId(br.getId());
			// Keyed by roleKey, so a later role with the same key replaces the earlier one.
			roles.put(br.getRoleKey(), role);
		}
		user.setRoles(roles);
		Map<String, MenuBean> menus = new HashMap<String, MenuBean>();
		// Returns one row per role-menu pair of the user, so a menu granted by two roles appears
		// twice here.
		for (BasRoleMenuRelation brmr : (List<BasRoleMenuRelation>) dao.find(
				"select brmr from BasRoleMenuRelation brmr,BasUserRoleRelation burr,BasMenu bm "
						+ "where brmr.basRoleId=burr.basRoleId and bm.id=brmr.basMenuId and burr.userId=?",
				bu.getUserId())) {
			String menuKey = String.valueOf(brmr.getBasMenuId());
			// Menus reached through several roles share one MenuBean. For example, if roles A and
			// B both grant menu 5, with A binding resources 1,2 and B binding 2,3, the result is
			// key "5" with resources {1,2,3}.
			if (!menus.containsKey(menuKey)) {
				menus.put(menuKey, new MenuBean());
			}
			// Resources are looked up for this exact role and menu pair, so each role contributes
			// only its own bindings.
			for (Integer resourceId : (List<Integer>) dao.find(
					"select basResourceId from BasRoleMenuResourceRelation where basRoleId=? and basMenuId=?",
					brmr.getBasRoleId(), brmr.getBasMenuId())) {
				menus.get(menuKey).getResources().put(resourceId, resourceId);
			}
		}
		user.setMenus(menus);
		return user;
	}

	@Override
	public boolean validatePassword(ValteNoUser user, String password) throws Exception {
		// A null stored password always fails; otherwise the input is passed through PasswordUtil
		// together with the user name before the comparison.
		return user.getPassword() != null
				&& user.getPassword().equals(PasswordUtil.getPassword(user.getUserName(), password));
	}
}
