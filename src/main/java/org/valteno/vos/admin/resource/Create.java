/*
 * Creates a resource by copying the request's BasResource onto a fresh instance, saving it, and
 * returning the saved entity.
 */
package org.valteno.vos.admin.resource;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.action.JsonTagFromJsonString;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.dao.JsonTagTemplateDaoImpl;
import jsontag.interf.IDoService;

import org.valteno.po.BasResource;
import org.springframework.beans.BeanUtils;

/**
 * 新建资源，创建时间和创建人不从请求中复制
 * 
 */
@JtOnlineApi(name = "创建资源信息", describe = "创建资源信息")
@JsonTagAnnotation(actionValue = "/create", namespace = "/security/admin/resource")
public class Create extends JsonTagTemplateDaoImpl implements
		IDoService<Object> {
	@JsonTagFromJsonString
	private BasResource resource;

	@Override
	public Object doService() throws Exception {
		BasResource br = new BasResource();
		// createTime and createUsrId are excluded from the copy, so values sent in the request for
		// them never reach the saved row; those fields keep whatever the new instance holds.
		BeanUtils.copyProperties(resource, br, new String[] { "createTime",
				"createUsrId" });
		this.save(br);
		return br;
	}

	public BasResource getResource() {
		return resource;
	}

	public void setResource(BasResource resource) {
		this.resource = resource;
	}

}
