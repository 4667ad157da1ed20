/* Stand-in for the JsonTag framework (written from its callers in this project; not the real JsonTag). */
package jsontag.dao;

import java.io.Serializable;
import java.util.List;

import jsontag.JsonTagContext;

/** Base of the actions that use the database; the dispatcher hands it the JsonTagDaoImpl. */
public class JsonTagTemplateDaoImpl {

	protected JsonTagDaoImpl jsonTagDao;

	public void setJsonTagDao(JsonTagDaoImpl jsonTagDao) {
		this.jsonTagDao = jsonTagDao;
	}

	public void save(Object entity) {
		jsonTagDao.getHibernateTemplate().save(entity);
	}

	public void update(Object entity) {
		jsonTagDao.getHibernateTemplate().update(entity);
	}

	public void remove(Object entity) {
		jsonTagDao.getHibernateTemplate().delete(entity);
	}

	public Object get(Class<?> entityClass, Serializable id) {
		return jsonTagDao.getHibernateTemplate().get(entityClass, id);
	}

	@SuppressWarnings("rawtypes")
	public List find(String hql, Object... params) {
		return jsonTagDao.find(hql, params);
	}

	/** The first row of the HQL query or null; entityClass does not take part in the query. */
	public Object findObjectFromListByHql(Class<?> entityClass, String hql, Object[] params) {
		List<?> list = find(hql, params);
		return list.isEmpty() ? null : list.get(0);
	}

	public int bulkUpdate(String hql, Object... params) {
		return jsonTagDao.getHibernateTemplate().bulkUpdate(hql, params);
	}

	/** The next value of the database sequence. */
	public String getSequenceValue(String name) {
		return String.valueOf(JsonTagContext.getJsonTagJdbcDao().getJdbcTemplate()
				.queryForObject("select nextval(" + name + ")", Long.class));
	}
}
