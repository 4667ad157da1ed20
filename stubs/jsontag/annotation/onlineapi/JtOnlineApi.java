/* Stand-in for the JsonTag framework (written from its callers in this project; not the real JsonTag). */
package jsontag.annotation.onlineapi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** API documentation only. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
public @interface JtOnlineApi {
	String name() default "";

	String describe() default "";

	String example() default "";
}
