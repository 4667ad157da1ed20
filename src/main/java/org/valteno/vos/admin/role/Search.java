/*
 * Lists every role in descending id order through the pagination annotation alone, which runs
 * "from BasRole" plus the order-by tail and hides createTime. The class itself only holds the
 * bound pagination string.
 */
package org.valteno.vos.admin.role;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.pagination.JsonTagPaginationAction;

import org.valteno.po.BasRole;

@JsonTagAnnotation(
		actionValue = "/search",
		namespace = "/security/admin/role",responseHideFieldArray="createTime"
	)
@JsonTagPaginationAction(
		listBeanClass = BasRole.class,
		isPaginationByRequestFlag=true,
		sql=" from BasRole ",
		sqlTail=" order by id desc "
	)
@JtOnlineApi(
	describe="查询所有的角色",
	name="查询角色列表"
)
public class Search {
	private String pagination;

	public String getPagination() {
		return pagination;
	}

	public void setPagination(String pagination) {
		this.pagination = pagination;
	}
	
	
}
