/*
 * Plain holder pairing a string key with an integer code and a flags value; the two-argument
 * constructor leaves flags at 0 until setFlags is called.
 */
package app.core;

public class KeyCode {
	public String key;
	public int code;
	public int flags;
	
	public KeyCode(String key, int code) {
		super();
		this.key = key;
		this.code = code;
	}
	
	public KeyCode() {
		super();
	}

	public int getFlags() {
		return flags;
	}

	public String getKey() {
		return key;
	}

	public int getCode() {
		return code;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
