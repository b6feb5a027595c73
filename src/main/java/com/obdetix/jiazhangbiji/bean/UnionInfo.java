/*
 * Holds eleven String fields for one account record, including tokens, ids, nickname, email,
 * gender, avatar URL and region. Gender is a String here, unlike RegisterChildInfo's int. The
 * class is not Serializable, and apart from toString every method only stores or returns one
 * field.
 */
package com.obdetix.jiazhangbiji.bean;

public class UnionInfo {

	private String union_token;
	private String open_uid;
	private String open_type;
	private String nick_name;
	private String password;
	private String email;
	private String gender;
	/**
	 * avata_url keeps that spelling in the field and accessor names, so any mapping by name must
	 * use it too.
	 */
	private String avata_url;
	private String region;
	private String wx_unionid;
	private String account;

	public String getAccount() {
		return account;
	}

	public String getAvata_url() {
		return avata_url;
	}

	public String getEmail() {
		return email;
	}

	public String getGender() {
		return gender;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getOpen_type() {
		return open_type;
	}

	public String getOpen_uid() {
		return open_uid;
	}

	public String getPassword() {
		return password;
	}

	public String getRegion() {
		return region;
	}

	public String getUnion_token() {
		return union_token;
	}

	public String getWx_unionid() {
		return wx_unionid;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAvata_url(String avata_url) {
		this.avata_url = avata_url;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public void setOpen_type(String open_type) {
		this.open_type = open_type;
	}

	public void setOpen_uid(String open_uid) {
		this.open_uid = open_uid;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setUnion_token(String union_token) {
		this.union_token = union_token;
	}

	public void setWx_unionid(String wx_unionid) {
		this.wx_unionid = wx_unionid;
	}

	/**
	 * Builds a one-line description by string concatenation, where a null field prints as the text
	 * null. It leaves out region, wx_unionid and account.
	 */
	@Override
	public String toString() {
		return "UnionInfo [union_token=" + union_token + ", open_uid="
				+ open_uid + ", open_type=" + open_type + ", password="
				+ password + ", email=" + email + ", user_name=" + nick_name
				+ ", gender=" + gender + ", avata_url=" + avata_url + "]";
	}

}
