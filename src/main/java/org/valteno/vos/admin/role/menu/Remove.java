/*
 * Deletes one user-role relation row by its id. It loads BasUserRoleRelation, throws if no row
 * exists, removes the row and returns the id.
 */
package org.valteno.vos.admin.role.menu;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.validation.MyValidation;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.exception.JsonTagException;
import jsontag.interf.IDoService;

import org.valteno.po.BasUserRoleRelation;

@JsonTagAnnotation(actionValue = "/remove",namespace="/security/admin/user/role")
@JtOnlineApi(
		name="删除用户与角色关系",
		describe="删除用户与角色关系"
	)
public class Remove extends JsonTagTemplateDaoImpl implements IDoService<Object>{
	@JtOnlineApi(
			name="关系id"
		)
	@MyValidation(required=true,maxlength=11,exceptionDesc="id异常")
	private Integer id;
	@Override
	public Object doService() throws Exception {
		BasUserRoleRelation burr=(BasUserRoleRelation)get(BasUserRoleRelation.class, id);
		// A missing row raises an error instead of completing quietly, so a stale id is reported
		// to the caller.
		if(burr==null){
			throw new JsonTagException("id数据异常");
		}
		remove(burr);
		// The requested id is returned, not the removed entity.
		return id;
	}
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
}
