/*
 * Carries a list of held items. Each item has its own id, a productId, display fields, a
 * collection status, a creation time and a source code.
 */
package com.taldatec.wodel.entry.contentinfo;

import java.util.List;

public class ProductStockContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = 631200871636111610L;

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		/**
		 * id and productId are separate fields, so several items can carry the same productId
		 * while each keeps its own id.
		 */
		private String id;
		private String productId;
		private String name;
		private String img;
		private String remark;
		/**
		 * 0 not yet collected, 1 collected.
		 */
		private int status;
		/**
		 * Unset int codes read as 0. A missing status therefore looks like not yet collected, and
		 * a missing source looks like bought.
		 */
		private String gmtCreate;
		/**
		 * 0 bought, 1 given by a friend, 2 prize.
		 */
		private int source;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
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

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getGmtCreate() {
			return gmtCreate;
		}

		public void setGmtCreate(String gmtCreate) {
			this.gmtCreate = gmtCreate;
		}

		public int getSource() {
			return source;
		}

		public void setSource(int source) {
			this.source = source;
		}
	}
}
