/*
 * Read-only lookup of one user. The annotations declare an HQL query on BasUser filtered by
 * userId, ask for a single object rather than a page, and drop createTime and password from the
 * response. The class itself only carries the parameter.
 */
package org.valteno.vos.admin.user;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.pagination.JsonTagPaginationAction;
import jsontag.annotation.pagination.PaginationField;
import jsontag.annotation.validation.MyValidation;

import org.valteno.po.BasUser;

@JtOnlineApi(describe = "得到用户信息", name = "得到用户")
@JsonTagAnnotation(namespace = "/security/admin/user", actionValue = "/get", responseHideFieldArray = { "createTime",
		"password" })
@JsonTagPaginationAction(listBeanClass = BasUser.class, sql = " from BasUser where userId=:userId ", isReturnSingleObject = true)
public class Get {

	@JtOnlineApi(name = "用户id", describe = "必填项")
	@MyValidation(required = true, exceptionDesc = "用户id异常", maxlength = 8)
	@PaginationField
	private Integer userId;

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

}
