/*
 * Carries the product catalogue as a list. Each entry has an id, a name, an image, a remark, a
 * price and the current user's stock count.
 */
package com.taldatec.wodel.entry.contentinfo;

import java.util.List;

public class ProductAllContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = -2391255910322615627L;

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		private String id;
		private String name;
		private String img;
		private String remark;
		/**
		 * price and stock are strings, so a check such as "does the user hold any" needs a parse
		 * first. For example, Integer.parseInt("0") gives 0, meaning none held.
		 */
		private String price;
		/**
		 * How many unused items of this product the current user holds.
		 */
		private String stock;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getStock() {
			return stock;
		}

		public void setStock(String stock) {
			this.stock = stock;
		}
	}
}
