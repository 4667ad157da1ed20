/*
 * Test base class that starts the example web application in embedded Jetty on the first test of
 * the JVM and keeps its base URL and Spring context in static fields shared by every subclass.
 * Before each test it rewrites the shared security configuration for single sign-on on this port,
 * puts back the resource rules captured at first start, empties the listed tables and creates a
 * super admin. Subclasses reach the database and Redis through the context's beans and drive the
 * application over HTTP with Client, whose cookie map carries a login from one call to the next.
 */
package org.valteno;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jsontag.dao.JsonTagDaoImpl;
import jsontag.dao.JsonTagJdbcDaoImpl;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Before;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.valteno.bean.config.ResourceBean;
import org.valteno.bean.config.SecurityConfigBean;
import org.valteno.factory.ValteNoFactory;
import org.valteno.po.BasRole;
import org.valteno.po.BasUser;
import org.valteno.po.BasUserRoleRelation;
import org.valteno.util.PasswordUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** Runs the example web application (example/WEB-INF/web.xml) in Jetty on a free port, over MariaDB and Redis. */
public abstract class ExampleApp {

	protected static String base;

	protected static WebApplicationContext spring;

	/**
	 * The rules as first loaded; tests such as ValteNoHandlerTest replace the rules on the shared
	 * configuration object, so each reset puts these back.
	 */
	private static List<ResourceBean> resources;

	/**
	 * Emptied in this order at every reset; rows in other tables survive from one test to the
	 * next.
	 */
	static final String[] TABLES = { "BasUser", "BasRole", "BasMenu", "BasResource", "BasDepartment",
			"BasUserRoleRelation", "BasRoleMenuRelation", "BasMenuResourceRelation", "BasRoleMenuResourceRelation" };

	@Before
	public void startAndReset() throws Exception {
		if (base == null) {
			// Port 0 lets the operating system choose a free port, read back from the connector
			// once start() has bound it.
			Server server = new Server(0);
			WebAppContext webapp = new WebAppContext("example", "/");
			// Parent-first class loading makes the webapp use the test's own copies of shared
			// classes, so the configuration changed below is the one the running webapp reads.
			webapp.setParentLoaderPriority(true);
			server.setHandler(webapp);
			server.start();
			base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
			spring = WebApplicationContextUtils.getWebApplicationContext(webapp.getServletContext());
			// static callers (RedisSsoProxy, CommonUtil) find the web application's Spring context by this loader
			Thread.currentThread().setContextClassLoader(webapp.getClassLoader());
			resources = ValteNoFactory.getSecurityConfig().getResources();
		}
		// the example is its own single sign-on server and client: point them at this port
		SecurityConfigBean config = ValteNoFactory.getSecurityConfig();
		// Set again before every test because tests change these values, as SsoTest does with an
		// https login URL.
		config.getSso().setServerUrl(base + "/");
		config.getSso().setServerLoginUrl("login.jsp");
		// Needs at least one configured SSO client; the first one is pointed at this server's
		// client login action.
		config.getSsoClients().get(0).setValidateUrl(base + "/security/sso/client/login.action");
		config.setSsoMode(true);
		config.setSuperadminLoginMode(true);
		config.setAfterAuthenticationHandlerClassName(null);
		config.setCaptchaMode(false);
		config.setResources(resources);
		for (String table : TABLES) {
			jdbc().execute("delete from " + table);
		}
		// Each test starts with this one user and role, which is why AdminTest counts one role and
		// one user more than it creates.
		user("admin", "admin-pw", "ROLE_SUPER_ADMIN");
	}

	protected static JsonTagDaoImpl dao() {
		return spring.getBean(JsonTagDaoImpl.class);
	}

	@SuppressWarnings("unchecked")
	protected static RedisTemplate<String, Object> redis() {
		// Looked up by bean name and cast unchecked; the key and value types are assumed, not
		// checked.
		return (RedisTemplate<String, Object>) spring.getBean("redisTemplate");
	}

	protected static JdbcTemplate jdbc() {
		// Borrows the JdbcTemplate of the webapp's JDBC DAO bean, so SQL here runs on the webapp's
		// own data source.
		return spring.getBean(JsonTagJdbcDaoImpl.class).getJdbcTemplate();
	}

	/** A user bound to a new role of that key; answers the role's id. */
	protected static Integer user(String userName, String password, String roleKey) throws Exception {
		BasUser user = new BasUser();
		// The user id comes from the database sequence rather than an identity column, so it is
		// set before save.
		user.setUserId(jdbc().queryForObject("select nextval(SEQ_BASUSER)", Integer.class));
		user.setUserName(userName);
		// Stores PasswordUtil's hash of name and password together, the same value AdminTest
		// compares against.
		user.setPassword(PasswordUtil.getPassword(userName, password));
		dao().getHibernateTemplate().save(user);
		BasRole role = new BasRole();
		role.setRoleKey(roleKey);
		dao().getHibernateTemplate().save(role);
		BasUserRoleRelation relation = new BasUserRoleRelation();
		relation.setUserId(user.getUserId());
		// The role is saved first so that its generated id is already on the object when the
		// relation is filled.
		relation.setBasRoleId(role.getId());
		dao().getHibernateTemplate().save(relation);
		return role.getId();
	}

	/** An HTTP client that keeps its cookies and does not follow redirects. */
	public static class Client {
		/**
		 * Insertion order is kept, so the Cookie header lists cookies in the order they were first
		 * set; a later value for the same name keeps its place.
		 */
		public final Map<String, String> cookies = new LinkedHashMap<String, String>();

		public final Map<String, String> headers = new LinkedHashMap<String, String>();

		/**
		 * Raw Set-Cookie values of the last response, or null when it set none; status, location
		 * and text below are likewise overwritten by each call.
		 */
		public List<String> setCookies;

		public int status;

		public String location;

		public String text;

		/** POSTs name, value, name, value… and answers the body as JSON (null when it is not JSON). */
		public JSONObject call(String path, String... params) throws IOException {
			// A path starting with "http" is used as a full URL, which lets SsoTest follow a
			// Location it received; any other path is appended to base.
			HttpURLConnection connection = (HttpURLConnection) new URL(path.startsWith("http") ? path : base + path)
					.openConnection();
			// Redirects stay unfollowed so tests can read the redirect target, such as base +
			// "/login.jsp", from location.
			connection.setInstanceFollowRedirects(false);
			StringBuilder cookie = new StringBuilder();
			for (Map.Entry<String, String> c : cookies.entrySet()) {
				cookie.append(c.getKey()).append('=').append(c.getValue()).append("; ");
			}
			// With no cookies the header is sent with an empty value.
			connection.setRequestProperty("Cookie", cookie.toString());
			for (Map.Entry<String, String> h : headers.entrySet()) {
				connection.setRequestProperty(h.getKey(), h.getValue());
			}
			// Without params no body is written and the request stays a GET; setDoOutput(true)
			// turns it into a POST.
			if (params.length > 0) {
				StringBuilder form = new StringBuilder();
				// Params come as name/value pairs and only values are URL-encoded, e.g. ("a", "x
				// y") adds "a=x+y&"; an odd count makes params[i + 1] throw.
				for (int i = 0; i < params.length; i += 2) {
					form.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8")).append('&');
				}
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			status = connection.getResponseCode();
			location = connection.getHeaderField("Location");
			setCookies = connection.getHeaderFields().get("Set-Cookie");
			if (setCookies != null) {
				for (String setCookie : setCookies) {
					// Only the name=value before the first ';' is kept, so attributes such as Path
					// are dropped.
					String pair = setCookie.split(";")[0];
					String name = pair.substring(0, pair.indexOf('='));
					// A Max-Age=0 cookie is one the server clears, so it is removed instead of
					// stored.
					if (setCookie.contains("Max-Age=0")) {
						cookies.remove(name);
					} else {
						cookies.put(name, pair.substring(pair.indexOf('=') + 1));
					}
				}
			}
			// HttpURLConnection throws on getInputStream for 4xx and 5xx answers, so the error
			// stream is read; it can be null when there is no body, which gives empty text.
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			text = in == null ? "" : new String(FileCopyUtils.copyToByteArray(in), "UTF-8");
			// Only a body starting with '{' is parsed, so HTML pages and JSON arrays give null
			// while text still holds them.
			return text.startsWith("{") ? JSON.parseObject(text) : null;
		}
	}

	/** A client logged in through /security/admin/login.action. */
	protected static Client admin() throws IOException {
		// The login's session cookies stay in the client, so later calls run as the super admin;
		// success of the login is not checked here.
		Client admin = new Client();
		admin.call("/security/admin/login.action", "userName", "admin", "password", "admin-pw");
		return admin;
	}

}
