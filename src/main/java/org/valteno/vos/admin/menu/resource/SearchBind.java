/*
 * Declares, through annotations alone, an unpaginated SQL query listing the resources bound to one
 * menu, with rows mapped onto BasResource. The relation id is selected as id and the resource id
 * as resourceId, so a row's id is the relation key that the relation remove action expects. The
 * left join keeps a relation even when its resource row is missing, and the group by collapses
 * repeated rows.
 */
package org.valteno.vos.admin.menu.resource;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.pagination.JsonTagPaginationAction;
import jsontag.annotation.pagination.PaginationField;
import jsontag.annotation.validation.MyValidation;

import org.valteno.po.BasResource;

@JtOnlineApi(describe = "查询菜单已经绑定的资源", name = "查询菜单已经绑定的资源")
@JsonTagAnnotation(actionValue = "/search", namespace = "/security/admin/menu/resource/bind", responseHideFieldArray = { "createTime" })
@JsonTagPaginationAction(isPagination = false, isJdbcTemplateModel = true, listBeanClass = BasResource.class, sql = " select bmrr.id,br.id as resourceId,br.resourceName,br.resourceUrl,br.resourceDesc"
	+ " from BasMenuResourceRelation bmrr  left join BasResource br on br.id=bmrr.basResourceId where bmrr.basMenuId=? ", sqlTail = " group by bmrr.id,br.id,br.resourceName,br.resourceUrl,br.resourceDesc ")
public class SearchBind
{
	
	// The only field, and the SQL has a single placeholder, bmrr.basMenuId=?, which this menu id
	// fills.
	@MyValidation(required = true, maxlength = 11, exceptionDesc = "id异常")
	@PaginationField
	private Integer id;
	
	public Integer getId()
	{
		return id;
	}
	
	public void setId(Integer id)
	{
		this.id = id;
	}
	
}
