/*
 * Creates a role from a JSON-supplied BasRole. The framework fills the role field from a JSON
 * string. doService copies its properties into a fresh entity, persists it with save and returns
 * the saved instance.
 */
package org.valteno.vos.admin.role;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.action.JsonTagFromJsonString;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.interf.IDoService;

import org.valteno.po.BasRole;
import org.springframework.beans.BeanUtils;

@JsonTagAnnotation(actionValue = "/create",namespace="/security/admin/role")
@JtOnlineApi(
		name="创建角色信息",
		describe="创建角色信息"
	)
public class Create extends JsonTagTemplateDaoImpl implements IDoService<Object>{
	@JsonTagFromJsonString
	private BasRole role;
	@Override
	public Object doService() throws Exception {
		BasRole br=new BasRole();
		// Every matching property except createTime and createUsrId is copied, so the client
		// cannot set those two; they keep the new object's defaults.
		BeanUtils.copyProperties(role, br, new String[]{"createTime","createUsrId"});
		save(br);
		return br;
	}
	
	
	public BasRole getRole() {
		return role;
	}
	public void setRole(BasRole role) {
		this.role = role;
	}
}
