package de.greenrobot.daoexample;

/**
 * 行政区划（省、市、区县），parentId 为上一级的 id，省的 parentId 为 0
 */
public class City {

	private int id;
	private int parentId;
	private String name;

	public City(int id, int parentId, String name) {
		this.id = id;
		this.parentId = parentId;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public int getParentId() {
		return parentId;
	}

	public String getName() {
		return name;
	}
}
