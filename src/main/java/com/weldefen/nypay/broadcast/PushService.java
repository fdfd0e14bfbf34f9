/*
 * Subclasses the JPush JCommonService and adds no members of its own.
 */
package com.weldefen.nypay.broadcast;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
