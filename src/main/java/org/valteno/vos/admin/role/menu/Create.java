/*
 * Replaces the menu bindings of a role. All BasRoleMenuRelation rows for the role id are deleted
 * first. Then one new row, stamped with the current time, is saved for each id in basMenuIds. The
 * list therefore becomes the complete set of menus bound to the role.
 */
package org.valteno.vos.admin.role.menu;

import java.util.Date;
import java.util.List;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.action.JsonTagFromJsonString;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.validation.MyValidation;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.interf.IDoService;

import org.valteno.po.BasRole;
import org.valteno.po.BasRoleMenuRelation;

@JsonTagAnnotation(actionValue = "/create",namespace="/security/admin/role/menu")
@JtOnlineApi(
		name="绑定角色与菜单信息",
		describe="绑定角色与菜单信息"
	)
public class Create extends JsonTagTemplateDaoImpl implements IDoService<Object>{
	/**
	 * Role id, required and at most 11 characters; the validation also names BasRole through
	 * getFrom.
	 */
	@JtOnlineApi(
			name="角色id"
		)
	@MyValidation(required=true,maxlength=11,exceptionDesc="id异常",getFrom=BasRole.class)
	private Integer id;
	@JtOnlineApi(
			name="菜单id数组"
		)
	@MyValidation(required=true,exceptionDesc="basMenuIds异常")
	@JsonTagFromJsonString
	private List<Integer> basMenuIds;
	@Override
	public Object doService() throws Exception {
		BasRoleMenuRelation brmr=null;
		// Deleting before inserting is what makes this a replace, so an empty basMenuIds unbinds
		// every menu. Nothing filters duplicates: [3,3] saves two relation rows for menu 3.
		bulkUpdate("delete from BasRoleMenuRelation where basRoleId=? ", id);
		for(Integer basMenuId:basMenuIds){
			brmr=new BasRoleMenuRelation();
			brmr.setBasRoleId(id);
			brmr.setBasMenuId(basMenuId);
			brmr.setCreateTime(new Date());
			save(brmr);
		}
		return null;
	}
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public List<Integer> getBasMenuIds() {
		return basMenuIds;
	}
	public void setBasMenuIds(List<Integer> basMenuIds) {
		this.basMenuIds = basMenuIds;
	}
	
	
}
