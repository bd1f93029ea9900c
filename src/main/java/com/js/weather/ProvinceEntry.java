/*
 * Pairs a province name with its city names in document order.
 */
package com.js.weather;

/**
 * 省份及其城市，由ListHandler从ProvincesAndCities.xml读出
 */
public final class ProvinceEntry {
	/**
	 * province节点name属性值，省份名称
	 */
	private final String name;

	/**
	 * 省份下各city节点的文本，城市名称
	 */
	private final String[] cities;

	public ProvinceEntry(String name, String[] cities) {
		this.name = name;
		this.cities = cities;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the cities
	 */
	public String[] getCities() {
		// Returns the same array passed to the constructor, so changes made through it are shared.
		return cities;
	}
}
