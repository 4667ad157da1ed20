/* Stand-in for the JsonTag framework (written from its callers in this project; not the real JsonTag). */
package jsontag;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.action.JsonTagFromJsonString;
import jsontag.annotation.action.JsonTagResult;
import jsontag.annotation.pagination.JsonTagPaginationAction;
import jsontag.annotation.pagination.PaginationField;
import jsontag.annotation.validation.MyValidation;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.exception.JsonTagException;
import jsontag.interf.ICaptcha;
import jsontag.interf.IDoAction;
import jsontag.interf.IDoService;
import jsontag.json.JtJSONObject;
import jsontag.json.fastjson.MySimplePropertyPreFilter;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.FileCopyUtils;

import com.alibaba.fastjson.JSON;

/**
 * The dispatcher on *.action: maps each @JsonTagAnnotation class under the package of the init-param
 * "actionPackage" to namespace + actionValue (+ .action), binds and checks the request parameters, runs
 * the action (IDoService in one transaction) or its @JsonTagPaginationAction query and answers JSON.
 */
public class JsonTagServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static final Log log = LogFactory.getLog(JsonTagServlet.class);

	private static final DefaultConversionService CONVERSION = new DefaultConversionService();

	private final Map<String, Class<?>> actions = new HashMap<String, Class<?>>();

	@Override
	public void init() throws ServletException {
		ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
		scanner.addIncludeFilter(new AnnotationTypeFilter(JsonTagAnnotation.class));
		try {
			for (BeanDefinition definition : scanner.findCandidateComponents(getInitParameter("actionPackage"))) {
				Class<?> actionClass = Class.forName(definition.getBeanClassName());
				JsonTagAnnotation annotation = actionClass.getAnnotation(JsonTagAnnotation.class);
				String path = annotation.namespace() + annotation.actionValue();
				path = path.endsWith(".action") ? path : path + ".action";
				// two classes may share a path: the first one found stays
				if (!actions.containsKey(path)) {
					actions.put(path, actionClass);
				}
			}
		} catch (ClassNotFoundException e) {
			throw new ServletException(e);
		}
	}

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
		Class<?> actionClass = actions.get(request.getServletPath());
		if (actionClass == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		JsonTagContext.set(request, response);
		JsonTagAnnotation annotation = actionClass.getAnnotation(JsonTagAnnotation.class);
		Object result;
		try {
			Object action = actionClass.newInstance();
			bind(action, request);
			if (action instanceof ICaptcha && ((ICaptcha) action).isUseCaptcha()) {
				Object captcha = request.getSession().getAttribute("captcha");
				if (captcha == null || !captcha.equals(request.getParameter("captcha"))) {
					throw new JsonTagException("验证码错误");
				}
			}
			if (action instanceof JsonTagTemplateDaoImpl) {
				((JsonTagTemplateDaoImpl) action).setJsonTagDao(JsonTagContext.getJsonTagDao());
			}
			result = run(action, request);
		} catch (Exception e) {
			Map<String, Object> error = new LinkedHashMap<String, Object>();
			if (e instanceof JsonTagException) {
				error.put("exception", ((JsonTagException) e).getDetail());
				error.put("exceptionCode", ((JsonTagException) e).getExceptionCode());
			} else {
				log.error(request.getServletPath(), e);
				error.put("exception", e.toString());
			}
			if (!response.isCommitted()) {
				writeJson(response, JtJSONObject.toJSONString(error));
			}
			return;
		}
		answer(annotation, result, request, response);
	}

	/** Request parameters into the declared fields, checked by their @MyValidation. */
	private void bind(Object action, HttpServletRequest request) throws IllegalAccessException {
		for (Field field : action.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			String text = request.getParameter(field.getName());
			MyValidation validation = field.getAnnotation(MyValidation.class);
			boolean empty = StringUtils.isEmpty(text);
			if (validation != null && (validation.required() && empty
					|| validation.maxlength() > 0 && !empty && text.length() > validation.maxlength())) {
				throw new JsonTagException(validation.exceptionDesc());
			}
			if (empty) {
				continue;
			}
			Object value;
			try {
				value = field.isAnnotationPresent(JsonTagFromJsonString.class) ? JSON.parseObject(text,
						field.getGenericType()) : CONVERSION.convert(text, field.getType());
			} catch (RuntimeException e) {
				throw new JsonTagException(validation == null ? field.getName() + "格式异常" : validation.exceptionDesc());
			}
			if (validation != null && validation.getFrom() != void.class && JsonTagContext.getJsonTagDao()
					.getHibernateTemplate().get(validation.getFrom(), (Serializable) value) == null) {
				throw new JsonTagException(validation.exceptionDesc());
			}
			field.setAccessible(true);
			field.set(action, value);
		}
	}

	private Object run(final Object action, HttpServletRequest request) throws Exception {
		JsonTagPaginationAction pagination = action.getClass().getAnnotation(JsonTagPaginationAction.class);
		if (pagination != null) {
			return query(action, pagination, request);
		}
		if (action instanceof IDoAction) {
			return ((IDoAction<?>) action).doAction();
		}
		TransactionTemplate transaction = new TransactionTemplate(JsonTagContext.getSpringContext().getBean(
				PlatformTransactionManager.class));
		try {
			return transaction.execute(status -> {
				try {
					return ((IDoService<?>) action).doService();
				} catch (RuntimeException e) {
					throw e;
				} catch (Exception e) {
					throw new UndeclaredThrowableException(e);
				}
			});
		} catch (UndeclaredThrowableException e) {
			throw (Exception) e.getCause();
		}
	}

	/** The query of a @JsonTagPaginationAction class: sql + the sql of each non-empty @PaginationField + sqlTail. */
	private Object query(Object action, JsonTagPaginationAction pagination, HttpServletRequest request)
			throws IllegalAccessException {
		StringBuilder sql = new StringBuilder(pagination.sql());
		List<Object> args = new ArrayList<Object>();
		for (Field field : action.getClass().getDeclaredFields()) {
			field.setAccessible(true);
			Object value = field.get(action);
			if (field.isAnnotationPresent(PaginationField.class) && value != null && !"".equals(value)) {
				sql.append(field.getAnnotation(PaginationField.class).sql());
				args.add(value);
			}
		}
		final String text = sql.append(pagination.sqlTail()).toString();
		final BeanWrapperImpl bean = new BeanWrapperImpl(action);
		final boolean nativeSql = pagination.isNativeSql();
		List<?> rows;
		if (pagination.isJdbcTemplateModel()) {
			rows = JsonTagContext.getJsonTagJdbcDao().getJdbcTemplate().queryForList(text, args.toArray());
		} else {
			rows = JsonTagContext.getJsonTagDao().getHibernateTemplate().execute(session -> {
				Query query = nativeSql ? session.createSQLQuery(text).setResultTransformer(
						Transformers.ALIAS_TO_ENTITY_MAP) : session.createQuery(text);
				// :keyword1 takes the value of the field keyword, read through its getter
				for (String name : query.getNamedParameters()) {
					query.setParameter(name, bean.getPropertyValue(bean.isReadableProperty(name) ? name : name
							.replaceAll("\\d+$", "")));
				}
				return query.list();
			});
		}
		if (pagination.isReturnSingleObject()) {
			return rows.isEmpty() ? null : rows.get(0);
		}
		if (pagination.isReturnArray() || !pagination.isPagination() || pagination.isPaginationByRequestFlag()
				&& StringUtils.isEmpty(request.getParameter("pagination"))) {
			return rows;
		}
		int size = Integer.parseInt(StringUtils.defaultIfEmpty(request.getParameter("rows"), "10"));
		int page = Integer.parseInt(StringUtils.defaultIfEmpty(request.getParameter("page"), "1"));
		int from = Math.min(rows.size(), Math.max(0, (page - 1) * size));
		Map<String, Object> paged = new LinkedHashMap<String, Object>();
		paged.put("root", rows.subList(from, Math.min(rows.size(), from + size)));
		paged.put("total", rows.size());
		return paged;
	}

	private void answer(JsonTagAnnotation annotation, Object result, HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		if (response.isCommitted()) {
			return;
		}
		JsonTagResult redirect = annotation.result();
		if ("redirect".equals(redirect.responseType()) && redirect.resultKey().equals(result)) {
			response.sendRedirect(request.getContextPath() + redirect.location());
		} else if (!annotation.isJsonReturn()) {
			if (result instanceof InputStream) {
				FileCopyUtils.copy((InputStream) result, response.getOutputStream());
			} else if (result instanceof byte[]) {
				response.getOutputStream().write((byte[]) result);
			}
		} else {
			Map<String, Object> root = new HashMap<String, Object>();
			root.put("root", result);
			MySimplePropertyPreFilter filter = new MySimplePropertyPreFilter();
			filter.setExcludes(new HashSet<String>(Arrays.asList(annotation.responseHideFieldArray())));
			writeJson(response, JtJSONObject.toJSONString(root, filter));
		}
	}

	private void writeJson(HttpServletResponse response, String json) throws IOException {
		response.setContentType("application/json;charset=UTF-8");
		response.getWriter().print(json);
	}
}
