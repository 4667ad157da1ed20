/* Stand-in for the JsonTag framework (written from its callers in this project; not the real JsonTag). */
package jsontag.annotation.action;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The field's request parameter is JSON, parsed into the field's type. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonTagFromJsonString {
}
