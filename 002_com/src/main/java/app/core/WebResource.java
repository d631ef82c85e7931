/*
 * Web resource record holding ResourceBase's name and description plus a URL and two extra text
 * fields. parseWebResources sets only name, describe and url, so secondaryText and tertiaryText
 * stay null unless the six-argument constructor or their setters supply them.
 */
package app.core;

public class WebResource extends ResourceBase {
	public String url;
	public String secondaryText;
	public String tertiaryText;
	
	public WebResource() {
		super();
	}
	public WebResource(int id, String name, String describe, String url, String secondaryText, String tertiaryText) {
		super(id, name, describe);
		this.url = url;
		this.secondaryText = secondaryText;
		this.tertiaryText = tertiaryText;
	}

	public String getSecondaryText() {
		return secondaryText;
	}
	public String getTertiaryText() {
		return tertiaryText;
	}
	public String getUrl() {
		return url;
	}
	public void setSecondaryText(String secondaryText) {
		this.secondaryText = secondaryText;
	}
	public void setTertiaryText(String tertiaryText) {
		this.tertiaryText = tertiaryText;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
