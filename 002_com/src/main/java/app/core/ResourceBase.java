/*
 * Common fields for named resources (an integer id, a name and a description), extended by
 * ShortcutResource and WebResource; the XML parsers set name and describe but never id.
 */
package app.core;

public class ResourceBase {
	public int id;
	public String name;
	public String describe;
		
	public ResourceBase() {
		super();
	}
	
	public ResourceBase(int id, String name, String describe) {
		super();
		this.id = id;
		this.name = name;
		this.describe = describe;
	}

	public String getDescribe() {
		return describe;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
}
