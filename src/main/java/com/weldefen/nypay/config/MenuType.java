/*
 * Source-retained annotation for menu placement codes; each code selects which screen or area a
 * menu belongs to.
 */
package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface MenuType {
    // The empty default matches no menu code.
    String type() default "";

    // The codes are declared out of numeric order. Some numbers, such as 02 to 05, are not
    // declared here, so a new code must not collide with an existing one.
    String MENU_CATEGORY_TOP = "15"; //## 分类页菜单，大模块
    String MENU_HOME = "01";   //## 诺券主页菜单
    String MENU_CATEGORY = "13";   //## 分类页菜单 ，没有大模块
    String MENU_CATEGORY_CHANGE = "07";   //## 分类跳转页面
    String MENU_MINE = "14";    //## 我的页面
    String MENU_MINE_BOTTOM = "06";  //## 我的页面底部
    String MENU_HOME_NEW_TOP = "20";  //## 首页新顶部
    String MENU_HOME_NEW_CENTER = "21";  //## 首页新分区
    String MENU_HOME_MORE = "23";  //## 首页新分区 更多？
    String MENU_HOME_BANNER = "24";  //## 首页顶部banner
    String MENU_HOME_TIP = "25";  //## 首页角标菜单
    String MENU_FLOWER_BANNER = "16";  //## 福利页面-送红花banner


}
