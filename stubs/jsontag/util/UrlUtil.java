/* Stand-in for the JsonTag framework (written from its callers in this project; not the real JsonTag). */
package jsontag.util;

import org.apache.commons.lang.StringUtils;

public class UrlUtil {

	/** Ends the url with a slash; an empty url stays empty. */
	public static String addLastSlash(String url) {
		return StringUtils.isEmpty(url) || url.endsWith("/") ? url : url + "/";
	}
}
