/* Stand-in for the JsonTag framework (written from its callers in this project; not the real JsonTag). */
package jsontag.annotation.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Checks a request parameter before it is bound; a failure is a JsonTagException(exceptionDesc). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MyValidation {
	String exceptionDesc();

	boolean required() default false;

	/** 0: no limit */
	int maxlength() default 0;

	/** the value must be the id of a row of this class; void: no check */
	Class<?> getFrom() default void.class;
}
