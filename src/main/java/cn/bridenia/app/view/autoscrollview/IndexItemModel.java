/*
 * One banner entry: the image address and the web address opened when it is tapped.
 */
package cn.bridenia.app.view.autoscrollview;

/**
 * 首页轮播图的一项：图片地址和点击打开的网址
 */
public class IndexItemModel {

	private String pic;
	private String url;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
