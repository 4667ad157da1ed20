/* Stand-in for the JsonTag framework (written from its callers in this project; not the real JsonTag). */
package jsontag.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Logging through commons-logging. */
public class MyLogUtil {

	private static final Log log = LogFactory.getLog(MyLogUtil.class);

	public static void printlnException(String message) {
		log.error(message);
	}

	public static void printlnException(Throwable e, String message) {
		log.error(message, e);
	}

	public static void printlnException(Log logger, Throwable e, String message) {
		logger.error(message, e);
	}

	public static void printlnDebug(String message) {
		log.debug(message);
	}
}
