/*
 * Builds a page context whose session holds bob's user, loaded through UserDetailImpl after SQL
 * binds menu 3 and resource 8 to his role, then runs each tag's doStartTag against it. The
 * authorize tag's return value shows whether its body would be included, and the user tag writes
 * the user as JSON into the mock response.
 */
package org.valteno.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.servlet.jsp.tagext.Tag;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;
import org.valteno.ExampleApp;
import org.valteno.security.impl.UserDetailImpl;

/** The two JSP tags over a session user loaded by UserDetailImpl. */
public class TagTest extends ExampleApp {

	/**
	 * Called once per test; the reset empties BasMenu and the relation tables before each test, so
	 * menu id 3 is free every time.
	 */
	private MockPageContext page() throws Exception {
		Integer role = user("bob", "bob-pw", "ROLE_USER");
		jdbc().update("insert into BasMenu (id) values (3)");
		jdbc().update("insert into BasRoleMenuRelation (basRoleId, basMenuId) values (?, 3)", role);
		jdbc().update("insert into BasRoleMenuResourceRelation (basRoleId, basMenuId, basResourceId) values (?, 3, 8)", role);
		MockHttpServletRequest request = new MockHttpServletRequest();
		// Stored under the session attribute valteNoUser, the only link between the loaded user
		// and the tags below.
		request.getSession().setAttribute("valteNoUser", new UserDetailImpl().loadUser("bob", null, dao(), request));
		return new MockPageContext(new MockServletContext(), request, new MockHttpServletResponse());
	}

	private int authorize(MockPageContext page, String menuId, String resourceId) throws Exception {
		ValteNoMenuResourceAuthorizeTag tag = new ValteNoMenuResourceAuthorizeTag();
		tag.setPageContext(page);
		tag.setMenuId(menuId);
		tag.setResourceId(resourceId);
		return tag.doStartTag();
	}

	@Test
	public void authorizeShowsItsBodyOnlyForTheUsersMenuAndResource() throws Exception {
		MockPageContext page = page();
		// A null resource id checks the menu alone.
		assertEquals(Tag.EVAL_BODY_INCLUDE, authorize(page, "3", null));
		assertEquals(Tag.EVAL_BODY_INCLUDE, authorize(page, "3", "8"));
		// Resource 9 is not bound to menu 3 for this role, so the body is skipped.
		assertEquals(Tag.SKIP_BODY, authorize(page, "3", "9"));
		// Menu 4 is not bound to the role at all.
		assertEquals(Tag.SKIP_BODY, authorize(page, "4", null));
	}

	@Test
	public void userTagPrintsTheUserWithoutTheHiddenFields() throws Exception {
		MockPageContext page = page();
		ValteNoUserTag tag = new ValteNoUserTag();
		tag.setPageContext(page);
		tag.setHideFields("password,menus");
		// The tag writes to the mock response's writer; nothing is returned to read.
		tag.doStartTag();
		String json = ((MockHttpServletResponse) page.getResponse()).getContentAsString();
		assertTrue(json.contains("\"userName\":\"bob\""));
		// hideFields is a comma-separated list, and both named fields are left out of the JSON.
		assertFalse(json.contains("password") || json.contains("menus"));
	}
}
