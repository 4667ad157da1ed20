/* Stand-in for the JsonTag framework (written from its callers in this project; not the real JsonTag). */
package jsontag.json.fastjson;

import java.util.Set;

import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;

/** Leaves the excluded property names out, at every depth. */
public class MySimplePropertyPreFilter extends SimplePropertyPreFilter {

	public void setExcludes(Set<String> excludes) {
		getExcludes().addAll(excludes);
	}
}
