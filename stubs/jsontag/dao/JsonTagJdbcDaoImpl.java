/* Stand-in for the JsonTag framework (written from its callers in this project; not the real JsonTag). */
package jsontag.dao;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

/** The JDBC DAO (getJdbcTemplate()): set its dataSource in the Spring context. */
public class JsonTagJdbcDaoImpl extends JdbcDaoSupport {
}
