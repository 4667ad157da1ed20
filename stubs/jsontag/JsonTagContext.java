/* Stand-in for the JsonTag framework (written from its callers in this project; not the real JsonTag). */
package jsontag;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jsontag.dao.JsonTagDaoImpl;
import jsontag.dao.JsonTagJdbcDaoImpl;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.ContextLoader;

/** The current request of this thread (set by the dispatcher) and the web application's Spring context. */
public class JsonTagContext {

	private static final ThreadLocal<HttpServletRequest> REQUEST = new ThreadLocal<HttpServletRequest>();

	private static final ThreadLocal<HttpServletResponse> RESPONSE = new ThreadLocal<HttpServletResponse>();

	public static void set(HttpServletRequest request, HttpServletResponse response) {
		REQUEST.set(request);
		RESPONSE.set(response);
	}

	public static HttpServletRequest getRequest() {
		return REQUEST.get();
	}

	public static HttpServletResponse getResponse() {
		return RESPONSE.get();
	}

	public static HttpSession getSession() {
		return getRequest().getSession();
	}

	/** The context that Spring's ContextLoaderListener started for this web application. */
	public static ApplicationContext getSpringContext() {
		return ContextLoader.getCurrentWebApplicationContext();
	}

	public static JsonTagDaoImpl getJsonTagDao() {
		return getSpringContext().getBean(JsonTagDaoImpl.class);
	}

	public static JsonTagJdbcDaoImpl getJsonTagJdbcDao() {
		return getSpringContext().getBean(JsonTagJdbcDaoImpl.class);
	}

	/** scheme://host:port/contextPath of the current request, no trailing slash */
	public static String getHttpBeginUrl() {
		HttpServletRequest request = getRequest();
		return request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort()
				+ request.getContextPath();
	}
}
