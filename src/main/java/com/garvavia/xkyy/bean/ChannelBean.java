/*
 * Carries one live channel: Id, name, the stream addresses addresshttpURL, addresstrtmpURL and
 * addressHLSURL, a channel picture and an int type. Accessors read and write the fields directly
 * with no checks. Being Serializable, with no declared serialVersionUID, ties saved copies to the
 * current field layout.
 */
package com.garvavia.xkyy.bean;

import java.io.Serializable;

public class ChannelBean implements Serializable{
	private String Id ;
	private String name;
	private String addresshttpURL;
	private String addresstrtmpURL;
	private String addressHLSURL;
	private String channelPic;
	/**
	 * An int, so a type that was never set reads as 0 rather than null.
	 */
	private int  type;
	
	
	public String getAddressHLSURL() {
		return addressHLSURL;
	}
	public void setAddressHLSURL(String addressHLSURL) {
		this.addressHLSURL = addressHLSURL;
	}
	public String getChannelPic() {
		return channelPic;
	}
	public void setChannelPic(String channelPic) {
		this.channelPic = channelPic;
	}
	public String getId() {
		return Id;
	}
	/**
	 * The field is spelled Id with a capital I, so it differs from the parameter and is assigned
	 * without this.
	 */
	public void setId(String id) {
		Id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddresshttpURL() {
		return addresshttpURL;
	}
	public void setAddresshttpURL(String addresshttpURL) {
		this.addresshttpURL = addresshttpURL;
	}
	public String getAddresstrtmpURL() {
		return addresstrtmpURL;
	}
	public void setAddresstrtmpURL(String addresstrtmpURL) {
		this.addresstrtmpURL = addresstrtmpURL;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	@Override
	public String toString() {
		return "ChannelBean [Id=" + Id + ", name=" + name + ", addresshttpURL="
				+ addresshttpURL + ", addresstrtmpURL=" + addresstrtmpURL
				+ ", addressHLSURL=" + addressHLSURL + ", channelPic="
				+ channelPic + ", type=" + type + "]";
	}

	
	
}
