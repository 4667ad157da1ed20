/* Stand-in for the JsonTag framework (written from its callers in this project; not the real JsonTag). */
package jsontag.exception;

/** An error answered as {"exception": detail, "exceptionCode": code}. */
public class JsonTagException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private String exception;

	private Integer exceptionCode;

	public JsonTagException() {
	}

	public JsonTagException(String detail) {
		super(detail);
		this.exception = detail;
	}

	public JsonTagException(String detail, int exceptionCode) {
		this(detail);
		this.exceptionCode = exceptionCode;
	}

	public String getDetail() {
		return exception;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

	public Integer getExceptionCode() {
		return exceptionCode;
	}

	public void setExceptionCode(Integer exceptionCode) {
		this.exceptionCode = exceptionCode;
	}
}
