/*
 * Writes the request's current user as JSON straight into the page output and never evaluates the
 * tag body. The hideFields attribute is a comma-separated list of property names, which are passed
 * to an exclude filter before serializing. When hideFields is null or empty, or yields no names,
 * the whole user object is written.
 */
package org.valteno.taglib;

import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import jsontag.json.JtJSONObject;
import jsontag.json.fastjson.MySimplePropertyPreFilter;
import jsontag.util.MyLogUtil;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.valteno.security.ValteNoUser;
import org.valteno.security.ValteNoUserHolder;

/**
 * 获取用户的信息
 * 
 */
public class ValteNoUserTag extends BodyTagSupport {

	private static final Log log = LogFactory.getLog(ValteNoUserTag.class);
	private static final long serialVersionUID = 1L;
	/**
	 * 需要隐藏的属性(多个属性用逗号隔开)
	 */
	private String hideFields;

	public ValteNoUserTag() {}

	public int doStartTag() throws JspException {
		// Null is mapped to an empty string, which then takes the unfiltered branch.
		hideFields = (hideFields == null ? "" : hideFields);
		try {
			// 获取用户对象
			ValteNoUser user = ValteNoUserHolder.getCurrentUser((HttpServletRequest) pageContext
					.getRequest());
			String[] hideFieldsArrays = null;
			/**
			 * 拆分需要隐藏的属性
			 */
			if (StringUtils.isNotEmpty(hideFields)) {
				// Names are not trimmed, so "a, b" excludes "a" and " b". A lone "," splits into
				// an empty array and falls through to the unfiltered branch.
				hideFieldsArrays = hideFields.split(",");
			}
			if (hideFieldsArrays != null && hideFieldsArrays.length > 0) {
				MySimplePropertyPreFilter filter = new MySimplePropertyPreFilter();
				Set<String> excludes = new HashSet<String>();
				for (String hideFieldName : hideFieldsArrays) {
					excludes.add(hideFieldName);
				}
				filter.setExcludes(excludes);
				pageContext.getOut().print(JtJSONObject.toJSONString(user, filter));
			} else {
				pageContext.getOut().print(JtJSONObject.toJSONString(user));
			}
		} catch (Exception e) {
			// On failure nothing is written for the user; the error is only logged, and the page
			// still continues.
			MyLogUtil.printlnException(log, e, "得到用户json出现异常");
		}
		return SKIP_BODY;
	}

	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}

	public String getHideFields() {
		return hideFields;
	}

	public void setHideFields(String hideFields) {
		this.hideFields = hideFields;
	}

}
