/*
 * Plain holder for one user's profile. Every value, counts and points included, is kept as a
 * String, so nothing is parsed or validated here. Each setter just stores its argument, and only
 * profile has a matching getter.
 */
package com.welbetec.third.easemob.bean;

/**
 * 用户信息 (WeiboDB.queryUserInfo 读出的一行加上等级、积分)
 */
public class UserItem {

	private String profile;
	private String sex;
	private String name;
	private String instroduce;
	private String backgroundImage;
	private String followCount;
	private String fansCount;
	private String uLevel;
	private String uLevelPoint;
	private String integral;
	private String maxPoint;

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setInstroduce(String instroduce) {
		this.instroduce = instroduce;
	}

	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	public void setFollowCount(String followCount) {
		this.followCount = followCount;
	}

	public void setFansCount(String fansCount) {
		this.fansCount = fansCount;
	}

	public void setuLevel(String uLevel) {
		this.uLevel = uLevel;
	}

	public void setuLevelPoint(String uLevelPoint) {
		this.uLevelPoint = uLevelPoint;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public void setMaxPoint(String maxPoint) {
		this.maxPoint = maxPoint;
	}
}
