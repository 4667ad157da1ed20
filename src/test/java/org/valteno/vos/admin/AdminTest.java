/*
 * Drives each part of the admin API over HTTP as the super admin that ExampleApp creates, and
 * checks the results in the JSON answers and, by SQL, in the tables themselves. A successful
 * answer carries its data under root, a refused one carries a message under exception, and a
 * refusal by the filter carries exceptionCode instead. Each test creates its own departments,
 * menus, resources, roles and users on top of the admin user and role left by the reset.
 */
package org.valteno.vos.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.valteno.ExampleApp;
import org.valteno.util.CommonUtil;
import org.valteno.util.PasswordUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** The administration API under /security/admin/, called as a super admin through the example. */
public class AdminTest extends ExampleApp {

	/**
	 * Prefix of every admin action; call() adds the ".action" suffix.
	 */
	private static final String A = "/security/admin/";

	/**
	 * Logged in on the first call and reused for the rest of that test; each test instance gets
	 * its own client.
	 */
	private Client admin;

	private JSONObject call(String action, String... params) throws Exception {
		if (admin == null) {
			admin = admin();
		}
		return admin.call(A + action + ".action", params);
	}

	private Integer create(String action, String... params) throws Exception {
		// Answers the new record's key from root, userId for user actions and id for the rest; a
		// refused create has no root, so this throws a NullPointerException.
		return call(action, params).getJSONObject("root").getInteger(action.startsWith("user") ? "userId" : "id");
	}

	private List<Integer> column(String sql) {
		// Reads one integer column of every row, in the order the database returns them.
		return jdbc().queryForList(sql, Integer.class);
	}

	@Test
	public void departments() throws Exception {
		Integer top = create("department/create", "departmentName", "HQ");
		// Numbers travel in the form as strings, hence "" + top.
		Integer child = create("department/create", "departmentName", "Sales", "parentId", "" + top);
		assertEquals("HQ", call("department/get", "id", "" + top).getJSONObject("root").getString("departmentName"));
		// update takes the whole department as one JSON parameter holding just the fields to
		// change.
		call("department/update", "department", "{\"id\":" + child + ",\"departmentName\":\"Sales2\"}");
		// Tree nodes carry "name" and nest under "children"; index 0 is the only top department.
		JSONObject tree = call("department/tree").getJSONArray("root").getJSONObject(0);
		assertEquals("HQ", tree.getString("name"));
		assertEquals("Sales2", tree.getJSONArray("children").getJSONObject(0).getString("name"));
		assertEquals("部门信息异常", call("department/update", "department", "{\"id\":999999}").getString("exception"));
		assertEquals("部门信息异常", call("department/remove", "ids", "[999999]").getString("exception"));
		// a department below the top takes its own children
		create("department/create", "departmentName", "Team", "parentId", "" + child);
		call("department/remove", "ids", "[" + child + "]");
		assertEquals(Arrays.asList(top), column("select id from BasDepartment"));
		// With its child already gone, removing the top department leaves the table empty.
		call("department/remove", "ids", "[" + top + "]");
		assertEquals(Arrays.asList(), column("select id from BasDepartment"));
	}

	@Test
	public void menus() throws Exception {
		Integer top = create("menu/create", "menuName", "Top", "menuUrl", "/top");
		Integer child = create("menu/create", "menuName", "Child", "menuUrl", "/child", "parentId", "" + top);
		// New menu ids are the max id plus one, as tableIdIsTheMaxIdPlusOne shows, so the second
		// menu gets top + 1.
		assertEquals(top + 1, child.intValue());
		// Creating a menu with an id already in use is refused.
		assertEquals("菜单已经存在", call("menu/create", "id", "" + top, "menuName", "x", "menuUrl", "/x").getString("exception"));
		call("menu/update", "menu", "{\"id\":" + child + ",\"menuName\":\"Child2\"}");
		JSONObject tree = call("menu/tree").getJSONArray("root").getJSONObject(0);
		// Unlike a department node, each menu node holds its record under "menu".
		assertEquals("Child2", tree.getJSONArray("children").getJSONObject(0).getJSONObject("menu").getString("menuName"));
		assertEquals("菜单id异常", call("menu/update", "menu", "{\"id\":999999}").getString("exception"));
		create("menu/create", "menuName", "Leaf", "menuUrl", "/leaf", "parentId", "" + child);
		// Removing child also removes Leaf below it, which leaves only top.
		call("menu/remove", "menuIds", "[" + child + "]");
		assertEquals(Arrays.asList(top), column("select id from BasMenu"));
		call("menu/remove", "menuIds", "[" + top + "]");
		assertEquals(Arrays.asList(), column("select id from BasMenu"));
	}

	@Test
	public void menuRemovalKeepsTheBindingsOfOtherMenus() throws Exception {
		create("menu/create", "id", "900001", "menuName", "Kept", "menuUrl", "/kept");
		create("menu/create", "id", "900002", "menuName", "Gone", "menuUrl", "/gone");
		// the kept menu's bindings have the removed menu's id as their own id
		jdbc().update("insert into BasRoleMenuRelation (id, basRoleId, basMenuId) values (900002, 1, 900001), (900003, 1, 900002)");
		jdbc().update("insert into BasRoleMenuResourceRelation (id, basRoleId, basMenuId, basResourceId) "
				+ "values (900002, 1, 900001, 5), (900003, 1, 900002, 5)");
		// The asserts below show that removal goes by the basMenuId column: rows whose own id is
		// 900002 but whose basMenuId is 900001 stay.
		call("menu/remove", "menuIds", "[900002]");
		assertEquals(Arrays.asList(900001), column("select basMenuId from BasRoleMenuRelation"));
		assertEquals(Arrays.asList(900001), column("select basMenuId from BasRoleMenuResourceRelation"));
	}

	@Test
	public void resources() throws Exception {
		// A resource is created from one JSON parameter, while update below takes plain fields.
		Integer first = create("resource/create", "resource", "{\"resourceName\":\"r1\",\"resourceUrl\":\"/r1\"}");
		create("resource/create", "resource", "{\"resourceName\":\"r2\",\"resourceUrl\":\"/r2\"}");
		assertEquals("/r1", call("resource/get", "id", "" + first).getJSONObject("root").getString("resourceUrl"));
		call("resource/update", "id", "" + first, "resourceName", "r1b");
		// With one row per page, page 2 holds one row and total still counts both resources.
		JSONObject page = call("resource/search", "rows", "1", "page", "2").getJSONObject("root");
		assertEquals(2, page.getIntValue("total"));
		assertEquals("r1b", page.getJSONArray("root").getJSONObject(0).getString("resourceName"));
		// An update for an id that does not exist is refused with an exception message.
		assertEquals("id格式异常", call("resource/update", "id", "999999").getString("exception"));
		// A menu binding is inserted by SQL so that the removal below can be seen to clear it.
		jdbc().update("insert into BasMenuResourceRelation (basMenuId, basResourceId) values (1, ?)", first);
		call("resource/remove", "resourceIds", "[" + first + "]");
		// A missing resource is answered with no root rather than with an exception.
		assertNull(call("resource/get", "id", "" + first).get("root"));
		assertEquals(Arrays.asList(), column("select id from BasMenuResourceRelation"));
	}

	@Test
	public void roles() throws Exception {
		Integer role = create("role/create", "role", "{\"roleName\":\"user\",\"roleKey\":\"ROLE_USER\"}");
		call("role/update", "id", "" + role, "roleDesc", "plain");
		assertEquals("plain", call("role/get", "id", "" + role).getJSONObject("root").getString("roleDesc"));
		// Two roles: the one made here and the super admin role from the reset; without pagination
		// root is a plain array.
		assertEquals(2, call("role/search").getJSONArray("root").size());
		// With pagination root becomes a page object with a total.
		assertEquals(2, call("role/search", "pagination", "1").getJSONObject("root").getIntValue("total"));
		jdbc().update("insert into BasRoleMenuRelation (basRoleId, basMenuId) values (?, 1)", role);
		// The role's menu binding goes with it on removal, as the empty table below shows.
		call("role/remove", "roleIds", "[" + role + "]");
		assertEquals(1, call("role/search").getJSONArray("root").size());
		assertEquals(Arrays.asList(), column("select id from BasRoleMenuRelation"));
	}

	@Test
	public void users() throws Exception {
		// The password is sent in clear; the table stores PasswordUtil's hash of name and
		// password, and no answer carries it.
		JSONObject created = call("user/create", "userName", "bob", "password", "secret", "userNo", "N9");
		Integer bob = created.getJSONObject("root").getInteger("userId");
		assertFalse(created.getJSONObject("root").containsKey("password"));
		assertEquals(PasswordUtil.getPassword("bob", "secret"),
				jdbc().queryForObject("select password from BasUser where userId=?", String.class, bob));
		// Consecutive creates give consecutive user ids, so carl gets bob + 1.
		assertEquals(bob + 1, create("user/create", "userName", "carl", "password", "c").intValue());
		call("user/update", "userId", "" + bob, "userName", "bobby", "userNo", "N9");
		JSONObject got = call("user/get", "userId", "" + bob).getJSONObject("root");
		assertEquals("bobby", got.getString("userName"));
		assertFalse(got.containsKey("password"));
		// keyword matches userNo, as with N9, and also part of a name, as "ar" finds carl.
		assertEquals(1, call("user/search", "keyword", "N9").getJSONObject("root").getIntValue("total"));
		assertEquals("carl", call("user/search", "keyword", "ar").getJSONObject("root").getJSONArray("root")
				.getJSONObject(0).getString("userName"));
		// Three users: bob, carl and the admin from the reset.
		assertEquals(3, call("user/search").getJSONObject("root").getIntValue("total"));
		call("user/role/create", "userId", "" + bob, "basRoleIds", "[1]");
		call("user/remove", "userIds", "[" + bob + "]");
		assertNull(call("user/get", "userId", "" + bob).get("root"));
		// The one relation left is the admin's own, so bob's binding went with him.
		assertEquals(1, column("select id from BasUserRoleRelation").size());
	}

	@Test
	public void menuResourceBindings() throws Exception {
		Integer menu = create("menu/create", "menuName", "M", "menuUrl", "/m");
		Integer other = create("menu/create", "menuName", "O", "menuUrl", "/o");
		Integer resource = create("resource/create", "resource", "{\"resourceName\":\"r\"}");
		call("menu/resource/create", "id", "" + menu, "basResourceIds", "[" + resource + "]");
		// Binding the same resource twice is refused; only the end of the message is checked.
		assertTrue(call("menu/resource/create", "id", "" + menu, "basResourceIds", "[" + resource + "]")
				.getString("exception").endsWith("绑定关系已经存在"));
		JSONObject bound = call("menu/resource/bind/search", "id", "" + menu).getJSONArray("root").getJSONObject(0);
		// A bound row names the resource under resourceId and the binding row itself under id.
		assertEquals(resource, bound.getInteger("resourceId"));
		// unbind/search lists the resources not yet bound to a menu: none for menu, and the one
		// resource for other.
		assertEquals(0, call("menu/resource/unbind/search", "id", "" + menu).getJSONObject("root").getIntValue("total"));
		assertEquals(1, call("menu/resource/unbind/search", "id", "" + other).getJSONObject("root").getIntValue("total"));
		assertEquals("id异常", call("menu/resource/create", "id", "999999", "basResourceIds", "[1]").getString("exception"));
		call("menu/resource/remove", "id", "" + bound.getInteger("id"));
		// Removing the same binding id a second time is refused.
		assertEquals("id数据异常", call("menu/resource/remove", "id", "" + bound.getInteger("id")).getString("exception"));
	}

	@Test
	public void roleMenuBindings() throws Exception {
		Integer top = create("menu/create", "menuName", "Top", "menuUrl", "/t");
		Integer child = create("menu/create", "menuName", "Child", "menuUrl", "/c", "parentId", "" + top);
		Integer role = create("role/create", "role", "{\"roleKey\":\"ROLE_A\"}");
		call("role/menu/create", "id", "" + role, "basMenuIds", "[" + child + "]");
		// With only the child bound and its top menu not bound, the role's tree is empty.
		assertEquals(0, call("role/menu/tree", "id", "" + role).getJSONArray("root").size());
		call("role/menu/create", "id", "" + role, "basMenuIds", "[" + top + "," + child + "]");
		JSONArray tree = call("role/menu/tree", "id", "" + role).getJSONArray("root");
		// Once top is bound too, child shows up among top's children.
		assertEquals(child, tree.getJSONObject(0).getJSONArray("children").getJSONObject(0).getInteger("id"));
		assertEquals(2, call("role/menu/bind/search", "id", "" + role).getJSONArray("root").size());
		assertEquals("id异常", call("role/menu/create", "id", "999999", "basMenuIds", "[1]").getString("exception"));
	}

	@Test
	public void roleMenuResourceRelations() throws Exception {
		Integer menu = create("menu/create", "menuName", "M", "menuUrl", "/m");
		Integer role = create("role/create", "role", "{\"roleKey\":\"ROLE_A\"}");
		// Shared name/value pairs for role and menu, passed whole to search.
		String[] key = { "basRoleId", "" + role, "basMenuId", "" + menu };
		call("relation/create", key[0], key[1], key[2], key[3], "basResourceIds", "[4,5]");
		call("relation/create", key[0], key[1], key[2], key[3], "basResourceIds", "[6,7]");
		// After the second create, search lists only 7 and 6 in that order, so 4 and 5 are gone.
		assertEquals(Arrays.asList(7, 6), call("relation/search", key).getJSONArray("root"));
		// An unknown role id and an unknown menu id are each refused with their own message.
		assertEquals("basRoleId异常", call("relation/search", key[0], "999999", key[2], key[3]).getString("exception"));
		assertEquals("menuId异常", call("relation/search", key[0], key[1], key[2], "999999").getString("exception"));
	}

	@Test
	public void userRoleBindings() throws Exception {
		Integer bob = create("user/create", "userName", "bob", "password", "p");
		Integer role = create("role/create", "role", "{\"roleKey\":\"ROLE_A\"}");
		call("user/role/create", "userId", "" + bob, "basRoleIds", "[" + role + "]");
		// Binding the same role twice is refused; only the end of the message is checked.
		assertTrue(call("user/role/create", "userId", "" + bob, "basRoleIds", "[" + role + "]").getString("exception")
				.endsWith("绑定关系已经存在"));
		JSONObject bound = call("user/role/bind/search", "userId", "" + bob).getJSONArray("root").getJSONObject(0);
		assertEquals("ROLE_A", bound.getString("roleKey"));
		// The one unbound role is the super admin role from the reset.
		assertEquals(1, call("user/role/unbind/search", "userId", "" + bob).getJSONArray("root").size());
		assertEquals("userId异常", call("user/role/create", "userId", "999999", "basRoleIds", "[1]").getString("exception"));
		call("user/role/remove", "id", "" + bound.getInteger("id"));
		// Removing the same binding id a second time is refused.
		assertEquals("id数据异常", call("user/role/remove", "id", "" + bound.getInteger("id")).getString("exception"));
	}

	@Test
	public void requiredAndTooLongFieldsAreRefused() throws Exception {
		// A missing departmentName is refused.
		assertEquals("departmentName格式异常", call("department/create").getString("exception"));
		// The array starts as 41 '\0' characters and replace turns each into 'x', a 41-character
		// name that is refused.
		assertEquals("menuName格式异常", call("menu/create", "menuName", new String(new char[41]).replace('\0', 'x'),
				"menuUrl", "/x").getString("exception"));
		// A non-numeric id is refused before any lookup.
		assertEquals("id格式异常", call("role/get", "id", "abc").getString("exception"));
	}

	@Test
	public void onlyTheSuperAdminIsLetIn() throws Exception {
		user("plain", "plain-pw", "ROLE_USER");
		Client plain = new Client();
		plain.call("/login.action", "j_username", "plain", "j_password", "plain-pw");
		// A logged-in user without the super admin role is refused by the filter with code 89, not
		// by the action with a message.
		assertEquals("89", plain.call(A + "role/search.action").getString("exceptionCode"));
	}

	@Test
	public void tableIdIsTheMaxIdPlusOne() throws Exception {
		create("menu/create", "id", "41", "menuName", "M", "menuUrl", "/m");
		// getTableId runs the given max query and answers one more, so a max of 41 gives 42.
		assertEquals(42, CommonUtil.getTableId("select ifnull(max(id),0) as id from BasMenu"));
	}
}
