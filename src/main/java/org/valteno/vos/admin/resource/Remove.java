/*
 * Deletes each listed resource together with its bindings. doService walks resourceIds in order,
 * throws a JsonTagException on a null entry, loads each id through the Hibernate template, and
 * calls remove only when the resource exists.
 */
package org.valteno.vos.admin.resource;

import java.util.List;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.action.JsonTagFromJsonString;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.validation.MyValidation;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.exception.JsonTagException;
import jsontag.interf.IDoService;

import org.valteno.po.BasResource;

/**
 * 删除资源的时候需要删除所有的和资源相关的绑定关系
 * 
 * 
 */
@JtOnlineApi(name = "删除资源信息", describe = "删除资源信息")
@JsonTagAnnotation(actionValue = "/remove", namespace = "/security/admin/resource")
public class Remove extends JsonTagTemplateDaoImpl implements IDoService<Object> {
	@JtOnlineApi(name = "资源id数组")
	@JsonTagFromJsonString
	@MyValidation(required = true, exceptionDesc = "resourceIds格式异常")
	private List<Integer> resourceIds;

	@Override
	public Object doService() throws Exception {
		BasResource br = null;
		for (int i = 0; i < resourceIds.size(); i++) {
			// Ids earlier in the list have already been processed when this throws, so the outcome
			// for them depends on transaction handling outside this class.
			if (resourceIds.get(i) == null) {
				throw new JsonTagException("resourceId为空");
			}
			br = (BasResource) jsonTagDao.getHibernateTemplate().get(
					BasResource.class, resourceIds.get(i));
			// An id with no BasResource row is skipped without error, and no relation rows are
			// deleted for it either.
			if (br != null) {
				remove(br.getId());
			}
		}
		return null;
	}

	/**
	 * Runs three bulk deletes keyed by the same id: the resource row, then its menu bindings, then
	 * its role and menu bindings.
	 */
	private void remove(Integer id) {
		this.bulkUpdate("delete from BasResource where id=?", id);
		this.bulkUpdate("delete from BasMenuResourceRelation where basResourceId=?", id);
		this.bulkUpdate("delete from BasRoleMenuResourceRelation where basResourceId=?", id);
	}

	public List<Integer> getResourceIds() {
		return resourceIds;
	}

	public void setResourceIds(List<Integer> resourceIds) {
		this.resourceIds = resourceIds;
	}

}
