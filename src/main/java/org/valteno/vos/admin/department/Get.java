/*
 * Declares a lookup of one department by id. The pagination annotation runs the HQL with :id bound
 * from the id field and, since isReturnSingleObject is true, returns a single BasDepartment rather
 * than a list.
 */
package org.valteno.vos.admin.department;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.pagination.JsonTagPaginationAction;
import jsontag.annotation.pagination.PaginationField;
import jsontag.annotation.validation.MyValidation;

import org.valteno.po.BasDepartment;

/**
 * 查询部门相关信息
 */
@JtOnlineApi(describe="查询部门详情",name="查询部门详情")
@JsonTagAnnotation(actionValue = "/get", namespace = "/security/admin/department")
@JsonTagPaginationAction(listBeanClass = BasDepartment.class,sql = " from BasDepartment where id=:id ",isReturnSingleObject = true)
public class Get {
	/**
	 * Marked as a pagination field so its value fills the :id parameter; validation requires it.
	 */
	@MyValidation(exceptionDesc="id格式异常",maxlength=11,required=true)
	@PaginationField
	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
