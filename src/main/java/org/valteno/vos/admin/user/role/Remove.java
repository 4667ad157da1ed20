/*
 * Removes one user-role binding by its relation id and returns that id. An id with no
 * BasUserRoleRelation throws.
 */
package org.valteno.vos.admin.user.role;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.validation.MyValidation;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.exception.JsonTagException;
import jsontag.interf.IDoService;

import org.valteno.po.BasUserRoleRelation;

@JtOnlineApi(name = "删除用户与角色信息", describe = "删除用户与角色信息")
@JsonTagAnnotation(namespace = "/security/admin/user/role", actionValue = "/remove")
public class Remove extends JsonTagTemplateDaoImpl implements IDoService<Object> {

	/**
	 * Primary key of the BasUserRoleRelation row, which is the value SearchBind returns as id for
	 * each bound role.
	 */
	@JtOnlineApi(name = "用户id")
	@MyValidation(required = true, maxlength = 11, exceptionDesc = "id异常")
	private Integer id;

	@Override
	public Object doService() throws Exception {
		BasUserRoleRelation burr = (BasUserRoleRelation) this.get(BasUserRoleRelation.class, this.id);
		if (burr == null) {
			throw new JsonTagException("id数据异常");
		} else {
			this.remove(burr);
			return this.id;
		}
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

}
