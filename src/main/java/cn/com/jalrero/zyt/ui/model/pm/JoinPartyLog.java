/*
 * Serializable record of one attendance: a bzId paired with a long arrival time.
 */
package cn.com.jalrero.zyt.ui.model.pm;

import java.io.Serializable;

public class JoinPartyLog implements Serializable{
	
	/**
	 * Kept fixed so serialized copies still load after compatible changes to the class.
	 */
	private static final long serialVersionUID = -1711138233428723930L;
	private String bzId;				//会议班子id
	private long   createdDate;			//到会时间
	
	public String getBzId() {
		return bzId;
	}
	public void setBzId(String bzId) {
		this.bzId = bzId;
	}
	public long getCreatedDate() {
		return createdDate;
	}
	public void setCreatedDate(long createdDate) {
		this.createdDate = createdDate;
	}
}
