/*
 * Applies a partial update to an existing resource. doService loads it by id, throws a
 * JsonTagException when no row matches, overwrites only the name, URL and description that were
 * sent non-empty, persists it, and returns the updated entity.
 */
package org.valteno.vos.admin.resource;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.validation.MyValidation;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.exception.JsonTagException;
import jsontag.interf.IDoService;

import org.apache.commons.lang.StringUtils;
import org.valteno.po.BasResource;

@JtOnlineApi(name = "修改资源信息", describe = "修改资源信息")
@JsonTagAnnotation(actionValue = "/update", namespace = "/security/admin/resource", responseHideFieldArray = "password")
public class Update extends JsonTagTemplateDaoImpl implements IDoService<Object> {

	@JtOnlineApi(name = "角色id", describe = "必填")
	@MyValidation(required = true, exceptionDesc = "id格式异常", maxlength = 11)
	private Integer id;

	/**
	 * The three text fields are optional, capped by maxlength at 200 for the URL, 40 for the name
	 * and 200 for the description.
	 */
	@MyValidation(exceptionDesc = "resourceUrl格式异常", maxlength = 200)
	private String resourceUrl;
	@MyValidation(exceptionDesc = "resourceName格式异常", maxlength = 40)
	private String resourceName;
	@MyValidation(exceptionDesc = "resourceDesc格式异常", maxlength = 200)
	private String resourceDesc;

	@Override
	public Object doService() throws Exception {
		BasResource br = (BasResource) this.get(BasResource.class, id);
		if (br == null) {
			throw new JsonTagException("id格式异常");
		}
		// isNotEmpty is false for both null and "", so a field cannot be cleared through this
		// endpoint, while a lone space counts as non-empty and is written. Example: {id: 4,
		// resourceName: "Reports"} changes only the name of resource 4.
		if (StringUtils.isNotEmpty(resourceName)) {
			br.setResourceName(resourceName);
		}
		if (StringUtils.isNotEmpty(resourceUrl)) {
			br.setResourceUrl(resourceUrl);
		}
		if (StringUtils.isNotEmpty(resourceDesc)) {
			br.setResourceDesc(resourceDesc);
		}
		// Persists the loaded entity with the changes made above; fields that were not sent keep
		// their stored values.
		this.update(br);
		return br;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getResourceUrl() {
		return resourceUrl;
	}

	public void setResourceUrl(String resourceUrl) {
		this.resourceUrl = resourceUrl;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getResourceDesc() {
		return resourceDesc;
	}

	public void setResourceDesc(String resourceDesc) {
		this.resourceDesc = resourceDesc;
	}

}
