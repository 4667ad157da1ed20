/* Stand-in for the JsonTag framework (written from its callers in this project; not the real JsonTag). */
package jsontag.util;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

public class CookieUtil {

	public static String getCookieValueByKey(Cookie[] cookies, String key) {
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				if (key.equals(cookie.getName())) {
					return cookie.getValue();
				}
			}
		}
		return null;
	}

	/** Tells the browser to drop the cookie. */
	public static void removeCookieByKey(String key, HttpServletResponse response) {
		Cookie cookie = new Cookie(key, "");
		cookie.setMaxAge(0);
		cookie.setPath("/");
		response.addCookie(cookie);
	}
}
