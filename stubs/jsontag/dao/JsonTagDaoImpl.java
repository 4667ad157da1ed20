/* Stand-in for the JsonTag framework (written from its callers in this project; not the real JsonTag). */
package jsontag.dao;

import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/** The Hibernate DAO: set its hibernateTemplate (or sessionFactory) in the Spring context. */
public class JsonTagDaoImpl extends HibernateDaoSupport {

	@SuppressWarnings("rawtypes")
	public List find(String hql, Object... params) {
		return getHibernateTemplate().find(hql, params);
	}
}
