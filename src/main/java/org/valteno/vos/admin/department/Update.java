/*
 * Renames an existing department. The JSON department supplies the id to load, and only a
 * non-empty departmentName is copied onto the loaded entity before it is updated and returned.
 * Other request fields, such as parentId, are ignored.
 */
package org.valteno.vos.admin.department;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.action.JsonTagFromJsonString;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.validation.MyValidation;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.exception.JsonTagException;
import jsontag.interf.IDoService;

import org.apache.commons.lang.StringUtils;
import org.valteno.po.BasDepartment;

/**
 * 修改部门信息
 */
@JtOnlineApi(name="修改部门信息", describe="修改部门信息")
@JsonTagAnnotation(actionValue = "/update", namespace = "/security/admin/department")
public class Update extends JsonTagTemplateDaoImpl implements IDoService<Object>{
	@JtOnlineApi(name = "部门信息")
    @JsonTagFromJsonString
    @MyValidation(required = true,exceptionDesc = "department异常")
	private BasDepartment department;
	
	@Override
	public Object doService() throws Exception {
		// The stored entity is loaded by the request's id. An id with no row raises an exception,
		// so this endpoint never creates a department.
		BasDepartment bd=(BasDepartment) this.get(BasDepartment.class,department.getId());
		if(bd==null){
			throw new JsonTagException("部门信息异常");
		}
		// An empty or missing name leaves the stored name unchanged, but the entity is still
		// updated and returned.
		if(StringUtils.isNotEmpty(department.getDepartmentName())){
			bd.setDepartmentName(department.getDepartmentName());
		}
		this.update(bd);
		return bd;
	}

	public BasDepartment getDepartment() {
		return department;
	}

	public void setDepartment(BasDepartment department) {
		this.department = department;
	}
}
