/*
 * Replaces the set of resources bound to one role under one menu. doService first bulk-deletes
 * every existing relation row for the role and menu pair, then saves one new
 * BasRoleMenuResourceRelation per id in basResourceIds, each stamped with the current time. All
 * three fields are marked required by their validation annotations, and the two ids carry a
 * maxlength of 11.
 */
package org.valteno.vos.admin.relation;

import java.util.Date;
import java.util.List;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.action.JsonTagFromJsonString;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.validation.MyValidation;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.interf.IDoService;

import org.valteno.po.BasMenu;
import org.valteno.po.BasRole;
import org.valteno.po.BasRoleMenuResourceRelation;

/**
 * 绑定角色对应菜单下的资源关系，先清除原有绑定再重新写入
 * 
 */
@JtOnlineApi(name = "绑定角色对应菜单下的资源关系", describe = "绑定角色对应菜单下的资源关系")
@JsonTagAnnotation(actionValue = "/create", namespace = "/security/admin/relation")
public class Create extends JsonTagTemplateDaoImpl implements
		IDoService<Object> {
	@JtOnlineApi(name = "角色id")
	@MyValidation(required = true, maxlength = 11, exceptionDesc = "basRoleId异常", getFrom = BasRole.class)
	private Integer basRoleId;
	@JtOnlineApi(name = "菜单id")
	@MyValidation(required = true, maxlength = 11, exceptionDesc = "menuId异常", getFrom = BasMenu.class)
	private Integer basMenuId;
	@JtOnlineApi(name = "资源id数组")
	@MyValidation(required = true, exceptionDesc = "basResourceIds异常")
	@JsonTagFromJsonString
	private List<Integer> basResourceIds;

	@Override
	public Object doService() throws Exception {
		BasRoleMenuResourceRelation brmrr = null;
		// The delete runs before any insert so the request acts as a full replacement rather than
		// a merge; without it, resending the same ids would add duplicate rows. Example: existing
		// bindings {3, 5} and request [5, 7] leave exactly {5, 7}.
		this.bulkUpdate(
				"delete from BasRoleMenuResourceRelation where basRoleId=? and basMenuId=? ",
				new Object[] { basRoleId, basMenuId });
		// An empty list leaves the pair with no bindings at all; nothing removes duplicates, so
		// [7, 7] saves two identical rows.
		for (Integer basResourceId : basResourceIds) {
			brmrr = new BasRoleMenuResourceRelation();
			brmrr.setBasRoleId(basRoleId);
			brmrr.setBasMenuId(basMenuId);
			brmrr.setBasResourceId(basResourceId);
			// Each row gets its own Date, so rows saved in one call can differ slightly in
			// createTime.
			brmrr.setCreateTime(new Date());
			this.save(brmrr);
		}
		// Nothing is returned to the caller beyond success or an exception.
		return null;
	}

	public Integer getBasRoleId() {
		return basRoleId;
	}

	public void setBasRoleId(Integer basRoleId) {
		this.basRoleId = basRoleId;
	}

	public Integer getBasMenuId() {
		return basMenuId;
	}

	public void setBasMenuId(Integer basMenuId) {
		this.basMenuId = basMenuId;
	}

	public List<Integer> getBasResourceIds() {
		return basResourceIds;
	}

	public void setBasResourceIds(List<Integer> basResourceIds) {
		this.basResourceIds = basResourceIds;
	}

}
