/*
 * Deletes users in bulk from a JSON-string list of ids, removing each existing user's row and its
 * role bindings, and returns null.
 */
package org.valteno.vos.admin.user;

import java.util.List;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.action.JsonTagFromJsonString;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.validation.MyValidation;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.exception.JsonTagException;
import jsontag.interf.IDoService;

import org.valteno.po.BasUser;

@JtOnlineApi(name = "删除用户信息", describe = "删除用户信息")
@JsonTagAnnotation(namespace = "/security/admin/user", actionValue = "/remove")
public class Remove extends JsonTagTemplateDaoImpl implements IDoService<Object> {

	@JtOnlineApi(name = "用户id数组")
	@JsonTagFromJsonString
	@MyValidation(required = true, exceptionDesc = "userIds格式异常")
	private List<Integer> userIds;

	@Override
	public Object doService() throws Exception {
		BasUser bu = null;
		// Ids are handled in list order. A null element throws at that point, after the deletes
		// for earlier ids have already been issued. Ids with no BasUser are skipped without error.
		for (int i = 0; i < userIds.size(); i++) {
			if (userIds.get(i) == null) {
				throw new JsonTagException("userId为空");
			}
			bu = (BasUser) this.jsonTagDao.getHibernateTemplate().get(BasUser.class, userIds.get(i));
			if (bu != null) {
				this.remove(bu.getUserId());
			}
		}
		return null;
	}

	// deletes the user together with its role bindings
	private void remove(Integer id) {
		// Both statements match on userId, so every BasUserRoleRelation row for the user is
		// deleted, not just one.
		this.bulkUpdate("delete from BasUser where userId=?", id);
		this.bulkUpdate("delete from BasUserRoleRelation where userId=?", id);
	}

	public List<Integer> getUserIds() {
		return userIds;
	}

	public void setUserIds(List<Integer> userIds) {
		this.userIds = userIds;
	}

}
