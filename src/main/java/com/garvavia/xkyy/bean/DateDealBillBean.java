/*
 * Wraps a list of DateDealBillChild entries. The list is stored and returned by reference, and it
 * stays null until set.
 */
package com.garvavia.xkyy.bean;

import java.io.Serializable;
import java.util.List;

public class DateDealBillBean implements Serializable{

	/**
	 * 账单
	 */
	private List<DateDealBillChild> childs;

	public List<DateDealBillChild> getChilds() {
		return childs;
	}

	public void setChilds(List<DateDealBillChild> childs) {
		this.childs = childs;
	}

}
