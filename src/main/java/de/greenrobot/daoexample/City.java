/*
 * Immutable pair of a division's numeric id and name, fixed by the constructor.
 */
package de.greenrobot.daoexample;

/**
 * 行政区划（省、市、区县）
 */
public class City {

	private int id;
	private String name;

	public City(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
