/*
 * Declares login, registration, password-recovery and session operations. Most return Observables
 * of model types, while getKeepAlive, removeAlive and getReLogin return void.
 */
package com.sylevel.services;

import com.sylevel.model.CheckMobileModel;
import com.sylevel.model.MapModel;
import com.sylevel.model.RegisterCodeModel;
import com.sylevel.model.RegisterModel;
import com.sylevel.model.StringModel;
import com.sylevel.pojo.User;

import rx.Observable;

public interface LoginService extends ServiceExtension{
    void getKeepAlive();
    void removeAlive();
    Observable<User> getLogin(String phone, String password);
    /**
     * getRegister takes an extra fakeNum string beyond phone, password and code, whereas both
     * doRegisterNew variants take only mobile, pwd and code.
     */
    Observable<RegisterModel> getRegister(String phone, String password,String code,String fakeNum);
    Observable<RegisterCodeModel> getRegisterCode(String phone, String type);
    Observable<RegisterModel> doRegisterNew(String mobile, String pwd,String code);
    Observable<RegisterModel> doRegisterNewCGW(String mobile, String pwd,String code);

    Observable<CheckMobileModel> getCheckMobile(String mobile);
    Observable<StringModel> goNextStep(String mobile,String securityCode);
    Observable<StringModel> getResetForgetPassword(String mobile, String pwd, String securityCode);
    Observable<MapModel> getForgetCode(String mobile,String type);

    Observable<StringModel> getLogout();

    void getReLogin();
}
