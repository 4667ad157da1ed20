/*
 * Decides whether the tag body is rendered for the request's current user. The body is kept only
 * when the user's menu map holds the given menu id. If a resource id is set, that menu's resources
 * must also hold it as an integer. Any exception, such as a missing user or a bad number, is
 * logged and the body is skipped.
 */
package org.valteno.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import jsontag.util.MyLogUtil;

import org.apache.commons.lang.StringUtils;
import org.valteno.security.ValteNoUser;
import org.valteno.security.ValteNoUserHolder;

public class ValteNoMenuResourceAuthorizeTag extends TagSupport {

	private static final long serialVersionUID = 1L;
	/**
	 * 菜单的id
	 */
	private String menuId;
	/**
	 * 资源的id
	 */
	private String resourceId;
	
	@Override
	public int doStartTag() throws JspException {
		try {
			HttpServletRequest request = (HttpServletRequest) super.pageContext.getRequest();
			ValteNoUser user = ValteNoUserHolder.getCurrentUser(request);
			// A non-numeric menuId throws here, so the catch skips the body before the menu map is
			// even checked.
			int menuKey = Integer.parseInt(menuId);
			int resourceKey = -1;
			if (user.getMenus() == null || !user.getMenus().containsKey(menuId)) {
				return SKIP_BODY;
			} else if (StringUtils.isEmpty(resourceId)) {
				// With no resourceId, having the menu alone is enough to show the body.
				return EVAL_BODY_INCLUDE;
			}
			resourceKey = Integer.parseInt(resourceId);
			// The lookup uses the parsed Integer, so resourceId "7" matches only a key equal to
			// Integer 7.
			if(!user.getMenus().get(menuId).getResources().containsKey(resourceKey)){
				return SKIP_BODY;
			}
		} catch (Exception e) {
			MyLogUtil.printlnException(e, "权限标签格式异常");	
			return SKIP_BODY;
		}
		return EVAL_BODY_INCLUDE;
	}

	@Override
	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

}
