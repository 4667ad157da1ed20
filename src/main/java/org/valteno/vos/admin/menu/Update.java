/*
 * Applies a partial update to an existing menu. It loads the stored BasMenu by the id inside the
 * submitted menu, copies over only a non-empty name and URL, and then updates and returns the
 * stored entity.
 */
package org.valteno.vos.admin.menu;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.action.JsonTagFromJsonString;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.validation.MyValidation;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.exception.JsonTagException;
import jsontag.interf.IDoService;

import org.apache.commons.lang.StringUtils;
import org.valteno.po.BasMenu;

@JtOnlineApi(name = "修改菜单信息", describe = "修改菜单信息")
@JsonTagAnnotation(actionValue = "/update", namespace = "/security/admin/menu")
public class Update extends JsonTagTemplateDaoImpl implements IDoService<Object>
{
	
	@JtOnlineApi(name = "菜单信息")
	@JsonTagFromJsonString
	@MyValidation(required = true, exceptionDesc = "menu异常")
	private BasMenu menu;
	
	public Object doService() throws Exception
	{
		// The submitted object is never saved itself. Only its id, name and URL are read, so any
		// other fields it carries are ignored.
		BasMenu bm = (BasMenu)this.get(BasMenu.class, menu.getId());
		if (bm == null)
		{
			throw new JsonTagException("菜单id异常");
		}
		// StringUtils.isNotEmpty is false for null and for "", so an empty name keeps the stored
		// one; a name of only spaces is still copied.
		if (StringUtils.isNotEmpty(this.menu.getMenuName()))
		{
			bm.setMenuName(this.menu.getMenuName());
		}
		if (StringUtils.isNotEmpty(this.menu.getMenuUrl()))
		{
			bm.setMenuUrl(this.menu.getMenuUrl());
		}
		update(bm);
		return bm;
	}
	
	public BasMenu getMenu()
	{
		return menu;
	}
	
	public void setMenu(BasMenu menu)
	{
		this.menu = menu;
	}
	
}
