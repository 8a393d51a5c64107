/*
 * Holds a banner's image address and the address it links to.
 */
package com.taldatec.wodel.entry.bean;

public class Banner {
	private String url;
	private String image;
	public void setUrl(String url) {
		this.url = url;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getUrl() {
		return url;
	}
	public String getImage() {
		return image;
	}
}
