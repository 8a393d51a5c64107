/*
 * Carries a user's home page in one data object. It holds profile text, province and city names,
 * following and follower counts, an optional beauty wall entry, move and popularity values, the
 * relation code as a string, and a list of Blog entries.
 */
package com.taldatec.wodel.entry.contentinfo;

import com.taldatec.wodel.entry.bean.Blog;

import java.util.List;

public class UserPageContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = 5259434907509393874L;

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private String id;
		private String name;
		private String avatar;
		private String signature;
		/**
		 * Location comes here as names, not the ids that CityProvinceContentInfo and
		 * LoginContentInfo use, so it can be shown without a lookup.
		 */
		private String provinceName;
		private String cityName;
		/**
		 * The counts are strings, so parse them before arithmetic. Integer.parseInt("15") + 1
		 * gives 16, while "15" + 1 concatenates to "151".
		 */
		private String followingCount;
		private String followerCount;
		/**
		 * Null unless the user has been featured on the beauty wall.
		 */
		private BeautyWallVOBean beautyWallVO;
		/**
		 * move and popularity are plain strings, and no format is checked here.
		 */
		private String move;
		private String popularity;
		/**
		 * Same codes as User.userRelationType, but a string here.
		 */
		private String userRelationType;
		/**
		 * blogList stays null until set, so check it before iterating.
		 */
		private List<Blog> blogList;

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

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getSignature() {
			return signature;
		}

		public void setSignature(String signature) {
			this.signature = signature;
		}

		public String getProvinceName() {
			return provinceName;
		}

		public void setProvinceName(String provinceName) {
			this.provinceName = provinceName;
		}

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public String getFollowingCount() {
			return followingCount;
		}

		public void setFollowingCount(String followingCount) {
			this.followingCount = followingCount;
		}

		public String getFollowerCount() {
			return followerCount;
		}

		public void setFollowerCount(String followerCount) {
			this.followerCount = followerCount;
		}

		public BeautyWallVOBean getBeautyWallVO() {
			return beautyWallVO;
		}

		public void setBeautyWallVO(BeautyWallVOBean beautyWallVO) {
			this.beautyWallVO = beautyWallVO;
		}

		public String getMove() {
			return move;
		}

		public void setMove(String move) {
			this.move = move;
		}

		public String getPopularity() {
			return popularity;
		}

		public void setPopularity(String popularity) {
			this.popularity = popularity;
		}

		/**
		 * Compare the code with equals against "0", "1" or "2". For example,
		 * "1".equals(getUserRelationType()) tests for mutual and returns false instead of throwing
		 * when the value is null.
		 */
		public String getUserRelationType() {
			return userRelationType;
		}

		public void setUserRelationType(String userRelationType) {
			this.userRelationType = userRelationType;
		}

		public List<Blog> getBlogList() {
			return blogList;
		}

		public void setBlogList(List<Blog> blogList) {
			this.blogList = blogList;
		}

		/**
		 * Read getSeq only after getBeautyWallVO() returns non-null. seq is text and is never
		 * parsed here.
		 */
		public static class BeautyWallVOBean {
			/**
			 * The issue number.
			 */
			private String seq;

			public String getSeq() {
				return seq;
			}

			public void setSeq(String seq) {
				this.seq = seq;
			}
		}
	}
}
