/*
 * Checks that UserDetailImpl.loadUser builds a user from the rows written here: the role from
 * user(), a menu bound to that role, and a resource bound to both role and menu. It then checks
 * that validatePassword accepts only the password hashed at creation, and that an unknown name
 * fails with exception code 81.
 */
package org.valteno.security.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import jsontag.exception.JsonTagException;

import org.junit.Test;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.valteno.ExampleApp;
import org.valteno.po.BasMenu;
import org.valteno.po.BasRoleMenuRelation;
import org.valteno.po.BasRoleMenuResourceRelation;
import org.valteno.security.ValteNoUser;

public class UserDetailImplTest extends ExampleApp {

	@Test
	public void loadsRolesMenusAndResourcesAndChecksThePassword() throws Exception {
		Integer roleId = user("alice", "alice-pw", "ROLE_USER");
		HibernateTemplate db = dao().getHibernateTemplate();
		BasMenu menu = new BasMenu();
		// The menu id is set by hand so that both relation rows below can refer to 7.
		menu.setId(7);
		db.save(menu);
		BasRoleMenuRelation roleMenu = new BasRoleMenuRelation();
		roleMenu.setBasRoleId(roleId);
		roleMenu.setBasMenuId(7);
		db.save(roleMenu);
		BasRoleMenuResourceRelation resource = new BasRoleMenuResourceRelation();
		resource.setBasRoleId(roleId);
		resource.setBasMenuId(7);
		resource.setBasResourceId(11);
		db.save(resource);

		UserDetailImpl service = new UserDetailImpl();
		ValteNoUser user = service.loadUser("alice", null, dao(), null);
		assertEquals("alice", user.getUserName());
		assertEquals(roleId, user.getRoles().get("ROLE_USER").getId());
		// Exactly one menu: only menu 7 is bound to this role.
		assertEquals(1, user.getMenus().size());
		// Menus are keyed by the id as a String, while resources are keyed by Integer, as "7" and
		// 11 show.
		assertTrue(user.getMenus().get("7").getResources().containsKey(11));
		assertTrue(service.validatePassword(user, "alice-pw"));
		assertFalse(service.validatePassword(user, "wrong"));
		try {
			service.loadUser("nobody", null, dao(), null);
			fail();
		} catch (JsonTagException e) {
			assertEquals(Integer.valueOf(81), e.getExceptionCode());
		}
	}
}
