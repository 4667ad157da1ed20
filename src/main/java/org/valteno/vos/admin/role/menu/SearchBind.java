/*
 * Lists the menus bound to one role with a plain JDBC query and no paging. It left-joins
 * BasRoleMenuRelation to BasMenu, filters on the role id bound to the ? placeholder, and returns
 * id, brmrId, menuName and parentId per row. A relation whose menu row is absent still appears,
 * with null menu columns.
 */
package org.valteno.vos.admin.role.menu;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.pagination.JsonTagPaginationAction;
import jsontag.annotation.pagination.PaginationField;
import jsontag.annotation.validation.MyValidation;

import org.valteno.po.BasMenu;

@JsonTagAnnotation(
		actionValue = "/search",
		namespace = "/security/admin/role/menu/bind",responseHideFieldArray="createTime"
	)
@JsonTagPaginationAction(
		isJdbcTemplateModel=true,
		isPagination=false,
		listBeanClass = BasMenu.class,
		sql=" select bm.id,brmr.id as brmrId,bm.menuName,bm.parentId from BasRoleMenuRelation brmr "
				+ " left join BasMenu bm on bm.id=brmr.basMenuId where brmr.basRoleId=? ",
		sqlTail=" group by bm.id,brmr.id,bm.menuName,bm.parentId "
	)
@JtOnlineApi(
	describe="查询角色绑定的菜单",
	name="查询角色绑定的菜单"
)
public class SearchBind {
	/**
	 * The role id fills the query's single placeholder. It is required and at most 11 characters.
	 */
	@MyValidation(required=true,maxlength=11,exceptionDesc="id异常")
	@PaginationField
	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
	
	
}
