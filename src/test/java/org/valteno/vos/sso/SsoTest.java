/*
 * Plays both sides of single sign-on against the same app: server logs bob in and asks
 * enter.action for a client's validate URL, and client, with its own cookie jar, follows that URL
 * to become bob. Tests cover the token validation actions, where the client login sends the
 * browser afterwards, the /sso-login path, and RedisSsoProxy storing a user under a token and
 * finding it again by token or by user id.
 */
package org.valteno.vos.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.valteno.ExampleApp;
import org.valteno.factory.ValteNoFactory;
import org.valteno.proxy.RedisSsoProxy;
import org.valteno.security.ValteNoUser;

/** The example as its own single sign-on server and client, over HTTP on localhost, with Redis. */
public class SsoTest extends ExampleApp {

	/**
	 * Separate cookie maps, so client never holds the session from server's login.
	 */
	private final Client server = new Client();

	private final Client client = new Client();

	private String enter() throws Exception {
		user("bob", "bob-pw", "ROLE_USER");
		// Logs bob in on the server side, then enter.action for client "example" answers a
		// redirect whose Location is that client's validate URL carrying a token.
		server.call("/login.action", "j_username", "bob", "j_password", "bob-pw");
		server.call("/security/sso/server/enter.action", "name", "example");
		return server.location;
	}

	/** The id of a session that c has before it logs in. */
	private String sessionId(Client c) throws Exception {
		// Any call gives the client a session, so its JSESSIONID can be compared with the one it
		// has after login.
		c.call("/security/user/get.action");
		return c.cookies.get("JSESSIONID");
	}

	private String currentUser(Client c) throws Exception {
		// Throws when the answer has no root, as when nobody is logged in.
		return c.call("/security/user/get.action").getJSONObject("root").getString("userName");
	}

	@Test
	public void enterThenClientLoginRedirectsToTheLocalUrl() throws Exception {
		String validate = enter();
		// indexOf plus 6 skips "token=", leaving the rest of the URL as the token.
		String token = validate.substring(validate.indexOf("token=") + 6);
		assertEquals(base + "/security/sso/client/login.action?token=" + token, validate);
		assertEquals("bob", client.call("/security/sso/server/token/validate.action", "token", token).getString("root"));
		String session = sessionId(client);
		// The url parameter is the encoded "/index.jsp?a=1", and after login the client is sent to
		// that path on its own base.
		client.call(validate + "&url=%2Findex.jsp%3Fa%3D1");
		assertEquals(base + "/index.jsp?a=1", client.location);
		// A different session id after login shows the session was replaced rather than reused.
		assertFalse(session.equals(client.cookies.get("JSESSIONID")));
		assertEquals("bob", currentUser(client));
		// An unknown client name is refused with a message that names it in brackets.
		assertEquals("[nobody]不存在", server.call("/security/sso/server/enter.action", "name", "nobody")
				.getString("exception"));
	}

	@Test
	public void foreignUrlGoesToTheClientHome() throws Exception {
		// A url on another host is not followed; the client's home page is used instead.
		client.call(enter() + "&url=http%3A%2F%2Fexample.org%2F");
		assertEquals(base + "/index.jsp", client.location);
	}

	@Test
	public void expiredTokenGoesToTheServerLoginPage() throws Exception {
		// An unknown token fails validation with code 998.
		assertEquals(998, client.call("/security/sso/server/token/validate.action", "token", "expired")
				.getIntValue("exceptionCode"));
		// Without a valid token, or with none at all, the client login goes to serverUrl +
		// serverLoginUrl, which here is base + "/login.jsp".
		client.call("/security/sso/client/login.action?token=expired");
		assertEquals(base + "/login.jsp", client.location);
		client.call("/security/sso/client/login.action");
		assertEquals(base + "/login.jsp", client.location);
	}

	@Test
	public void anHttpsServerLoginUrlIsUsedAsItIs() throws Exception {
		// A login URL that starts with https is not put after serverUrl; both the client login
		// action and /sso-login redirect to it unchanged.
		ValteNoFactory.getSecurityConfig().getSso().setServerLoginUrl("https://sso.example.org/login.jsp");
		client.call("/security/sso/client/login.action?token=expired");
		assertEquals("https://sso.example.org/login.jsp", client.location);
		client.call("/sso-login?token=expired");
		assertEquals("https://sso.example.org/login.jsp", client.location);
	}

	@Test
	public void ssoClientFilterLogsInWithTheServersLoginToken() throws Exception {
		enter();
		// The token cookie from bob's ordinary login on the server, not the token carried by
		// enter's redirect.
		String token = server.cookies.get("token");
		assertEquals("bob", client.call("/security/sso/validate.action", "token", token).getString("root"));
		String session = sessionId(client);
		client.call("/sso-login?url=%2Findex.jsp&token=" + token);
		assertEquals(base + "/index.jsp", client.location);
		assertFalse(session.equals(client.cookies.get("JSESSIONID")));
		assertEquals("bob", currentUser(client));
		client.call("/sso-login?token=expired");
		assertEquals(base + "/login.jsp", client.location);
	}

	@Test
	public void redisSsoProxyByTokenAndByUserId() throws Exception {
		ValteNoUser user = new ValteNoUser();
		user.setUserId(-7);
		user.setUserName("carl");
		user.setToken("carl_valteNoUser_");
		// Stores the user under its token, and the lookup by user id also finds it.
		RedisSsoProxy.setUserToRedis(user);
		assertEquals("carl", RedisSsoProxy.getUserFromRedis("carl_valteNoUser_").getUserName());
		assertEquals("carl", RedisSsoProxy.getUserFromRedis(-7).getUserName());
		// a user already kept under another token keeps that token
		user.setToken("carl2_valteNoUser_");
		RedisSsoProxy.setUserToRedis(user, 1);
		assertEquals(Boolean.FALSE, redis().hasKey("carl2_valteNoUser_"));
		// getToken() answers the first token again, because the carl2 key was never written, so
		// setUserToRedis reset the token on the user object itself.
		assertEquals("carl", RedisSsoProxy.getUserFromRedis(user.getToken()).getUserName());
		redis().delete("carl_valteNoUser_");
		// Deleting only the token key makes the lookup by user id answer null as well.
		assertNull(RedisSsoProxy.getUserFromRedis(-7));
	}
}
