/*
 * Carries the venue list answer: the shared code and message from BaseContentInfo, plus a list of
 * venues. Each venue has an id, a name, an address, a nested pair of coordinates and a selection
 * flag.
 */
package com.taldatec.wodel.entry.contentinfo;

import java.util.List;

public class AllVenueContentInfo extends BaseContentInfo {

	/**
	 * A fixed value keeps instances serialized before a field change readable afterwards, because
	 * the computed default would shift with any edit.
	 */
	private static final long serialVersionUID = 6733131366023003391L;

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		private int id;
		private String venueName;
		private String address;
		private VenueLocationBean venueLocation;
		/**
		 * UI selection state kept on the client; the server does not send it.
		 */
		private boolean isSelect;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getVenueName() {
			return venueName;
		}

		public void setVenueName(String venueName) {
			this.venueName = venueName;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public VenueLocationBean getVenueLocation() {
			return venueLocation;
		}

		public void setVenueLocation(VenueLocationBean venueLocation) {
			this.venueLocation = venueLocation;
		}

		/**
		 * With isSelect() and setSelect, bean tools see a boolean property named select, and an
		 * unset field reads false.
		 */
		public boolean isSelect() {
			return isSelect;
		}

		public void setSelect(boolean isSelect) {
			this.isSelect = isSelect;
		}

		/**
		 * Latitude and longitude stay strings as received. A caller that needs numbers must parse
		 * them, for example Double.parseDouble("31.2") gives 31.2, and must handle a null or
		 * malformed value.
		 */
		public static class VenueLocationBean {
			private String latitude;
			private String longitude;

			public String getLatitude() {
				return latitude;
			}

			public void setLatitude(String latitude) {
				this.latitude = latitude;
			}

			public String getLongitude() {
				return longitude;
			}

			public void setLongitude(String longitude) {
				this.longitude = longitude;
			}
		}
	}
}
