/* Stand-in for the JsonTag framework (written from its callers in this project; not the real JsonTag). */
package jsontag.factory;

import java.io.IOException;
import java.io.InputStream;

import jsontag.util.JarResourceUtil;

import com.thoughtworks.xstream.XStream;

/** Reads a module's jsontag_config_<moduleKey>.xml from the classpath with XStream annotations. */
public class JsonTagConfigFactory {

	public static Object getModuleConfigFromSeparate(Class<?> configClass, String moduleKey) throws IOException {
		XStream xstream = new XStream();
		xstream.allowTypesByWildcard(new String[] { configClass.getPackage().getName() + ".**" });
		xstream.processAnnotations(configClass);
		InputStream in = JarResourceUtil.getResourceFile("jsontag_config_" + moduleKey + ".xml");
		try {
			return xstream.fromXML(in);
		} finally {
			in.close();
		}
	}

	public static String getRequestCharacterEncoding() {
		return "UTF-8";
	}
}
