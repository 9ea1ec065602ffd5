/*
 * Adds the routes of the "common" group, all of them activities, through the put helper of
 * ARouter$$Group$$app. That helper takes the group "common" from each path, so the group matches
 * the key ARouter$$Root$$app uses for this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solneto.xbqcore.ui.LoginActivity;
import com.solneto.xbqcore.ui.RegisterActivity;
import com.solneto.xbqcore.ui.WebViewActivity;
import com.solneto.xbqpay.BillingStandInActivity;

import java.util.Map;

/** Written by hand: group "common" (paths in xbqcore's CommonNavigations). */
public class ARouter$$Group$$common implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        ARouter$$Group$$app.put(atlas, RouteType.ACTIVITY, LoginActivity.class, "/common/act/login");
        ARouter$$Group$$app.put(atlas, RouteType.ACTIVITY, RegisterActivity.class, "/common/act/register");
        ARouter$$Group$$app.put(atlas, RouteType.ACTIVITY, WebViewActivity.class, "/common/act/webview");
        // This path and the next both lead to BillingStandInActivity. They stay separate entries
        // because the table is keyed by path.
        ARouter$$Group$$app.put(atlas, RouteType.ACTIVITY, BillingStandInActivity.class, "/common/act/common_productList");
        ARouter$$Group$$app.put(atlas, RouteType.ACTIVITY, BillingStandInActivity.class, "/common/act/gold_coin");
    }
}
