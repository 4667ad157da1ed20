/*
 * Each test builds its own rule list, installs it on the shared security configuration, logs users
 * in through /login.action and reads what each request answers. The codes asserted are 80 for an
 * anonymous client on a protected path, 89 for a logged-in user whose role does not match, 998 for
 * an unknown token, and a 500 status when a rule cannot be checked.
 */
package org.valteno.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.valteno.ExampleApp;
import org.valteno.bean.config.ResourceBean;
import org.valteno.factory.ValteNoFactory;

/** The access rules of ValteNoFilter/ValteNoHandler in the example; a passed request ends in the dispatcher's 404. */
public class ValteNoHandlerTest extends ExampleApp {

	/**
	 * Starts empty in each test because JUnit makes a new instance per test method, and the reset
	 * restores the original rules afterwards.
	 */
	private final List<ResourceBean> rules = new ArrayList<ResourceBean>();

	/**
	 * In these tests security is NONE, ALL or a comma-separated list of role keys.
	 */
	private void rule(String url, String security) {
		ResourceBean rule = new ResourceBean();
		rule.setUrl(url);
		rule.setSecurity(security);
		rules.add(rule);
	}

	/** The refusal's code, or null when the request passed. */
	private String code(Client client, String path) throws Exception {
		client.call(path);
		// Any JSON body counts as a refusal; a body that is not JSON, such as the 404 page, counts
		// as passed.
		return client.text.startsWith("{") ? com.alibaba.fastjson.JSON.parseObject(client.text).getString(
				"exceptionCode") : null;
	}

	@Test
	public void resourceRules() throws Exception {
		rule("/open/*", "NONE");
		rule("/members/*", "ALL");
		rule("/report.action", "ROLE_X,ROLE_USER");
		rule("/files/*.do", "ROLE_X");
		rule("*.jsp", "ALL");
		rule("/reports/*", "ROLE_X");
		rule("/reports/a/*", "ALL");
		ValteNoFactory.getSecurityConfig().setResources(rules);
		user("bob", "bob-pw", "ROLE_USER");
		user("eve", "eve-pw", "ROLE_OTHER");
		Client nobody = new Client();
		Client bob = new Client();
		bob.call("/login.action", "j_username", "bob", "j_password", "bob-pw");
		Client eve = new Client();
		eve.call("/login.action", "j_username", "eve", "j_password", "eve-pw");

		assertNull(code(nobody, "/open/a.action"));
		// Passes without a login although no rule in this list names it.
		assertNull(code(nobody, "/security/support/get.action"));
		// Matches no rule here and is let through.
		assertNull(code(nobody, "/other.action"));
		// The admin API is refused without a login even though no rule in this list names it.
		assertEquals("80", code(nobody, "/security/admin/user/search.action"));
		// a public prefix counts only up to a "/" or "."
		assertEquals("80", code(nobody, "/security/admin/loginx.action"));
		assertEquals("80", code(nobody, "/members/a.action"));
		// ALL admits any logged-in user, whatever the role.
		assertNull(code(eve, "/members/a.action"));
		assertNull(code(bob, "/report.action"));
		// A comma list admits a user with any one of its roles; eve has only ROLE_OTHER.
		assertEquals("89", code(eve, "/report.action"));
		assertEquals("89", code(bob, "/files/a.do"));
		assertNull(code(bob, "/files/a.action"));
		// a *.suffix rule does not cover other paths: the rules left still decide them
		assertEquals("89", code(eve, "/reports/a.action"));
		// the most specific of two wildcard rules decides
		assertNull(code(eve, "/reports/a/b.action"));
	}

	@Test
	public void anErrorInTheCheckIsAnsweredAsAnError() throws Exception {
		// A null url makes the check itself fail, and the answer is a 500 status rather than a
		// JSON refusal.
		rule(null, "ALL");
		ValteNoFactory.getSecurityConfig().setResources(rules);
		Client nobody = new Client();
		nobody.call("/other.action");
		assertEquals(500, nobody.status);
	}

	@Test
	public void tokenByParameterOrHeaderFindsTheUserInRedis() throws Exception {
		rule("/members/*", "ALL");
		ValteNoFactory.getSecurityConfig().setResources(rules);
		user("bob", "bob-pw", "ROLE_USER");
		Client bob = new Client();
		bob.call("/login.action", "j_username", "bob", "j_password", "bob-pw");
		Client byHeader = new Client();
		// The token cookie from bob's login goes as a header from a client that has no session of
		// its own.
		byHeader.headers.put("token", bob.cookies.get("token"));
		assertNull(code(byHeader, "/members/a.action"));
		// The same token is also accepted as a query parameter.
		assertNull(code(new Client(), "/members/a.action?token=" + bob.cookies.get("token")));
		assertEquals("998", code(new Client(), "/members/a.action?token=unknown"));
	}
}
