/*
 * Declares, through annotations alone, a native SQL query for the resources not yet bound to one
 * menu. The subquery collects the ids of resources already related to the menu given as :id. The
 * outer query keeps each BasResource whose id is outside that set, and the group by collapses
 * repeated rows.
 */
package org.valteno.vos.admin.menu.resource;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.pagination.JsonTagPaginationAction;
import jsontag.annotation.pagination.PaginationField;
import jsontag.annotation.validation.MyValidation;

@JtOnlineApi(describe = "查询菜单没有绑定的资源", name = "查询菜单没有绑定的资源")
@JsonTagAnnotation(actionValue = "/search", namespace = "/security/admin/menu/resource/unbind", responseHideFieldArray = { "createTime" })
@JsonTagPaginationAction(isNativeSql = true, isAutoBeanModel = true, sql = " select br.id,br.resourceName,br.resourceUrl,br.resourceDesc from BasResource br  where br.id not in (select br1.id from BasMenuResourceRelation bmrr1  "
	+ "left join BasResource br1 on br1.id=bmrr1.basResourceId where bmrr1.basMenuId=:id) ", sqlTail = " group by br.id,br.resourceName,br.resourceUrl,br.resourceDesc ")
public class SearchUnBind
{
	
	// Its name matches the :id named parameter in the subquery; renaming one without the other
	// would break the binding.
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
