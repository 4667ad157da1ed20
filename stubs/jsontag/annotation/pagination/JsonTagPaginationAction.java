/* Stand-in for the JsonTag framework (written from its callers in this project; not the real JsonTag). */
package jsontag.annotation.pagination;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The host runs this query for the action class. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsonTagPaginationAction {
	Class<?> listBeanClass() default Object.class;

	String sql();

	String sqlTail() default "";

	boolean isReturnSingleObject() default false;

	boolean isPagination() default true;

	boolean isPaginationByRequestFlag() default false;

	boolean isJdbcTemplateModel() default false;

	boolean isNativeSql() default false;

	boolean isAutoBeanModel() default false;

	boolean isReturnArray() default false;
}
