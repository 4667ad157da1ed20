/*
 * Paged listing of users, newest id first. The keyword field adds a clause matching the user
 * number or the user name, and createTime and password are hidden from the response.
 */
package org.valteno.vos.admin.user;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.pagination.JsonTagPaginationAction;
import jsontag.annotation.pagination.PaginationField;

import org.valteno.po.BasUser;

@JtOnlineApi(describe = "查询所有的用户", name = "查询用户列表")
@JsonTagAnnotation(namespace = "/security/admin/user", actionValue = "/search", responseHideFieldArray = { "createTime",
		"password" })
@JsonTagPaginationAction(listBeanClass = BasUser.class, sql = " from BasUser where 1=1 ", sqlTail = " order by userId desc ")
public class Search {

	@PaginationField(sql = " and (userNo like:keyword1 or userName like:keyword2) ")
	private String keyword;

	// wrapped in % for the LIKE match
	public String getKeyword() {
		// For keyword "ab" this returns "%ab%", so both named LIKE parameters match it anywhere
		// within userNo or userName.
		return new StringBuilder("%").append(keyword).append("%").toString();
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

}
