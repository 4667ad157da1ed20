/* Stand-in for the JsonTag framework (written from its callers in this project; not the real JsonTag). */
package jsontag.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtil {

	/** The MD5 of the text's bytes in that charset, as lower-case hex. */
	public static String encryptByMD5(String text, String charset) throws UnsupportedEncodingException,
			NoSuchAlgorithmException {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(charset))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
