/* Stand-in for the JsonTag framework (written from its callers in this project; not the real JsonTag). */
package jsontag.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import jsontag.annotation.action.JsonTagResult;

/** Maps an action class to namespace + actionValue (+ .action). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsonTagAnnotation {
	String namespace() default "";

	String actionValue();

	String[] responseHideFieldArray() default {};

	String[] requestParametersLogHideFields() default {};

	boolean isJsonReturn() default true;

	JsonTagResult result() default @JsonTagResult;
}
