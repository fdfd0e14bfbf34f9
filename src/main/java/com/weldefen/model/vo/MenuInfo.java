/*
 * Describes a customizable menu: a list of menu items that may nest into a tree, a list of
 * sub-area categories, and a template type carrying its own item list. The MenuItemType enum gives
 * each custom image or banner resource its key string, read through getType.
 */
package com.weldefen.model.vo;

import java.util.List;

public class MenuInfo {
	public List<MenuItemInfo> listMenu;
	public List<Category> subArea;
	public String res1;

	public static class MenuItemInfo {
		public String menuId;   //菜单编号
		public String menuName;  //菜单名称
		public String nodeLevel;
		public String menuUrl;     //菜单地址
		/**
		 * Children are MenuItemInfo again, so a menu forms a tree of any depth. A leaf's list may
		 * be null or empty.
		 */
		public List<MenuItemInfo> tCustMenusList;
		public String res1;
		public String res3;          //菜单备注
		public String res2;          //url
		public String menuParamKey;  //参数部分
	}

	public static class CustTemplate {

		public List<MenuItemInfo> listMenu;
		public String res1;
	}


	public enum MenuItemType{

		/**
		 * 下面是自定义资源对应的类型
		 */
		companyLogoBg("companyLogoBg"),  //右上角的广告位
        questionMark("questionMark"),    //全民扫货页的问号图片
        myCouponListLeftBg("myCouponListLeftBg"),     //卡券列表的左边的深色背景
        couponSelected("couponSelected"),   //卡券在选择的时候剪头方向
        iconSetting("iconSetting"),         //设置时的头像
		tabHomeSelected("tabHomeSelected"),
		tabHomeUnSelected("tabHomeUnSelected"),
		tabTradeUnSelected("tabTradeUnSelected"),
		tabTradeSelected("tabTradeSelected"),
		/**
		 * The strings for these two constants start with an uppercase T, unlike the constant
		 * names. Match against getType, not name().
		 */
		tabShoppingCartUnSelect("TabShoppingCartUnSelect"),
		tabShoppingCartSelect("TabShoppingCartSelect"),
		tabMineSelected("tabMineSelected"),
		tabMineUnSelected("tabMineUnSelected"),
		tradeCommonCouponRightBg("tradeCommonCouponRightBg"), //交易里面的普通卡券的背景看边
		salaryAdvanceBG("salaryAdvanceBG"),    //工资垫付的背景色
		activeBanner("activeBanner"),  //首页活动的Banner
		sides("sides"),  //边上的广告
		banner("banner");    //全民扫货的Banner

		private String type;

		MenuItemType(String type) {
			this.type = type;
		}

		/**
		 * Returns the key string passed to the constructor, which may differ from the constant's
		 * name.
		 */
		public String getType() {
			return type;
		}
	}
}
