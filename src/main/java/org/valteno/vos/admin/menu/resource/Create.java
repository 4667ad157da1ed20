/*
 * Binds one menu to several resources, saving one BasMenuResourceRelation per entry in
 * basResourceIds, each stamped with the current time. Each menu and resource pair is checked for
 * an existing relation first. The first duplicate aborts with a JsonTagException naming both ids,
 * after relations for earlier entries in the list have already been saved. Returns null on
 * success.
 */
package org.valteno.vos.admin.menu.resource;

import java.util.Date;
import java.util.List;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.action.JsonTagFromJsonString;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.validation.MyValidation;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.exception.JsonTagException;
import jsontag.interf.IDoService;

import org.valteno.po.BasMenu;
import org.valteno.po.BasMenuResourceRelation;
import org.valteno.po.BasRoleMenuRelation;

@JtOnlineApi(name = "绑定菜单与资源关系", describe = "绑定菜单与资源关系")
@JsonTagAnnotation(actionValue = "/create", namespace = "/security/admin/menu/resource")
public class Create extends JsonTagTemplateDaoImpl implements IDoService<Object>
{
	
	@JtOnlineApi(name = "菜单id")
	@MyValidation(required = true, maxlength = 11, exceptionDesc = "id异常", getFrom = BasMenu.class)
	private Integer id;
	
	@JtOnlineApi(name = "资源id数组")
	@MyValidation(required = true, exceptionDesc = "basResourceIds异常")
	@JsonTagFromJsonString
	private List<Integer> basResourceIds;
	
	public Object doService() throws Exception
	{
		BasMenuResourceRelation bmrr = null;
		for (Integer basResourceId : basResourceIds)
		{
			// The HQL looks for a relation row with this menu id and this resource id; a non-null
			// result means the pair is already bound.
			if (this.findObjectFromListByHql(BasRoleMenuRelation.class, "from BasMenuResourceRelation where basMenuId=? and basResourceId=? ", new Object[] { id,
				basResourceId }) != null)
			{
				// Example: for id 5 and resource 9, the message starts with id[5] and then
				// basResourceId[9].
				throw new JsonTagException(new StringBuilder("id[").append(id).append("]与basResourceId[").append(basResourceId).append("]绑定关系已经存在").toString());
			}
			// A fresh relation per entry keeps each saved row independent of the previous
			// iteration's object.
			bmrr = new BasMenuResourceRelation();
			bmrr.setBasMenuId(id);
			bmrr.setBasResourceId(basResourceId);
			bmrr.setCreateTime(new Date());
			save(bmrr);
		}
		return null;
	}
	
	public Integer getId()
	{
		return id;
	}
	
	public void setId(Integer id)
	{
		this.id = id;
	}
	
	public List<Integer> getBasResourceIds()
	{
		return basResourceIds;
	}
	
	public void setBasResourceIds(List<Integer> basResourceIds)
	{
		this.basResourceIds = basResourceIds;
	}
	
}
