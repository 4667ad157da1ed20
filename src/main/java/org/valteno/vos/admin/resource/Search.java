/*
 * Declares a list query over all BasResource rows, newest id first, with createTime hidden from
 * each result.
 */
package org.valteno.vos.admin.resource;

import jsontag.annotation.JsonTagAnnotation;
import jsontag.annotation.onlineapi.JtOnlineApi;
import jsontag.annotation.pagination.JsonTagPaginationAction;

import org.valteno.po.BasRole;

@JtOnlineApi(describe = "查询所有的角色", name = "查询角色列表")
@JsonTagAnnotation(actionValue = "/search", namespace = "/security/admin/resource", responseHideFieldArray = "createTime")
@JsonTagPaginationAction(listBeanClass = BasRole.class, sql = " from BasResource ", sqlTail = " order by id desc ")
public class Search {
}
