package cn.bridenia.app.model;

/**
 * Holds an image path and a tick; the path is fixed at construction, while the tick can be
 * changed afterwards.
 */
public class UserSession {

	private String path;
	private boolean checked;

	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * @return the checked
	 */
	public boolean isChecked() {
		return checked;
	}
	
	/**
	 * @param checked the checked to set
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public UserSession(String path, boolean checked) {
		this.path = path;
		this.checked = checked;
	}

}
