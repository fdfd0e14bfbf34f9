/*
 * Declares account requests for image code, logins, login and gesture passwords, registration,
 * customer info, regions, account type and balance, verification, avatar upload, token destruction
 * and mobile change. Each request is void, and answers come back only through View.responseSuccess
 * as an int code and an Object that the View must cast.
 */
package com.weldefen.nypay.contract;

import com.weldefen.model.vo.Customer;
import com.weldefen.nypay.framework.CommonView;
import com.weldefen.nypay.framework.PresenterIn;

import java.io.File;
import java.util.List;

public interface UserContract {

    interface Presenter extends PresenterIn {

        void getImgCode(String mobile, String clientSn);

        void loginPwdForget(String mobile, String pwd, String token);

        void loginPwdSet(String mobile, String pwd, String token);

        /**
         * Phone login takes a client serial number, like getImgCode above it, while the password
         * logins take a token instead.
         */
        void loginPhone(String mobile, String code, String clientSn);

        void loginPwd(String mobile, String pwd, String token);

        void loginMark(String token);

        void checkLoginPwd(String pwd);

        /**
         * Takes the current gesture and the new one. gesturePwdSet below takes a single gesture.
         */
        void gesturePwdModify(String gesture, String gestureNew);


        void gesturePwdCheck(String gesture);


        void gesturePwdSet(String gesture);

        void gesturePwdDisable();

        void register(String mobile, String pwd, String token, String inviteCode);

        void queryTemplate(String templateId);

        /**
         * Takes a whole Customer object rather than separate String fields.
         */
        void saveCustomerInfo(Customer customer);//自动生成客户

        void queryCustomerInfo();

        /**
         * Overloads the no-argument queryCustomerInfo above. It matches the two-argument form in
         * CustomInfoContract, so one presenter could implement both.
         */
        void queryCustomerInfo(String customerId, String mobile);//查询

        void queryRegions(String pid, String type);// 查询省市

        void queryAccountType();// 查询账户模式

        void queryAccountBalance(String type);

        void findCustomerMerRela();//查询客户所属接入机构

        void customerVerify(String mobile, String name, String idNoCard);//用户实名认证

        void queryAccountIntegration(String acctType);//查询账户积分

        /**
         * Takes a list of files, so more than one can be sent in one call.
         */
        void upLoadHead(List<File> file);

        void beanGet();//代客领派币
        void queryBankMessage();

        void destroyToken(String token);


        /**
         * Needs the old and new login accounts, a code and the payment password together in one
         * call.
         */
        void changeMobile(String loginAcct, String newLoginAcct, String code, String payPwd);
    }

    interface View extends CommonView {

        /**
         * The int code decides how the Object is read for each request above.
         */
        void responseSuccess(int what, Object object);
    }


}
