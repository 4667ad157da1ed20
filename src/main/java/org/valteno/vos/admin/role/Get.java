/*
 * Declarative endpoint with no service code. The pagination annotation runs the HQL "from BasRole
 * where id=:id", binding the @PaginationField id, and returns a single object instead of a list,
 * with createTime hidden from the response.
 */
package org.valteno.vos.admin.role;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.pagination.JsonTagPaginationAction;
import jsontag.annotation.pagination.PaginationField;
import jsontag.annotation.validation.MyValidation;

import org.valteno.po.BasUser;

@JsonTagAnnotation(
		actionValue = "/get",
		namespace = "/security/admin/role",responseHideFieldArray="createTime"
	)
	@JsonTagPaginationAction(
		isReturnSingleObject=true,
		listBeanClass = BasUser.class,
		sql = " from BasRole where id=:id ")
@JtOnlineApi(
	describe="得到角色信息",
	name="得到角色"
)
public class Get {
	/**
	 * The id is required and limited to 11 characters by validation before the query binds it to
	 * :id.
	 */
	@PaginationField
	@JtOnlineApi(
				name="用户id",
				describe="必填项"
			)
	@MyValidation(
		required=true,
		exceptionDesc="id格式异常",
		maxlength=11
	)
	private Integer id;


	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
	
	
}
