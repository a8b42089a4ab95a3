package cn.bridenia.app.parser.model;

/**
 * 客户端最新版本信息
 */
public class VersionInfo {

	private boolean success;
	private String versionCode;
	private String description;
	private boolean updateRequired;
	private String downloadUrl;

	public VersionInfo(boolean success, String versionCode, String description, boolean updateRequired,
			String downloadUrl) {
		this.success = success;
		this.versionCode = versionCode;
		this.description = description;
		this.updateRequired = updateRequired;
		this.downloadUrl = downloadUrl;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
