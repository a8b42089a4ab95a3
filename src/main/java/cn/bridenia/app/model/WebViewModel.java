/*
 * Plain holder for a web page screen's title and address, each filled in through its setter.
 */
package cn.bridenia.app.model;

/**
 * 网页界面的标题和地址
 */
public class WebViewModel {

	private String title;
	private String url;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
