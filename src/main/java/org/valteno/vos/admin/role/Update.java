/*
 * Partially updates a role. It loads the BasRole for the required id and overwrites roleName,
 * roleKey and roleDesc only where the request gave a non-empty value. It then writes the entity
 * back with update and returns it. Validation caps the three strings at 20, 100 and 200
 * characters.
 */
package org.valteno.vos.admin.role;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.validation.MyValidation;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.exception.JsonTagException;
import jsontag.interf.IDoService;

import org.apache.commons.lang.StringUtils;
import org.valteno.po.BasRole;

@JsonTagAnnotation(actionValue = "/update",namespace="/security/admin/role",responseHideFieldArray="password")
@JtOnlineApi(
		name="修改角色信息",
		describe="修改角色信息"
	)
public class Update extends JsonTagTemplateDaoImpl implements IDoService<Object>{
	@JtOnlineApi(
			name="角色id",
			describe="必填"
		)
	@MyValidation(required=true,exceptionDesc="id格式异常",maxlength=11)
	private Integer id;
	
	@MyValidation(exceptionDesc="roleName异常",maxlength=20)
	private String roleName;
	
	@MyValidation(exceptionDesc="roleKey异常",maxlength=100)
	private String roleKey;
	
	@MyValidation(exceptionDesc="roleDesc异常",maxlength=200)
	private String roleDesc;
	
	
	@Override
	public Object doService() throws Exception {
		BasRole br=(BasRole)get(BasRole.class, id);
		// An id that matches no row gets the same error text as a malformed id.
		if(br==null){
			throw new JsonTagException("id格式异常");
		}else{
			// isNotEmpty treats null and "" alike, so none of these fields can be cleared here;
			// roleName="" leaves the stored name unchanged. A value of spaces is not empty and is
			// written as given.
			if(StringUtils.isNotEmpty(roleName)){
				br.setRoleName(roleName);
			}
			if(StringUtils.isNotEmpty(roleKey)){
				br.setRoleKey(roleKey);
			}
			if(StringUtils.isNotEmpty(roleDesc)){
				br.setRoleDesc(roleDesc);
			}
			// Every property not overwritten above is saved back exactly as loaded.
			update(br);
			return br;
		}
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public String getRoleKey() {
		return roleKey;
	}
	public void setRoleKey(String roleKey) {
		this.roleKey = roleKey;
	}
	public String getRoleDesc() {
		return roleDesc;
	}
	public void setRoleDesc(String roleDesc) {
		this.roleDesc = roleDesc;
	}
	
}
