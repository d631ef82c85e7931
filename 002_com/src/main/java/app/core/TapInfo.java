/*
 * Network settings of the virtual adapter as read by parseTapInfo: address, mask, gateway and two
 * DNS servers, each kept as a long number rather than dotted text.
 */
package app.core;

public class TapInfo {
	/**
	 * long is needed because a mask such as 4294901760 is above Integer.MAX_VALUE; this class does
	 * no conversion or validation.
	 */
	public long net;
	public long mask;
	public long gateway;
	public long primaryDns;
	public long secondaryDns;
	
	public TapInfo() {
		super();
	}

	public TapInfo(long net, long mask, long gateway, long primaryDns,
			long secondaryDns) {
		super();
		this.net = net;
		this.mask = mask;
		this.gateway = gateway;
		this.primaryDns = primaryDns;
		this.secondaryDns = secondaryDns;
	}
	
	public long getGateway() {
		return gateway;
	}
	public long getPrimaryDns() {
		return primaryDns;
	}
	public long getMask() {
		return mask;
	}
	public long getNet() {
		return net;
	}
	public long getSecondaryDns() {
		return secondaryDns;
	}
	public void setGateway(long gateway) {
		this.gateway = gateway;
	}
	public void setPrimaryDns(long primaryDns) {
		this.primaryDns = primaryDns;
	}
	public void setMask(long mask) {
		this.mask = mask;
	}
	public void setNet(long net) {
		this.net = net;
	}
	public void setSecondaryDns(long secondaryDns) {
		this.secondaryDns = secondaryDns;
	}
	
	
}
