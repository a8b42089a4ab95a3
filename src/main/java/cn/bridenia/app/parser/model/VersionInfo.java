/*
 * Result of a version check, built in one constructor call: whether it succeeded, the latest
 * version text, its description, whether an update is required and the package download address.
 * Of these, only the version text and the download address have getters here.
 */
package cn.bridenia.app.parser.model;

/**
 * 客户端最新版本信息
 */
public class VersionInfo {

	private boolean success;
	private String latestVersion;
	private String description;
	private boolean updateRequired;
	private String downloadUrl;

	public VersionInfo(boolean success, String latestVersion, String description, boolean updateRequired,
			String downloadUrl) {
		this.success = success;
		this.latestVersion = latestVersion;
		this.description = description;
		this.updateRequired = updateRequired;
		this.downloadUrl = downloadUrl;
	}

	public String getLatestVersion() {
		return latestVersion;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
