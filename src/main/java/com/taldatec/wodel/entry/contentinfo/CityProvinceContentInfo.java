/*
 * Carries a two-level list: provinces, each with an id, a name and the list of its cities by id
 * and name.
 */
package com.taldatec.wodel.entry.contentinfo;

import java.util.List;

public class CityProvinceContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = 1739443552384596695L;

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		/**
		 * provinceId and cityId are strings here, while LoginContentInfo holds province and city
		 * as ints. Matching them needs a conversion, for example Integer.parseInt("12") gives 12.
		 */
		private String provinceId;
		private String provinceName;
		/**
		 * cityList stays null until set, so check it before iterating a province's cities.
		 */
		private List<CityListBean> cityList;

		public String getProvinceId() {
			return provinceId;
		}

		public void setProvinceId(String provinceId) {
			this.provinceId = provinceId;
		}

		public String getProvinceName() {
			return provinceName;
		}

		public void setProvinceName(String provinceName) {
			this.provinceName = provinceName;
		}

		public List<CityListBean> getCityList() {
			return cityList;
		}

		public void setCityList(List<CityListBean> cityList) {
			this.cityList = cityList;
		}

		public static class CityListBean {
			private String cityId;
			private String cityName;

			public String getCityId() {
				return cityId;
			}

			public void setCityId(String cityId) {
				this.cityId = cityId;
			}

			public String getCityName() {
				return cityName;
			}

			public void setCityName(String cityName) {
				this.cityName = cityName;
			}
		}
	}
}
