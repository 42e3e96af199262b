/*
 * Plain serializable holder for one price entry: item name, prices, SKU and currency.
 */
package com.lormebex.sdk.bean;

import java.io.Serializable;

public class Ratio implements Serializable {

	public int id;
	public String itemName;
	public int exchangePrice;
	public float price;
	public String skuId;
	public String currency;

}
