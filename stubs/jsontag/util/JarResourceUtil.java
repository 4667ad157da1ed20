/* Stand-in for the JsonTag framework (written from its callers in this project; not the real JsonTag). */
package jsontag.util;

import java.io.InputStream;

import jsontag.exception.JsonTagException;

public class JarResourceUtil {

	/** The classpath resource as a stream. */
	public static InputStream getResourceFile(String path) {
		InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
		if (in == null) {
			throw new JsonTagException(path + " not found");
		}
		return in;
	}
}
