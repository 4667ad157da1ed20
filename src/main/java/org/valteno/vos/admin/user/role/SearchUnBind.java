/*
 * Lists the roles a user is not yet bound to, unpaged: the complement over BasRole of what
 * SearchBind returns for the same user.
 */
package org.valteno.vos.admin.user.role;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.pagination.JsonTagPaginationAction;
import jsontag.annotation.pagination.PaginationField;
import jsontag.annotation.validation.MyValidation;

import org.valteno.po.BasRole;

/**
 * The subquery collects the role ids already bound to the user through BasUserRoleRelation, and
 * the outer query keeps every other BasRole. Grouping by all selected columns collapses repeated
 * rows.
 */
@JtOnlineApi(describe = "查询用户可以绑定的角色", name = "查询用户可以绑定的角色")
@JsonTagAnnotation(namespace = "/security/admin/user/role/unbind", actionValue = "/search", responseHideFieldArray = { "createTime", })
@JsonTagPaginationAction(listBeanClass = BasRole.class, isJdbcTemplateModel = true, isPagination = false, sql = " select br.id,br.roleName,br.roleKey from BasRole br "
		+ " where br.id not in (select br1.id from BasUserRoleRelation burr1 "
		+ " left join BasRole br1 on br1.id=burr1.basRoleId where burr1.userId=?) ", sqlTail = " group by br.id,br.roleName,br.roleKey ")
public class SearchUnBind {

	// Fills the one ? placeholder, which sits inside the subquery rather than the outer query.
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
