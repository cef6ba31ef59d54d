package melderia.apps.tools.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of one print job for the progress window: job, pages, progress and the ink levels of
 * its cartridges. The cartridge list is never null and is handed out by reference.
 */
public class PrintProgressConfig extends DialogConfig {

	private String jobName;
	private int jobId;
	private int jobPercent;
	private int pageCount;
	private int pagePercent;
	private int waitForComplete;
	private int printheadTech;
	private final List<InkLevels> cartridges = new ArrayList<InkLevels>();

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public int getJobId() {
		return jobId;
	}

	public void setJobId(int jobId) {
		this.jobId = jobId;
	}

	public void setJobPercent(int jobPercent) {
		this.jobPercent = jobPercent;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getPagePercent() {
		return pagePercent;
	}

	public void setPagePercent(int pagePercent) {
		this.pagePercent = pagePercent;
	}

	/**
	 * 1 when the progress cannot be measured and the window shows an indeterminate bar.
	 */
	public int getWaitForComplete() {
		return waitForComplete;
	}

	public void setWaitForComplete(int waitForComplete) {
		this.waitForComplete = waitForComplete;
	}

	public int getPrintheadTech() {
		return printheadTech;
	}

	public void setPrintheadTech(int printheadTech) {
		this.printheadTech = printheadTech;
	}

	public List<InkLevels> getCartridges() {
		return cartridges;
	}

	public void addCartridge(InkLevels inkLevels) {
		cartridges.add(inkLevels);
	}

	public void clearCartridges() {
		cartridges.clear();
	}
}
