/* Stand-in for the JsonTag framework (written from its callers in this project; not the real JsonTag). */
package jsontag.interf;

public interface IDoAction<T> {
	T doAction() throws Exception;
}
