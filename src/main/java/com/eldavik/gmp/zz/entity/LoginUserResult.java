/*
 * Holds the user record returned by login as a flat Serializable bean: identity numbers, display
 * flags, URLs, the session token and pay password, plus a list of StudentBean entries that each
 * carry their own list of ChildrenBean. Each getter and setter reads or writes one field with no
 * checks or conversion, so values come back as stored: null for unset strings, 0 or false for
 * unset primitives. toString prints the top-level fields but masks payPassword and token.
 */
package com.eldavik.gmp.zz.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户登录返回的数据生成的Bean
 */
public class LoginUserResult implements Serializable, Cloneable {
    /**
     * Fixing the serial version at 1 stops Java serialization from deriving one from the class
     * shape, so adding or removing fields does not by itself make earlier serialized copies fail
     * with InvalidClassException; fields absent from an old copy are left at their defaults.
     */
    private static final long serialVersionUID = 1L;
    /**
     * tokenTime, updateStamp, lastLoginTime and createStamp are all raw strings; nothing in this
     * class parses, compares or validates them as times.
     */
    private String tokenTime;

    private String updateStamp;


    /**
     * A long here while StudentBean.studentId is an int, so moving this value into a StudentBean
     * needs a narrowing cast that keeps only the low 32 bits; for example 4294967297L becomes 1.
     */
    private long studentId;

    private String foundUrl;/*	发现URL*/

    /**
     * userId, customerId, customId and childId are independent int fields; no accessor here
     * derives one from another or keeps them in step.
     */
    private int userId;
    /**
     * Boolean flags use is getters, so under JavaBeans naming the property equals the field name:
     * isVip exposes vip and isHasRecharge exposes hasRecharge.
     */
    private boolean vip;
    private boolean hasRecharge;
    /**
     * ecardH5Url, foundUrl, scoreTaskUrl, moreEcardH5Url and payUrl are plain strings; nothing
     * here checks that they hold a well-formed URL.
     */
    private String ecardH5Url;
    /**
     * bindMobile, bindCard, bindStu and isBindEcard are four independent flags; no setter changes
     * any flag but its own.
     */
    private boolean bindMobile;
    private boolean customavatar;
    /**
     * completeType and completeness are two separate int fields; setting one leaves the other as
     * it was.
     */
    private int completeType;
    /**
     * role is free text and type a bare int; neither is checked against a fixed set of values
     * here.
     */
    private String role;
    private String version;
    private String telephoneModel;
    private String nickName;
    private String scoreTaskUrl;


    /**
     * schoolFlashPicURL and schoolFlashPicPath are separate fields, as are custompic and
     * customPicPath; setting one never fills its partner.
     */
    private String schoolFlashPicURL;
    private int type;
    private String lastLoginTime;
    private String createStamp;
    private String bindEcardTitle;
    private boolean bindCard;
    private String mobile;
    private String custompic;
    private String eCardVersion;
    private String network;


    private String schoolFlashPicPath;


    private String userCoverPic; //消息界面设置的用户头像

    private String payPassword;
    /**
     * The getter is named isIsBindEcard so that, once the is prefix is stripped, the bean property
     * stays isBindEcard like the field; a getter named isBindEcard would expose a property called
     * bindEcard instead.
     */
    private boolean isBindEcard;//是否显示电子账户
    private String dpcode;
    private boolean checkNickname;
    /**
     * An int read through getIsLineCard, so its bean property is isLineCard; any int is stored and
     * returned unchanged, not only the 1 and 0 named here.
     */
    private int isLineCard; /*1 是代表显示卡线 0 是不显示 后台发送传参*/
    private boolean soundNotice;/*是否启用声音提示_0-关_1-开  后台发送传参*/
    private String customCode;//客户code 后台发送传参

    //	用户token
    private String token;
    //邮箱验证状态：true：未认证，false：已上传
    private boolean eamilStatus;

    //是否绑定学生 0：未绑定 1：已绑定
    private boolean bindStu;

    private boolean oneKeyPayMenu;

    /*身份是否可用*/
    private boolean enable;
    /*是否在线 true：在线 false：离线*/
    private boolean online;

    /*	查看更多电子台账链接*/
    private String moreEcardH5Url;
    //客户名称
    private String customName;
    /*个人完整度 1:代表完整 2:代表不完整*/
    private int completeness;
    /*	渠道 */
    private String qudao;
    /**
     * Independent of the childId inside each ChildrenBean of the student list; nothing in this
     * class copies between them.
     */
    private int childId;
    private boolean caskDesk;//是否显示卡台
    private int customerId;
    private String customPicPath;
    private int customId;
    private String account;//人员编号
    /**
     * Read through isIscoverPhoto, so the bean property keeps the field's own spelling,
     * iscoverPhoto.
     */
    private boolean iscoverPhoto;//true - 不显示头像  false- 显示头像

    private String payUrl;
    /**
     * Held by reference: setStudent keeps the list it is given and getStudent returns that same
     * list, so changes through either reference are seen by both. Object.clone on this Cloneable
     * class copies fields shallowly, so a clone would share the list too.
     */
    private List<StudentBean> student;

    /**
     * A public no-argument constructor lets reflection-based mappers create an empty instance and
     * then fill it through the setters.
     */
    public LoginUserResult() {
    }

    public String getTokenTime() {
        return tokenTime;
    }

    public void setTokenTime(String tokenTime) {
        this.tokenTime = tokenTime;
    }

    public String getUpdateStamp() {
        return updateStamp;
    }

    public void setUpdateStamp(String updateStamp) {
        this.updateStamp = updateStamp;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getFoundUrl() {
        return foundUrl;
    }

    public void setFoundUrl(String foundUrl) {
        this.foundUrl = foundUrl;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isHasRecharge() {
        return hasRecharge;
    }

    public void setHasRecharge(boolean hasRecharge) {
        this.hasRecharge = hasRecharge;
    }

    public String getEcardH5Url() {
        return ecardH5Url;
    }

    public void setEcardH5Url(String ecardH5Url) {
        this.ecardH5Url = ecardH5Url;
    }

    public boolean isBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(boolean bindMobile) {
        this.bindMobile = bindMobile;
    }

    public boolean isCustomavatar() {
        return customavatar;
    }

    public void setCustomavatar(boolean customavatar) {
        this.customavatar = customavatar;
    }

    public int getCompleteType() {
        return completeType;
    }

    public void setCompleteType(int completeType) {
        this.completeType = completeType;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTelephoneModel() {
        return telephoneModel;
    }

    public void setTelephoneModel(String telephoneModel) {
        this.telephoneModel = telephoneModel;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getScoreTaskUrl() {
        return scoreTaskUrl;
    }

    public void setScoreTaskUrl(String scoreTaskUrl) {
        this.scoreTaskUrl = scoreTaskUrl;
    }

    public String getSchoolFlashPicURL() {
        return schoolFlashPicURL;
    }

    public void setSchoolFlashPicURL(String schoolFlashPicURL) {
        this.schoolFlashPicURL = schoolFlashPicURL;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getCreateStamp() {
        return createStamp;
    }

    public void setCreateStamp(String createStamp) {
        this.createStamp = createStamp;
    }

    public String getBindEcardTitle() {
        return bindEcardTitle;
    }

    public void setBindEcardTitle(String bindEcardTitle) {
        this.bindEcardTitle = bindEcardTitle;
    }

    public boolean isBindCard() {
        return bindCard;
    }

    public void setBindCard(boolean bindCard) {
        this.bindCard = bindCard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCustompic() {
        return custompic;
    }

    public void setCustompic(String custompic) {
        this.custompic = custompic;
    }

    /**
     * After get, both leading letters of ECardVersion are capitals, so the JavaBeans rule keeps
     * the property name as ECardVersion rather than lowering it to eCardVersion; a tool that
     * follows that rule looks for that spelling.
     */
    public String getECardVersion() {
        return eCardVersion;
    }

    public void setECardVersion(String eCardVersion) {
        this.eCardVersion = eCardVersion;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getSchoolFlashPicPath() {
        return schoolFlashPicPath;
    }

    public void setSchoolFlashPicPath(String schoolFlashPicPath) {
        this.schoolFlashPicPath = schoolFlashPicPath;
    }

    public String getUserCoverPic() {
        return userCoverPic;
    }

    public void setUserCoverPic(String userCoverPic) {
        this.userCoverPic = userCoverPic;
    }

    /**
     * Returns the pay password exactly as stored, unmasked; only toString replaces it with ***.
     */
    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public boolean isIsBindEcard() {
        return isBindEcard;
    }

    /**
     * Paired with isIsBindEcard, this makes isBindEcard a readable and writable bean property.
     */
    public void setIsBindEcard(boolean isBindEcard) {
        this.isBindEcard = isBindEcard;
    }

    public String getDpcode() {
        return dpcode;
    }

    public void setDpcode(String dpcode) {
        this.dpcode = dpcode;
    }

    public boolean isCheckNickname() {
        return checkNickname;
    }

    public void setCheckNickname(boolean checkNickname) {
        this.checkNickname = checkNickname;
    }

    public int getIsLineCard() {
        return isLineCard;
    }

    public void setIsLineCard(int isLineCard) {
        this.isLineCard = isLineCard;
    }

    public boolean isSoundNotice() {
        return soundNotice;
    }

    public void setSoundNotice(boolean soundNotice) {
        this.soundNotice = soundNotice;
    }

    public String getCustomCode() {
        return customCode;
    }

    public void setCustomCode(String customCode) {
        this.customCode = customCode;
    }

    /**
     * Returns the token unmasked, like getPayPassword; it is hidden only in toString output.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isEamilStatus() {
        return eamilStatus;
    }

    public void setEamilStatus(boolean eamilStatus) {
        this.eamilStatus = eamilStatus;
    }

    public boolean isBindStu() {
        return bindStu;
    }

    public void setBindStu(boolean bindStu) {
        this.bindStu = bindStu;
    }

    public boolean isOneKeyPayMenu() {
        return oneKeyPayMenu;
    }

    public void setOneKeyPayMenu(boolean oneKeyPayMenu) {
        this.oneKeyPayMenu = oneKeyPayMenu;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getMoreEcardH5Url() {
        return moreEcardH5Url;
    }

    public void setMoreEcardH5Url(String moreEcardH5Url) {
        this.moreEcardH5Url = moreEcardH5Url;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    /**
     * Returns whatever int was stored; setCompleteness accepts any value, not only 1 or 2.
     */
    public int getCompleteness() {
        return completeness;
    }

    public void setCompleteness(int completeness) {
        this.completeness = completeness;
    }

    public String getQudao() {
        return qudao;
    }

    public void setQudao(String qudao) {
        this.qudao = qudao;
    }

    public int getChildId() {
        return childId;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }

    public boolean isCaskDesk() {
        return caskDesk;
    }

    public void setCaskDesk(boolean caskDesk) {
        this.caskDesk = caskDesk;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getCustomPicPath() {
        return customPicPath;
    }

    public void setCustomPicPath(String customPicPath) {
        this.customPicPath = customPicPath;
    }

    public int getCustomId() {
        return customId;
    }

    public void setCustomId(int customId) {
        this.customId = customId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public boolean isIscoverPhoto() {
        return iscoverPhoto;
    }

    public void setIscoverPhoto(boolean iscoverPhoto) {
        this.iscoverPhoto = iscoverPhoto;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    /**
     * Returns null until setStudent is called; the class never creates an empty list itself.
     */
    public List<StudentBean> getStudent() {
        return student;
    }

    /**
     * Accepts null or an empty list without complaint; getStudent then returns exactly that value.
     */
    public void setStudent(List<StudentBean> student) {
        this.student = student;
    }

    /**
     * Static nested, so a StudentBean holds no hidden reference to a LoginUserResult and can be
     * created and serialized on its own.
     */
    public static class StudentBean implements Serializable {

        /**
         * Each Serializable class carries its own version number, so this one and the ChildrenBean
         * one are fixed separately from the outer class's.
         */
        private static final long serialVersionUID = 1L;

        /**
         * An int, unlike the long studentId on the outer class.
         */
        private int studentId;
        private String mobile;
        /**
         * The underscore stays in getPhoto_path and setPhoto_path, so the bean property is named
         * photo_path, the same as in ChildrenBean.
         */
        private String photo_path;
        private int customerId;
        private String relationship;
        private String name;
        private String deptName;
        private String sex;
        private int type;
        /**
         * Held by reference and null until setChildren is called, like the outer student list.
         */
        private List<ChildrenBean> children;

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPhoto_path() {
            return photo_path;
        }

        public void setPhoto_path(String photo_path) {
            this.photo_path = photo_path;
        }

        public int getCustomerId() {
            return customerId;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public String getRelationship() {
            return relationship;
        }

        public void setRelationship(String relationship) {
            this.relationship = relationship;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Returns the stored list itself, or null if none was set, so code that iterates it has to
         * handle null.
         */
        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * Also static, nested inside StudentBean; it has childId where StudentBean has studentId,
         * lacks mobile and relationship, and has no list of its own, so the nesting stops at this
         * level.
         */
        public static class ChildrenBean implements Serializable {

            private static final long serialVersionUID = 1L;

            private int childId;
            private int customerId;
            private String name;
            private String sex;
            private String deptName;
            private int type;
            private String photo_path;

            public int getChildId() {
                return childId;
            }

            public void setChildId(int childId) {
                this.childId = childId;
            }

            public int getCustomerId() {
                return customerId;
            }

            public void setCustomerId(int customerId) {
                this.customerId = customerId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getDeptName() {
                return deptName;
            }

            public void setDeptName(String deptName) {
                this.deptName = deptName;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getPhoto_path() {
                return photo_path;
            }

            public void setPhoto_path(String photo_path) {
                this.photo_path = photo_path;
            }
        }
    }

    /**
     * Prints every top-level field in declaration order, with payPassword and token masked. student
     * is printed through List.toString, and StudentBean has no toString, so its entries show as
     * class name and hash code.
     */
    @Override
    public String toString() {
        // Null string fields print inside quotes as 'null', so a null value and the text null look
        // the same in the output; primitives print their value, false or 0 when unset.
        return "LoginUserResult{" +
                "tokenTime='" + tokenTime + '\'' +
                ", updateStamp='" + updateStamp + '\'' +
                ", studentId=" + studentId +
                ", foundUrl='" + foundUrl + '\'' +
                ", userId=" + userId +
                ", vip=" + vip +
                ", hasRecharge=" + hasRecharge +
                ", ecardH5Url='" + ecardH5Url + '\'' +
                ", bindMobile=" + bindMobile +
                ", customavatar=" + customavatar +
                ", completeType=" + completeType +
                ", role='" + role + '\'' +
                ", version='" + version + '\'' +
                ", telephoneModel='" + telephoneModel + '\'' +
                ", nickName='" + nickName + '\'' +
                ", scoreTaskUrl='" + scoreTaskUrl + '\'' +
                ", schoolFlashPicURL='" + schoolFlashPicURL + '\'' +
                ", type=" + type +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", createStamp='" + createStamp + '\'' +
                ", bindEcardTitle='" + bindEcardTitle + '\'' +
                ", bindCard=" + bindCard +
                ", mobile='" + mobile + '\'' +
                ", custompic='" + custompic + '\'' +
                ", eCardVersion='" + eCardVersion + '\'' +
                ", network='" + network + '\'' +
                ", schoolFlashPicPath='" + schoolFlashPicPath + '\'' +
                ", userCoverPic='" + userCoverPic + '\'' +
                ", payPassword='***'" +
                ", isBindEcard=" + isBindEcard +
                ", dpcode='" + dpcode + '\'' +
                ", checkNickname=" + checkNickname +
                ", isLineCard=" + isLineCard +
                ", soundNotice=" + soundNotice +
                ", customCode='" + customCode + '\'' +
                ", token='***'" +
                ", eamilStatus=" + eamilStatus +
                ", bindStu=" + bindStu +
                ", oneKeyPayMenu=" + oneKeyPayMenu +
                ", enable=" + enable +
                ", online=" + online +
                ", moreEcardH5Url='" + moreEcardH5Url + '\'' +
                ", customName='" + customName + '\'' +
                ", completeness=" + completeness +
                ", qudao='" + qudao + '\'' +
                ", childId=" + childId +
                ", caskDesk=" + caskDesk +
                ", customerId=" + customerId +
                ", customPicPath='" + customPicPath + '\'' +
                ", customId=" + customId +
                ", account='" + account + '\'' +
                ", iscoverPhoto=" + iscoverPhoto +
                ", payUrl='" + payUrl + '\'' +
                ", student=" + student +
                '}';
    }


}
