/*
 * Binds one user to a list of roles. The user id is validated against BasUser, and each role id in
 * the JSON-string list gets a new BasUserRoleRelation row stamped with the current time. Returns
 * null.
 */
package org.valteno.vos.admin.user.role;

import java.util.Date;
import java.util.List;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.action.JsonTagFromJsonString;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.validation.MyValidation;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.exception.JsonTagException;
import jsontag.interf.IDoService;

import org.valteno.po.BasRoleMenuRelation;
import org.valteno.po.BasUser;
import org.valteno.po.BasUserRoleRelation;

@JtOnlineApi(name = "绑定用户与角色信息", describe = "绑定用户与角色信息")
@JsonTagAnnotation(namespace = "/security/admin/user/role", actionValue = "/create")
public class Create extends JsonTagTemplateDaoImpl implements IDoService<Object> {

	@JtOnlineApi(name = "用户id")
	@MyValidation(required = true, maxlength = 11, exceptionDesc = "userId异常", getFrom = BasUser.class)
	private Integer userId;
	@JtOnlineApi(name = "角色id数组")
	@MyValidation(required = true, exceptionDesc = "basRoleIds异常")
	@JsonTagFromJsonString
	private List<Integer> basRoleIds;

	@Override
	public Object doService() throws Exception {
		BasUserRoleRelation burr = null;
		// Each role is checked and then saved in turn. For ids [3, 5] where 5 is already bound,
		// the save for 3 has been issued before the exception for 5 is thrown.
		for (Integer basRoleId : basRoleIds) {
			// The HQL looks for a BasUserRoleRelation with this exact user and role pair; any
			// match aborts with a message naming both ids.
			if (this.findObjectFromListByHql(BasRoleMenuRelation.class,
					"from BasUserRoleRelation where userId=? and basRoleId=? ", new Object[] { userId,
					basRoleId }) != null) {
				throw new JsonTagException(new StringBuilder("userId[").append(userId).append("]与basRoleId[")
						.append(basRoleId).append("]绑定关系已经存在").toString());
			}
			burr = new BasUserRoleRelation();
			burr.setBasRoleId(basRoleId);
			burr.setUserId(userId);
			burr.setCreateTime(new Date());
			this.save(burr);
		}
		return null;
	}
	
	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public List<Integer> getBasRoleIds() {
		return basRoleIds;
	}

	public void setBasRoleIds(List<Integer> basRoleIds) {
		this.basRoleIds = basRoleIds;
	}

}
