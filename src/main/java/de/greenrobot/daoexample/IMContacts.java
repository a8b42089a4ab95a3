/*
 * Mutable bean for one chat contact: chat account, user id, name, phone and avatar path, each a
 * String that stays null until its setter is called.
 */
package de.greenrobot.daoexample;

import java.io.Serializable;

/**
 * 聊天联系人（本地库中一行）
 */
public class IMContacts implements Serializable {

	/**
	 * An explicit serial version keeps Java serialization from deriving one from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private String imId;// 聊天账号
	private String leUserId;// 用户 id
	private String name;
	private String phone;
	private String head;// 头像路径

	public String getImId() {
		return imId;
	}

	public void setImId(String imId) {
		this.imId = imId;
	}

	public String getLeUserId() {
		return leUserId;
	}

	public void setLeUserId(String leUserId) {
		this.leUserId = leUserId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}
}
