/*
 * Holds a user's profile, account, membership and social data as a flat set of fields with paired
 * getters and setters. No method validates, converts or derives anything: a setter stores its
 * argument as given and the getter returns it. Unset int flags and counts read 0 and unset strings
 * read null, so for int fields a caller cannot tell an explicit 0 from a missing value. Accessor
 * names repeat the underscored field names, so JavaBeans introspection sees properties such as
 * is_new_cards and b_recommend_uid.
 */
package com.obdavel.live.sdk.business.dto.play;

import com.obdavel.live.sdk.business.dto.BaseDto;

public class UserInfoDto extends BaseDto {

    //0=免费版，1-5 创客版、企业版、基础会员、专业会员、旗舰会员
    public static final int PRODUCT_FREES = 0;
    /**
     * PRODUCT_FREE is 10 while PRODUCT_FREES is 0, so the two names give different values, and
     * code comparing a level must use the constant that matches the number it receives. The tier
     * constants 1 through 5 follow the order in the comment above.
     */
    public static final int PRODUCT_FREE = 10;
    public static final int PRODUCT_CHUANGKE = 1;
    public static final int PRODUCT_QIYE = 2;
    public static final int PRODUCT_BASIC = 3;
    public static final int PRODUCT_PROFESSIONAL = 4;
    public static final int PRODUCT_FLAGSHIP = 5;

    /**
     * uid, alias_id and mzid are separate identifier strings; setting one does not fill the
     * others.
     */
    private String uid;

    private String alias_id;

    private String nickname;

    private String avatar;

    /**
     * level is an int, but watch_num, fans_num, channel_num and sub_num are strings. An unset
     * count therefore reads null rather than 0, and arithmetic on it needs parsing first.
     */
    private int level;
    private String watch_num;
    private String fans_num;

    /**
     * balance and coin are kept as strings, so no rounding or numeric conversion happens here; a
     * caller reads exactly the text that was set.
     */
    private String balance;

    private String coin;

    private String channel_num;
    private String sub_num;
    private String username;
    private String realname;

    /**
     * sex and status are ints with no codes defined in this class; an unset value reads 0.
     */
    private int sex;

    private String phone;

    private int status;

    /**
     * birthday and expire_at are stored as strings, with no date parsing or format check in this
     * class.
     */
    private String birthday;

    private String wechat_id;

    private String email;
    private String tel;
    private String idcard;
    /**
     * recommend_uid is held apart from b_recommend_uid below; each is set on its own, so storing
     * one never fills the other.
     */
    private String recommend_uid;
    private String follow_num;
    private String signature;
    /**
     * Like the other is_ fields, is_gag is an int flag that reads 0 when never set.
     */
    private int is_gag;//是否被禁言
    private String b_recommend_uid;//推荐人的推荐人id

    /**
     * is_opened_product is kept apart from product_level. Setting product_level to 3, the value of
     * PRODUCT_BASIC, leaves is_opened_product at 0 unless it is set too.
     */
    private int is_opened_product;
    
    private String province;

    private String city;

    private String area;

    /**
     * share_url is stored as given; no link is built from uid or other fields here.
     */
    private String share_url;

    private int is_auth;

    /**
     * Nothing here limits product_level to the constants above; for example, a 7 is stored and
     * returned unchanged.
     */
    private int product_level;

    private String expire_at;

    /**
     * is_expire is a separate flag from expire_at, and neither is computed from the other. A
     * caller that changes one must set the other itself if they are to agree.
     */
    private int is_expire;
    private int is_new_cards;//是否领取新手卡

    private String mzid;

    /**
     * is_followed, is_friend and is_bind_wechat are int flags with no range enforced; any int, not
     * only 0 or 1, is stored.
     */
    private int is_followed;//是否关注

    private String role_name;

    private int is_bind_wechat;

    private int is_friend;//是否是好友

    /**
     * collect_num and post_num are ints, unlike follow_num and fans_num, which are strings, so
     * these two read 0 when unset.
     */
    private int collect_num;//收藏

    private int post_num;//已发布

    /**
     * The two auth flags and the two verify status fields are four independent ints. Setting
     * is_personal_auth does not change personal_verify_status or the company fields.
     */
    private int is_personal_auth;//是否个人认证

    private int is_company_auth;//是否公司认证

    private int personal_verify_status;//个人认证状态

    private int company_verify_status;//企业认证状态

    /**
     * avatar_path is a separate field from avatar; each has its own accessor pair, and neither is
     * derived from the other.
     */
    private String avatar_path;

    /**
     * The accessors below are not in field order, so a getter and its setter can be far apart, as
     * with getCity and setCity.
     */
    public String getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public int getIs_new_cards() {
        return is_new_cards;
    }

    public void setIs_new_cards(int is_new_cards) {
        this.is_new_cards = is_new_cards;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public int getIs_opened_product() {
        return is_opened_product;
    }

    public void setIs_opened_product(int is_opened_product) {
        this.is_opened_product = is_opened_product;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public String getRecommend_uid() {
        return recommend_uid;
    }

    public void setRecommend_uid(String recommend_uid) {
        this.recommend_uid = recommend_uid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setChannel_num(String channel_num) {
        this.channel_num = channel_num;
    }

    public void setSub_num(String sub_num) {
        this.sub_num = sub_num;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setWechat_id(String wechat_id) {
        this.wechat_id = wechat_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getWatch_num() {
        return watch_num;
    }

    public void setWatch_num(String watch_num) {
        this.watch_num = watch_num;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getLevel() {
        return level;
    }

    public String getFans_num() {
        return fans_num;
    }

    public String getBalance() {
        return balance;
    }

    public String getChannel_num() {
        return channel_num;
    }

    public String getSub_num() {
        return sub_num;
    }

    public int getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getWechat_id() {
        return wechat_id;
    }

    public String getEmail() {
        return email;
    }

    public String getTel() {
        return tel;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAlias_id(String alias_id) {
        this.alias_id = alias_id;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAlias_id() {
        return alias_id;
    }

    public String getRealname() {
        return realname;
    }

    public String getMzid() {
        return mzid;
    }

    public void setMzid(String mzid) {
        this.mzid = mzid;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }

    public String getB_recommend_uid() {
        return b_recommend_uid;
    }

    public void setB_recommend_uid(String b_recommend_uid) {
        this.b_recommend_uid = b_recommend_uid;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public int getIs_bind_wechat() {
        return is_bind_wechat;
    }

    public void setIs_bind_wechat(int is_bind_wechat) {
        this.is_bind_wechat = is_bind_wechat;
    }

    public int getProduct_level() {
        return product_level;
    }

    public void setProduct_level(int product_level) {
        this.product_level = product_level;
    }

    public String getExpire_at() {
        return expire_at;
    }

    public void setExpire_at(String expire_at) {
        this.expire_at = expire_at;
    }

    public int getIs_expire() {
        return is_expire;
    }

    public void setIs_expire(int is_expire) {
        this.is_expire = is_expire;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getIs_gag() {
        return is_gag;
    }

    public void setIs_gag(int is_gag) {
        this.is_gag = is_gag;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(int is_friend) {
        this.is_friend = is_friend;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public int getPost_num() {
        return post_num;
    }

    public void setPost_num(int post_num) {
        this.post_num = post_num;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public int getIs_personal_auth() {
        return is_personal_auth;
    }

    public void setIs_personal_auth(int is_personal_auth) {
        this.is_personal_auth = is_personal_auth;
    }

    public int getIs_company_auth() {
        return is_company_auth;
    }

    public void setIs_company_auth(int is_company_auth) {
        this.is_company_auth = is_company_auth;
    }

    public int getPersonal_verify_status() {
        return personal_verify_status;
    }

    public void setPersonal_verify_status(int personal_verify_status) {
        this.personal_verify_status = personal_verify_status;
    }

    public int getCompany_verify_status() {
        return company_verify_status;
    }

    public void setCompany_verify_status(int company_verify_status) {
        this.company_verify_status = company_verify_status;
    }

    public String getAvatar_path() {
        return avatar_path;
    }

    public void setAvatar_path(String avatar_path) {
        this.avatar_path = avatar_path;
    }
}
