/*
 * Declares a lookup, run from annotations alone, that returns a single object matching the given
 * id from BasResource, with createTime hidden in the response.
 */
package org.valteno.vos.admin.resource;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.pagination.JsonTagPaginationAction;
import jsontag.annotation.pagination.PaginationField;
import jsontag.annotation.validation.MyValidation;

import org.valteno.po.BasUser;

@JtOnlineApi(describe = "得到资源信息", name = "得到资源信息")
@JsonTagAnnotation(actionValue = "/get", namespace = "/security/admin/resource", responseHideFieldArray = "createTime")
@JsonTagPaginationAction(listBeanClass = BasUser.class, isReturnSingleObject = true, sql = " from BasResource where id=:id ")
public class Get {
	/**
	 * Required, with a maxlength of 11; as a pagination field its value fills the :id named
	 * parameter of the query.
	 */
	@JtOnlineApi(name = "用户id", describe = "必填项")
	@MyValidation(required = true, exceptionDesc = "id格式异常", maxlength = 11)
	@PaginationField
	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

}
