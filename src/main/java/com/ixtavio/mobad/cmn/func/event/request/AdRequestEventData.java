/*
 * Holds the values describing one ad request event, set one at a time through setters and read
 * back through getters or as one text line from toString. Every field starts at an empty string,
 * zero or false. The String setters map null to an empty string, so these fields never hold null.
 */
package com.ixtavio.mobad.cmn.func.event.request;

public class AdRequestEventData {
	private String adPosId = "";

	private String respId = "";

	private String reqId = "";

	private long costTime = 0;

	private boolean cache = false;

	private String process = "";

	private String ageGrading = "";

	private int price = 0;

	private String adTraceData = "";

	private String keyWords = "";

	private String stepCostTime = "";

	private String filterIds = "";

	private int autoOpenStatus = 0;

	public AdRequestEventData() {}

	@Override
	public String toString() {
		// String values are wrapped in single quotes and numbers and booleans are not, and the
		// cache flag is printed under the key isCache. For example, an object whose only change is
		// adPosId "p1" starts as AdRequestEventData{adPosId='p1', respId='', reqId='', costTime=0,
		// isCache=false, ... and so on.
		return "AdRequestEventData{adPosId='" + this.adPosId + '\''
				+ ", respId='" + this.respId + '\''
				+ ", reqId='" + this.reqId + '\''
				+ ", costTime="+ this.costTime
				+ ", isCache="+ this.cache
				+ ", process='" + this.process + '\''
				+ ", ageGrading='" + this.ageGrading + '\''
				+ ", price=" + this.price
				+ ", adTraceData='" + this.adTraceData + '\''
				+ ", keyWords='" + this.keyWords + '\''
				+ ", stepCostTime='" + this.stepCostTime + '\''
				+ ", filterIds='" + this.filterIds + '\''
				+ ", autoOpenStatus=" + this.autoOpenStatus + '}';
	}

	public String getAdPosId() {
		return this.adPosId;
	}

	public void setPrice(int val) {
		this.price = val;
	}

	public void setCostTime(long val) {
		this.costTime = val;
	}

	public void setAdPosId(String val) {
		// Turning null into "" keeps getAdPosId from returning null and keeps the text "null" out
		// of toString; respId, reqId, ageGrading, adTraceData and keyWords follow the same rule.
		this.adPosId = val == null ? "" : val;
	}

	public void setCache(boolean val) {
		this.cache = val;
	}

	public String getRespId() {
		return this.respId;
	}

	public void setAutoOpenStatus(int val) {
		this.autoOpenStatus = val;
	}

	public void setRespId(String val) {
		this.respId = val == null ? "" : val;
	}

	public String getReqId() {
		return this.reqId;
	}

	public void setReqId(String val) {
		this.reqId = val == null ? "" : val;
	}

	public long getCostTime() {
		return this.costTime;
	}

	public void setAgeGrading(String val) {
		this.ageGrading = val == null ? "" : val;
	}

	public void setAdTraceData(String val) {
		this.adTraceData = val == null ? "" : val;
	}

	public boolean isCache() {
		return this.cache;
	}

	public String getProcess() {
		return this.process;
	}

	public void setKeyWords(String val) {
		this.keyWords = val == null ? "" : val;
	}

	public String getAgeGrading() {
		return this.ageGrading;
	}

	public int getPrice() {
		return this.price;
	}

	public String getAdTraceData() {
		return this.adTraceData;
	}

	public String getKeyWords() {
		return this.keyWords;
	}

	public String getStepCostTime() {
		return this.stepCostTime;
	}

	public String getFilterIds() {
		return this.filterIds;
	}

	public int getAutoOpenStatus() {
		return this.autoOpenStatus;
	}
}
