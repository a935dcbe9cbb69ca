/*
 * Holds a user's account profile as independent fields with plain getters and setters: login
 * contacts, verification states, personal details, balance and payout account. No setter validates
 * or cross-checks a value, and no field is derived from another. Two boolean facts are stored
 * twice, in separate fields: named and isNamed, and idCardUploadable and isIdCardUploadable.
 * Writing one field of a pair leaves the other unchanged, so the two can hold different values.
 */
package com.sylevel.pojo;

public class UserInfo extends BasePojo {

    private String userId ;
    private String username ;
    private String loginMobile ;
    private String loginMobileNoHidden ;
    private String loginEmail ;
    private boolean withdrawPw;
    private String idCardVerifyStatus;
    private String nameVerifyStatus ;
    private String name ;
    private String identityNumber ;//身份证号
    private int identityVerify;
    private int marital ;
    private String address ;
    private String province ;
    private String educate ;
    private String industry ;
    private String occupation ;
    private String earning ;//收入
    private double balance ;
    private boolean idCardUploadable ;
    private boolean named ;
    private boolean bindingAlipayAccount;
    private String alipayAccount ;
    private String serialVersionUID ;

    private boolean isIdCardUploadable;
    private boolean isNamed;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLoginMobile() {
        return loginMobile;
    }

    public void setLoginMobile(String loginMobile) {
        this.loginMobile = loginMobile;
    }

    /**
     * loginMobileNoHidden is a separate field from loginMobile, and neither is derived from the
     * other here, so each must be set on its own to be filled.
     */
    public String getLoginMobileNoHidden() {
        return loginMobileNoHidden;
    }

    public void setLoginMobileNoHidden(String loginMobileNoHidden) {
        this.loginMobileNoHidden = loginMobileNoHidden;
    }

    public String getLoginEmail() {
        return loginEmail;
    }

    public void setLoginEmail(String loginEmail) {
        this.loginEmail = loginEmail;
    }

    public boolean isWithdrawPw() {
        return withdrawPw;
    }

    public void setWithdrawPw(boolean withdrawPw) {
        this.withdrawPw = withdrawPw;
    }

    /**
     * The two verify statuses are Strings while identityVerify is an int. All three are stored
     * separately, and this class has no mapping between them.
     */
    public String getIdCardVerifyStatus() {
        return idCardVerifyStatus;
    }

    public void setIdCardVerifyStatus(String idCardVerifyStatus) {
        this.idCardVerifyStatus = idCardVerifyStatus;
    }

    public String getNameVerifyStatus() {
        return nameVerifyStatus;
    }

    public void setNameVerifyStatus(String nameVerifyStatus) {
        this.nameVerifyStatus = nameVerifyStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public int getIdentityVerify() {
        return identityVerify;
    }

    public void setIdentityVerify(int identityVerify) {
        this.identityVerify = identityVerify;
    }

    /**
     * marital is stored as a plain int, and no range is checked, so any int is accepted.
     */
    public int getMarital() {
        return marital;
    }

    public void setMarital(int marital) {
        this.marital = marital;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getEducate() {
        return educate;
    }

    public void setEducate(String educate) {
        this.educate = educate;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    /**
     * earning is kept as a String, so it holds text as given rather than a number.
     */
    public String getEarning() {
        return earning;
    }

    public void setEarning(String earning) {
        this.earning = earning;
    }

    /**
     * This balance is independent of ActualIndex.balance; nothing in either class keeps the two
     * equal.
     */
    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    /**
     * By JavaBeans naming, isIdCardUploadable()/setIdCardUploadable() form the property
     * idCardUploadable, backed by the field idCardUploadable. The field isIdCardUploadable is
     * reached only through isIsIdCardUploadable()/setIsIdCardUploadable() further down.
     */
    public boolean isIdCardUploadable() {
        return idCardUploadable;
    }

    public void setIdCardUploadable(boolean idCardUploadable) {
        this.idCardUploadable = idCardUploadable;
    }

    /**
     * This is the same split as above: isNamed()/setNamed() read and write the field named, not
     * the field isNamed.
     */
    public boolean isNamed() {
        return named;
    }

    public void setNamed(boolean named) {
        this.named = named;
    }

    public boolean isBindingAlipayAccount() {
        return bindingAlipayAccount;
    }

    public void setBindingAlipayAccount(boolean bindingAlipayAccount) {
        this.bindingAlipayAccount = bindingAlipayAccount;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    /**
     * This is an ordinary String instance field, set and read like the others, and toString leaves
     * it out.
     */
    public String getSerialVersionUID() {
        return serialVersionUID;
    }

    public void setSerialVersionUID(String serialVersionUID) {
        this.serialVersionUID = serialVersionUID;
    }

    /**
     * Only these two methods read or write the field isIdCardUploadable; it stays false until set,
     * and toString does not print it.
     */
    public boolean isIsIdCardUploadable() {
        return isIdCardUploadable;
    }

    public void setIsIdCardUploadable(boolean isIdCardUploadable) {
        this.isIdCardUploadable = isIdCardUploadable;
    }

    /**
     * Only these two methods touch the field isNamed, which stays false until setIsNamed runs and
     * is not printed by toString.
     */
    public boolean isIsNamed() {
        return isNamed;
    }

    public void setIsNamed(boolean isNamed) {
        this.isNamed = isNamed;
    }

    /**
     * Prints 23 of the 26 fields in declaration order, leaving out serialVersionUID,
     * isIdCardUploadable and isNamed, so two objects that differ only in those print alike. A new
     * field has to be added here by hand to appear in the output.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "userId='" + userId + '\'' +
                ", username='" + username + '\'' +
                ", loginMobile='" + loginMobile + '\'' +
                ", loginMobileNoHidden='" + loginMobileNoHidden + '\'' +
                ", loginEmail='" + loginEmail + '\'' +
                ", withdrawPw=" + withdrawPw +
                ", idCardVerifyStatus='" + idCardVerifyStatus + '\'' +
                ", nameVerifyStatus='" + nameVerifyStatus + '\'' +
                ", name='" + name + '\'' +
                ", identityNumber='" + identityNumber + '\'' +
                ", identityVerify=" + identityVerify +
                ", marital=" + marital +
                ", address='" + address + '\'' +
                ", province='" + province + '\'' +
                ", educate='" + educate + '\'' +
                ", industry='" + industry + '\'' +
                ", occupation='" + occupation + '\'' +
                ", earning='" + earning + '\'' +
                ", balance=" + balance +
                ", idCardUploadable=" + idCardUploadable +
                ", named=" + named +
                ", bindingAlipayAccount=" + bindingAlipayAccount +
                ", alipayAccount='" + alipayAccount + '\'' +
                '}';
    }
}
