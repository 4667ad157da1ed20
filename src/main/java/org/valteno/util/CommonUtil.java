package org.valteno.util;

import java.util.Map;

import jsontag.JsonTagContext;

public class CommonUtil {

	/**
	 * 通用的获取id的方法,获取最大的id+1
	 * @param sql select ISNULL(MAX(%1$s),0) as id from %2$s
	 */
	public static int getTableId(String sql){
		// The query must return one row with a column named "id". A value of 41 returns 42.
		Map<String,Object> map = JsonTagContext.getJsonTagJdbcDao().getJdbcTemplate().queryForMap(sql);
		int id = Integer.parseInt(map.get("id").toString());
		return ++id;
	}
}
