/*
 * Drives the example application's login, logout, current-user, super-admin and support endpoints
 * through Client objects, which keep cookies, the last response text, the Set-Cookie headers and
 * the redirect location between calls. Each test first creates its users with user(...) from
 * ExampleApp. Some tests then change settings on the security config from ValteNoFactory before
 * the request that depends on them. Welcome is plugged in only by its class name through that
 * config; once set, its two methods give the login answer's root in place of the user JSON.
 */
package org.valteno.vos.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jsontag.exception.JsonTagException;

import org.junit.Test;
import org.valteno.ExampleApp;
import org.valteno.factory.ValteNoFactory;
import org.valteno.proxy.RedisSsoProxy;
import org.valteno.security.IAfterAuthenticationHandler;
import org.valteno.security.ValteNoUser;
import org.valteno.util.PasswordUtil;

import com.alibaba.fastjson.JSONObject;

/** Login, the current user, logout, the super admin's login, support files and PasswordUtil, through the example. */
public class UserTest extends ExampleApp {

	/** A handler of the test's own, named in the configuration. */
	public static class Welcome implements IAfterAuthenticationHandler {
		public Object onAuthenticationSuccess(HttpServletRequest request, HttpServletResponse response,
				ValteNoUser user) throws IOException, ServletException {
			return "welcome " + user.getUserName();
		}

		public Object onAuthenticationFailure(HttpServletRequest request, HttpServletResponse response,
				JsonTagException e) throws IOException, ServletException {
			return "refused " + e.getExceptionCode();
		}
	}

	/**
	 * Each test gets a new bob, so cookies from one test do not reach another.
	 */
	private Client bob = new Client();

	private JSONObject login(String password, String... more) throws Exception {
		// Keeps a fixed six-entry array: when no extra argument is given, the remember-me
		// parameter is replaced by an unrelated x=1, so login("pw") sends no remember-me flag.
		String[] params = { "j_username", "bob", "j_password", password, more.length > 0 ? "j_remember_me" : "x", "1" };
		return bob.call("/login.action", params);
	}

	@Test
	public void loginCurrentUserAndLogout() throws Exception {
		// The value user(...) returns is used as the basRoleId below, so menu 3 and resource 8 are
		// granted to bob's role before he logs in.
		Integer role = user("bob", "bob-pw", "ROLE_USER");
		jdbc().update("insert into BasRoleMenuRelation (basRoleId, basMenuId) values (?, 3)", role);
		jdbc().update("insert into BasMenu (id) values (3)");
		jdbc().update("insert into BasRoleMenuResourceRelation (basRoleId, basMenuId, basResourceId) values (?, 3, 8)", role);
		JSONObject user = login("bob-pw").getJSONObject("root");
		// The login answer must carry roles and menus but never the password.
		assertNull(user.get("password"));
		assertTrue(user.getJSONObject("roles").containsKey("ROLE_USER"));
		assertTrue(user.getJSONObject("menus").getJSONObject("3").getJSONObject("resources").containsKey("8"));
		// sso-mode (on in the example): the user in Redis under the token cookie
		String token = bob.cookies.get("token");
		// The token cookie set at login is the Redis key under which the user is stored.
		assertEquals("bob", RedisSsoProxy.getUserFromRedis(token).getUserName());

		JSONObject current = bob.call("/security/user/get.action").getJSONObject("root");
		assertEquals("bob", current.getString("userName"));
		// The current-user call gives the bare user; roles and menus come only with the login
		// answer.
		assertFalse(current.containsKey("roles") || current.containsKey("menus"));

		bob.call("/security/logout.action");
		// Logout redirects to the application root, then removes both the token cookie and the
		// Redis entry, so the next get.action is refused with code 80.
		assertEquals(base + "/", bob.location);
		assertFalse(bob.cookies.containsKey("token"));
		assertFalse(redis().hasKey(token));
		assertEquals("80", bob.call("/security/user/get.action").getString("exceptionCode"));
	}

	@Test
	public void loginFailures() throws Exception {
		user("bob", "bob-pw", "ROLE_USER");
		// A known user with a wrong password gives 82, read as a number; an unknown user gives 81,
		// read from the raw text.
		assertEquals(82, login("wrong").getIntValue("exceptionCode"));
		bob.call("/login.action", "j_username", "nobody", "j_password", "x");
		assertEquals("81", JSONObject.parseObject(bob.text).getString("exceptionCode"));
		// With captcha mode on, even the right password fails, because no captcha parameter is
		// sent.
		ValteNoFactory.getSecurityConfig().setCaptchaMode(true);
		assertEquals("验证码错误", login("bob-pw").getString("exception"));
	}

	@Test
	public void rememberMeWithoutSso() throws Exception {
		user("bob", "bob-pw", "ROLE_USER");
		ValteNoFactory.getSecurityConfig().setSsoMode(false);
		login("bob-pw", "remember");
		// Remember-me sets a cookie that lasts 7 × 24 × 60 × 60 = 604800 seconds.
		assertTrue(bob.setCookies.toString().contains("Max-Age=" + 7 * 24 * 60 * 60));
		// With SSO off, the token is not written to Redis.
		assertFalse(redis().hasKey(bob.cookies.get("token")));
		// the user is found in the session by the token cookie; an unknown token is looked up in Redis
		assertEquals("bob", bob.call("/security/user/get.action").getJSONObject("root").getString("userName"));
		// A token that is neither in the session nor in Redis gives code 998.
		bob.cookies.put("token", "unknown");
		assertEquals("998", bob.call("/security/user/get.action").getString("exceptionCode"));
	}

	@Test
	public void afterAuthenticationHandlerAnswers() throws Exception {
		user("bob", "bob-pw", "ROLE_USER");
		ValteNoFactory.getSecurityConfig().setAfterAuthenticationHandlerClassName(Welcome.class.getName());
		// The handler's return value becomes root, and the failure path receives the
		// wrong-password code 82.
		assertEquals("welcome bob", login("bob-pw").getString("root"));
		assertEquals("refused 82", login("wrong").getString("root"));
	}

	@Test
	public void superAdminLoginAndLogout() throws Exception {
		Client admin = admin();
		// admin() returns a client that is already logged in, for which the role search finds
		// exactly one role.
		assertEquals(1, admin.call("/security/admin/role/search.action").getJSONArray("root").size());
		admin.call("/security/admin/logout.action");
		assertEquals("80", admin.call("/security/admin/role/search.action").getString("exceptionCode"));
		assertEquals("用户名或密码错误", admin.call("/security/admin/login.action", "userName", "admin", "password", "x")
				.getString("exception"));
		user("bob", "bob-pw", "ROLE_USER");
		// Bob's right password is still refused at the admin login because he has only ROLE_USER.
		assertEquals("用户权限异常", admin.call("/security/admin/login.action", "userName", "bob", "password", "bob-pw")
				.getString("exception"));
		// Once super-admin login is switched off, even the admin's correct password is refused.
		ValteNoFactory.getSecurityConfig().setSuperadminLoginMode(false);
		assertEquals("权限配置系统已经关闭", admin.call("/security/admin/login.action", "userName", "admin", "password",
				"admin-pw").getString("exception"));
	}

	@Test
	public void supportFiles() throws Exception {
		// A new client with no login can still read the support page.
		Client client = new Client();
		client.call("/security/support/get.action");
		assertTrue(client.text.contains("<h1>ValteNo security</h1>"));
		// A resourcePath containing ".." is refused instead of being served.
		assertEquals("resourcePath异常", client.call("/security/support/get.action", "resourcePath", "../x")
				.getString("exception"));
	}

	@Test
	public void passwordUtilMainPrintsTheHash() throws Exception {
		// System.out is swapped for a buffer and restored in finally, so output stays redirected
		// for no longer than main runs, even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			PasswordUtil.main(null);
		} finally {
			System.setOut(out);
		}
		// MD5 of admin001{PASSWORD_PLACEHOLDER}SALT_PLACEHOLDER
		assertEquals("f2a84d4085ce21a17cd41c819c65fdbe", printed.toString().trim());
	}
}
