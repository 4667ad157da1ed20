/* Stand-in for the JsonTag framework (written from its callers in this project; not the real JsonTag). */
package jsontag.annotation.action;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A redirect taken when the action returns resultKey. */
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonTagResult {
	String resultKey() default "";

	String location() default "";

	String responseType() default "";
}
