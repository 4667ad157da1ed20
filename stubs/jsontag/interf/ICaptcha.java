/* Stand-in for the JsonTag framework (written from its callers in this project; not the real JsonTag). */
package jsontag.interf;

/** The request's captcha parameter must match the session's captcha when isUseCaptcha() is true. */
public interface ICaptcha {
	boolean isUseCaptcha() throws Exception;
}
