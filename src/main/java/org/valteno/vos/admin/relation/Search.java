/*
 * Declares, through annotations only, a query that returns the resource ids bound to a role under
 * a menu. No pagination is applied, and rows come newest first by relation id. isReturnArray asks
 * for the matched values as an array, with createTime hidden from the response.
 */
package org.valteno.vos.admin.relation;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.pagination.JsonTagPaginationAction;
import jsontag.annotation.pagination.PaginationField;
import jsontag.annotation.validation.MyValidation;

import org.valteno.po.BasMenu;
import org.valteno.po.BasRole;
import org.valteno.po.BasRoleMenuResourceRelation;

@JtOnlineApi(describe = "查询角色对应菜单下的绑定的资源", name = "查询角色对应菜单下的绑定的资源")
@JsonTagAnnotation(actionValue = "/search", namespace = "/security/admin/relation", responseHideFieldArray = "createTime")
@JsonTagPaginationAction(listBeanClass = BasRoleMenuResourceRelation.class, isPagination = false, isReturnArray = true, sql = " select basResourceId from BasRoleMenuResourceRelation where basRoleId=:basRoleId and basMenuId=:basMenuId ", sqlTail = " order by id desc ")
public class Search {
	/**
	 * Marked as a pagination field, so its value fills the :basRoleId named parameter of the
	 * query; the same holds for basMenuId and :basMenuId.
	 */
	@JtOnlineApi(name = "角色id")
	@MyValidation(required = true, maxlength = 11, exceptionDesc = "basRoleId异常", getFrom = BasRole.class)
	@PaginationField
	private Integer basRoleId;
	/**
	 * Required, like basRoleId, so the query never runs with either parameter unset through
	 * validation.
	 */
	@JtOnlineApi(name = "菜单id")
	@MyValidation(required = true, maxlength = 11, exceptionDesc = "menuId异常", getFrom = BasMenu.class)
	@PaginationField
	private Integer basMenuId;

	public Integer getBasRoleId() {
		return basRoleId;
	}

	public void setBasRoleId(Integer basRoleId) {
		this.basRoleId = basRoleId;
	}

	public Integer getBasMenuId() {
		return basMenuId;
	}

	public void setBasMenuId(Integer basMenuId) {
		this.basMenuId = basMenuId;
	}

}
