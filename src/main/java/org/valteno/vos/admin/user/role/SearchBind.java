/*
 * Lists the roles bound to one user, unpaged, through a plain SQL query whose rows are mapped onto
 * BasRole.
 */
package org.valteno.vos.admin.user.role;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.pagination.JsonTagPaginationAction;
import jsontag.annotation.pagination.PaginationField;
import jsontag.annotation.validation.MyValidation;

import org.valteno.po.BasRole;

/**
 * Each row's id is the relation id, which role Remove expects, while roleId holds the role's own
 * id. The left join keeps relation rows whose role no longer exists, with null role columns.
 */
@JtOnlineApi(describe = "查询用户绑定的角色", name = "查询用户绑定的角色")
@JsonTagAnnotation(namespace = "/security/admin/user/role/bind", actionValue = "/search", responseHideFieldArray = { "createTime", })
@JsonTagPaginationAction(listBeanClass = BasRole.class, isJdbcTemplateModel = true, isPagination = false, sql = " select burr.id,br.id as roleId,br.roleName,br.roleKey from BasUserRoleRelation burr "
		+ " left join BasRole br on br.id=burr.basRoleId where burr.userId=? ", sqlTail = " group by burr.id,br.id,br.roleName,br.roleKey ")
public class SearchBind {

	// The only parameter field, filling the single ? placeholder on burr.userId.
	@MyValidation(required = true, exceptionDesc = "userId异常", maxlength = 11)
	@PaginationField
	private Integer userId;

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

}
