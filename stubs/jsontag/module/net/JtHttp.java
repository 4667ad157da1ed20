/* Stand-in for the JsonTag framework (written from its callers in this project; not the real JsonTag). */
package jsontag.module.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.springframework.util.FileCopyUtils;

/** HTTP GET and POST (form parameters), answering the response body. */
public class JtHttp {

	public String sendGet(String url, String params, String charset) throws IOException {
		return read((HttpURLConnection) new URL(url + "?" + params).openConnection(), charset);
	}

	public String sendPost(String url, String params, String charset) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + charset);
		OutputStream out = connection.getOutputStream();
		out.write(params.getBytes(charset));
		out.close();
		return read(connection, charset);
	}

	private String read(HttpURLConnection connection, String charset) throws IOException {
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		return in == null ? "" : new String(FileCopyUtils.copyToByteArray(in), charset);
	}
}
