/*
 * Shortcut resource record holding ResourceBase's name and description plus a shortcut string and
 * net, mask and hide values, filled by parseShortcutResources from SHORTCUT_RESES elements.
 */
package app.core;

public class ShortcutResource extends ResourceBase {
	public String shortcut;
	/**
	 * These are kept as long because parsed values can exceed the int range.
	 */
	public long net;
	public long mask;
	public long hide;

	public ShortcutResource() {
		super();
	}

	public ShortcutResource(int id, String name, String describe, String shortcut, long net, long mask,
			long hide) {
		super(id, name, describe);
		this.shortcut = shortcut;
		this.net = net;
		this.mask = mask;
		this.hide = hide;
	}
	
	public long getHide() {
		return hide;
	}
	public long getMask() {
		return mask;
	}
	public long getNet() {
		return net;
	}
	public String getShortcut() {
		return shortcut;
	}
	public void setHide(long hide) {
		this.hide = hide;
	}
	public void setMask(long mask) {
		this.mask = mask;
	}
	public void setNet(long net) {
		this.net = net;
	}
	public void setShortcut(String shortcut) {
		this.shortcut = shortcut;
	}
}
