/*
 * A profile record that also holds the current user as a process-wide static, cached in the "user"
 * SharedPreferences file under the key "user". getUser loads the stored string once through
 * GSONHelper.convertEntity and falls back to an empty User, so it never returns null. save writes
 * this instance's toJson output and makes it the cached user. clear removes the stored entry and
 * drops the cache, so the next getUser call re-reads storage and, finding nothing, creates an
 * empty User. All three methods lock on User.class, and all of them need App.getContext to be
 * non-null, which holds once App.onCreate has run.
 */
package com.zenroro.beat.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenroro.beat.App;
import com.zenroro.beat.base.BaseEntity;
import com.zenroro.beat.network.GSONHelper;

import java.util.List;

public class User extends BaseEntity {

    /**
     * The file name and the key share the value "user" but are separate constants, so changing one
     * leaves the other unchanged.
     */
    private static final String PREFERENCES_NAME = "user";
    private static final String KEY_USER = "user";

    // 当前登录用户，首次使用时从本地读取
    private static User user;

    /**
     * Profile fields are plain values. cacheId, imUserSig, nickname, images, age, birthday, scope,
     * introduction, content, dataIntegrity, expenditure and createTime have getters but no setters
     * here; the rest can also be set.
     */
    private int userId;
    private String cacheId;
    private String imAccount;
    private String imUserSig;
    private String phone;
    private String nickname;
    private String img;
    private List<String> images;
    private int sex;
    private int age;
    private String birthday;
    private int type;
    private int islike;
    private int likes;
    private boolean friend;
    private String scope;
    private String province;
    private String city;
    private String country;
    private String address;
    private String starSign;
    private String introduction;
    private String content;
    private String height;
    private String weight;
    private String salary;
    private String education;
    private String maritalStatus;
    private String assets;
    private String children;
    private String vehicle;
    private String realEstate;
    private AuditStateObject auditStateObject;
    private String dataIntegrity;
    private int invitedNumber;
    private double commission;
    private double income;
    private double expenditure;
    private String endDate;
    private String createTime;
    private String seekAge;

    /**
     * 当前用户，未登录时为空用户（不会返回null）
     */
    public static synchronized User getUser() {
        // Only the first call after startup, or the first after clear, reads storage; later calls
        // return the cached instance even if the preferences changed since.
        if (user == null) {
            // getString yields null when nothing was saved, and convertEntity turns null, blank or
            // unparsable text into null as well.
            String json = getPreferences().getString(KEY_USER, null);
            user = GSONHelper.convertEntity(json, User.class);
            // The empty fallback is cached but not written back, so storage stays empty until save
            // is called.
            if (user == null) {
                user = new User();
            }
        }
        // Callers get the shared instance itself: setters on it change what every later getUser
        // call sees, but storage changes only when save runs.
        return user;
    }

    /**
     * 清除本地保存的用户
     */
    public static synchronized void clear() {
        // commit writes synchronously, so the entry is gone before the cache is reset; resetting
        // the cache makes the next getUser reload and produce an empty User.
        getPreferences().edit().remove(KEY_USER).commit();
        user = null;
    }

    private static SharedPreferences getPreferences() {
        // MODE_PRIVATE keeps the file readable only by this app; the lookup fails while
        // App.getContext is still null, before App.onCreate.
        return App.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存为当前用户
     */
    public void save() {
        // Locking on the class matches the static synchronized methods, so the write and the cache
        // swap happen as one step relative to getUser and clear.
        synchronized (User.class) {
            getPreferences().edit().putString(KEY_USER, toJson()).commit();
            // From here on, getUser returns this very object, so later setter calls on it show
            // through getUser at once but are lost on restart unless save runs again.
            user = this;
        }
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCacheId() {
        return cacheId;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public String getImUserSig() {
        return imUserSig;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<String> getImages() {
        return images;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIslike() {
        return islike;
    }

    public void setIslike(int islike) {
        this.islike = islike;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public String getScope() {
        return scope;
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

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStarSign() {
        return starSign;
    }

    public void setStarSign(String starSign) {
        this.starSign = starSign;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getContent() {
        return content;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getAssets() {
        return assets;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public String getRealEstate() {
        return realEstate;
    }

    public void setRealEstate(String realEstate) {
        this.realEstate = realEstate;
    }

    public AuditStateObject getAuditStateObject() {
        return auditStateObject;
    }

    public void setAuditStateObject(AuditStateObject auditStateObject) {
        this.auditStateObject = auditStateObject;
    }

    public String getDataIntegrity() {
        return dataIntegrity;
    }

    public int getInvitedNumber() {
        return invitedNumber;
    }

    public void setInvitedNumber(int invitedNumber) {
        this.invitedNumber = invitedNumber;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getExpenditure() {
        return expenditure;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSeekAge() {
        return seekAge;
    }

    public void setSeekAge(String seekAge) {
        this.seekAge = seekAge;
    }
}
