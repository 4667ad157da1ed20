/* Stand-in for the JsonTag framework (written from its callers in this project; not the real JsonTag). */
package jsontag.json;

import jsontag.json.fastjson.MySimplePropertyPreFilter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

/** fastjson reading and writing. */
public class JtJSONObject {

	/** null for an empty text */
	public static JSONObject parseObject(String text) {
		return JSON.parseObject(text);
	}

	public static Object toJavaObject(JSONObject json, Class<?> type) {
		return JSON.toJavaObject(json, type);
	}

	public static String toJSONString(Object object) {
		return JSON.toJSONString(object, SerializerFeature.DisableCircularReferenceDetect,
				SerializerFeature.WriteNonStringKeyAsString);
	}

	public static String toJSONString(Object object, MySimplePropertyPreFilter filter) {
		return JSON.toJSONString(object, filter, SerializerFeature.DisableCircularReferenceDetect,
				SerializerFeature.WriteNonStringKeyAsString);
	}
}
