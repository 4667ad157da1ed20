/*
 * Deletes a single menu and resource relation by the relation's own primary key, not by menu or
 * resource id, and returns that key.
 */
package org.valteno.vos.admin.menu.resource;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.validation.MyValidation;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.exception.JsonTagException;
import jsontag.interf.IDoService;

import org.valteno.po.BasMenuResourceRelation;

@JtOnlineApi(name = "删除菜单与资源关系", describe = "删除菜单与资源关系")
@JsonTagAnnotation(actionValue = "/remove", namespace = "/security/admin/menu/resource")
public class Remove extends JsonTagTemplateDaoImpl implements IDoService<Object>
{
	
	@JtOnlineApi(name = "id")
	@MyValidation(required = true, maxlength = 11, exceptionDesc = "id异常")
	private Integer id;
	
	public Object doService() throws Exception
	{
		// An unknown key ends in a JsonTagException, so a caller can tell a bad id from a
		// completed delete.
		BasMenuResourceRelation bmrr = (BasMenuResourceRelation)get(BasMenuResourceRelation.class, this.id);
		if (bmrr == null)
		{
			throw new JsonTagException("id数据异常");
		}
		remove(bmrr);
		// Echoes the requested key rather than the removed entity.
		return id;
	}
	
	public Integer getId()
	{
		return id;
	}
	
	public void setId(Integer id)
	{
		this.id = id;
	}
	
}
