/*
 * Holds one IP resource: net, mask and hide values read from XML, a label, and three optional
 * lists of integer ranges that the parse methods fill from JSON objects. Each parse method reads
 * "Number" into its count and then turns every entry of the "Range" array into an IpRange built
 * from its "Min" and "Max" keys.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IpResource {
	public long net;
	public long mask;
	public long hide;
	
	public String label;
	
	public int primaryCount;
	public List<IpRange> primaryRanges;
	public int secondaryCount;
	public List<IpRange> secondaryRanges;

	public int tertiaryCount;
	public List<IpRange> tertiaryRanges;
	
	/**
	 * This is a non-static inner class, so each instance holds a reference to the IpResource that
	 * created it and must be built from inside one.
	 */
	public class IpRange {
		public int min;
		public int max;
		public int getMax() {
			return max;
		}
		public int getMin() {
			return min;
		}
		public void setMax(int max) {
			this.max = max;
		}
		public void setMin(int min) {
			this.min = min;
		}
	}
	
	public IpResource() {
		super();
	}
	
	public IpResource(long net, long mask, long hide, String label) {
		super();
		this.net = net;
		this.mask = mask;
		this.hide = hide;
		this.label = label;
	}

	public long getHide() {
		return hide;
	}
	public long getMask() {
		return mask;
	}
	public String getLabel() {
		return label;
	}
	public long getNet() {
		return net;
	}
	public List<IpRange> getTertiaryRanges() {
		return tertiaryRanges;
	}
	public int getTertiaryCount() {
		return tertiaryCount;
	}
	public List<IpRange> getPrimaryRanges() {
		return primaryRanges;
	}
	public int getPrimaryCount() {
		return primaryCount;
	}
	public List<IpRange> getSecondaryRanges() {
		return secondaryRanges;
	}
	public int getSecondaryCount() {
		return secondaryCount;
	}
	public void setHide(long hide) {
		this.hide = hide;
	}
	public void setMask(long mask) {
		this.mask = mask;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setNet(long net) {
		this.net = net;
	}
	/**
	 * For {"Number":2,"Range":[{"Min":1,"Max":5},{"Min":10,"Max":20}]} this gives count 2 and the
	 * ranges 1 to 5 and 10 to 20. The count only gates the loop: every array entry is added, even
	 * if the array holds more or fewer entries than Number.
	 */
	public void parseTertiaryRanges(JSONObject config) {
		try {
			setTertiaryCount(config.getInt("Number"));
			JSONArray array = config.getJSONArray("Range");
			IpRange range;
			JSONObject object;
			tertiaryRanges = new ArrayList<IpRange>();
			if(this.tertiaryCount > 0) {
				for (int i = 0; i < array.length(); i++) {
					object = array.getJSONObject(i);
					range = new IpRange();
					range.setMin(object.getInt("Min"));
					range.setMax(object.getInt("Max"));
					tertiaryRanges.add(range);
				}
			} else {
				// A count of zero or less leaves the list null here and in parseSecondaryRanges,
				// while parsePrimaryRanges keeps an empty list instead.
				tertiaryRanges = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	public void setTertiaryCount(int tertiaryCount) {
		this.tertiaryCount = tertiaryCount;
	}
	public void parsePrimaryRanges(JSONObject config) {
		try {
			setPrimaryCount(config.getInt("Number"));
			JSONArray array = config.getJSONArray("Range");
			IpRange range;
			JSONObject object;
			
			int count = getPrimaryCount();
			primaryRanges = new ArrayList<IpRange>();
			if(count>0){
				for (int i = 0; i < array.length(); i++) {
					object = array.getJSONObject(i);
					range = new IpRange();
					range.setMin(object.getInt("Min"));
					range.setMax(object.getInt("Max"));
					primaryRanges.add(range);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	public void setPrimaryCount(int primaryCount) {
		this.primaryCount = primaryCount;
	}
	public void parseSecondaryRanges(JSONObject config) {
		try {
			setSecondaryCount(config.getInt("Number"));
			JSONArray array = config.getJSONArray("Range");
			IpRange range;
			JSONObject object;
			
			int count = getSecondaryCount();
			secondaryRanges = new ArrayList<IpRange>();
			if(count>0){
				for (int i = 0; i < array.length(); i++) {
					object = array.getJSONObject(i);
					range = new IpRange();
					range.setMin(object.getInt("Min"));
					range.setMax(object.getInt("Max"));
					secondaryRanges.add(range);
				}
			} else {
				secondaryRanges = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	public void setSecondaryCount(int secondaryCount) {
		this.secondaryCount = secondaryCount;
	}
	
}
