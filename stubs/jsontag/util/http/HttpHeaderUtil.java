/* Stand-in for the JsonTag framework (written from its callers in this project; not the real JsonTag). */
package jsontag.util.http;

import java.net.URLConnection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HttpHeaderUtil {

	/** Lets the calling page's origin read the answer. */
	public static void setAccessControlAllowOrigin(HttpServletResponse response, HttpServletRequest request) {
		String origin = request.getHeader("Origin");
		if (origin != null) {
			response.setHeader("Access-Control-Allow-Origin", origin);
		}
	}

	public static String getContentTypeByFileName(String fileName) {
		String type = URLConnection.guessContentTypeFromName(fileName);
		if (type == null) {
			return "application/octet-stream";
		}
		return type.startsWith("text/") ? type + ";charset=UTF-8" : type;
	}
}
