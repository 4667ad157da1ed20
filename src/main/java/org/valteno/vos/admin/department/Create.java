/*
 * Creates one BasDepartment from the request. parentId is copied only when present and
 * departmentName only when non-empty. The creation time is set to now, and the entity is saved and
 * returned to the caller.
 */
package org.valteno.vos.admin.department;

import java.util.Date;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.validation.MyValidation;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.interf.IDoService;

import org.apache.commons.lang.StringUtils;
import org.valteno.po.BasDepartment;

/**
 * 创建部门
 */
@JtOnlineApi(name="创建部门信息", describe="创建部门信息")
@JsonTagAnnotation(actionValue = "/create", namespace = "/security/admin/department")
public class Create extends JsonTagTemplateDaoImpl implements IDoService<Object>{
	/**
	 * Optional; when null the saved department has no parent id, and Tree's root query, which
	 * matches parentId is null, then lists it as a root.
	 */
	@JtOnlineApi(name="父部门id")
	@MyValidation(exceptionDesc="parentId格式异常",maxlength=11)
	private Integer parentId;
	@JtOnlineApi(name="部门名称")
	@MyValidation(required=true,exceptionDesc="departmentName格式异常",maxlength=50)
	private String departmentName;
	@Override
	public Object doService() throws Exception {
		BasDepartment bd=new BasDepartment();
		if(this.parentId!=null){
			bd.setParentId(this.parentId);
		}
		if(StringUtils.isNotEmpty(this.departmentName)){
			bd.setDepartmentName(this.departmentName);
		}
		// The timestamp comes from the server clock at save time; the request cannot supply it.
		bd.setCreateDateTime(new Date());
		this.save(bd);
		return bd;
	}
	public Integer getParentId() {
		return parentId;
	}
	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}
	public String getDepartmentName() {
		return departmentName;
	}
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
	
	
	
}
